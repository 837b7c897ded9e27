/*
 * Pairs one Comment with the RecommendedUser who wrote it, as Gson reads them from "Comment" and
 * "CreateUserWrapper"; either is null if its key is absent.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class CommentWrapper {
	/** 评论。 */
	@SerializedName("Comment")
	private Comment comment;
	
	/** 评论创建者。 */
	@SerializedName("CreateUserWrapper")
	private RecommendedUser createUserWrapper;

	public Comment getComment() {
		return comment;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}

	public RecommendedUser getCreateUserWrapper() {
		return createUserWrapper;
	}

	public void setCreateUserWrapper(RecommendedUser createUserWrapper) {
		this.createUserWrapper = createUserWrapper;
	}
}
