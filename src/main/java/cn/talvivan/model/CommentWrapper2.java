/*
 * Pairs a Comment2 with the user who wrote it and the user replied to, as one Gson record.
 * Equality and hashing cover all three parts and rely on Comment2.equals and on RecommendedUser's
 * own equals and hashCode.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class CommentWrapper2 {
	@SerializedName("Comment")
	private Comment2 comment;
	@SerializedName("CreateUserWrapper")
	private RecommendedUser createUser;
	@SerializedName("ReplyUserWrapper")
	private RecommendedUser replyUser;
	public Comment2 getComment() {
		return comment;
	}
	public void setComment(Comment2 comment) {
		this.comment = comment;
	}
	/**
	 * Reads straight through to the comment, so the comment must be set; with none, this method
	 * and getCommentReplyId throw NullPointerException.
	 */
	public String getCommentCuid(){
		return comment.getCuid();
	}
	public int getCommentReplyId(){
		return comment.getReplyId();
	}
	public RecommendedUser getCreateUser() {
		return createUser;
	}
	public void setCreateUser(RecommendedUser createUser) {
		this.createUser = createUser;
	}
	public RecommendedUser getReplyUser() {
		return replyUser;
	}
	public void setReplyUser(RecommendedUser replyUser) {
		this.replyUser = replyUser;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;

		CommentWrapper2 that = (CommentWrapper2) obj;

		// A null part equals only a null part; otherwise each part is compared with its own
		// equals.
		if (comment != null ? !comment.equals(that.comment) : that.comment != null)
			return false;
		if (createUser != null ? !createUser.equals(that.createUser) : that.createUser != null)
			return false;
		return !(replyUser != null ? !replyUser.equals(that.replyUser) : that.replyUser != null);

	}

	@Override
	public int hashCode() {
		int result = comment != null ? comment.hashCode() : 0;
		result = 31 * result + (createUser != null ? createUser.hashCode() : 0);
		result = 31 * result + (replyUser != null ? replyUser.hashCode() : 0);
		return result;
	}
}
