/*
 * Holds one comment as Gson reads it and defines value equality over all five fields.
 * CommentWrapper2 builds its own equals and hashCode on top of these.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class Comment2 {
	@SerializedName("Cuid")
	private String cuid;
	@SerializedName("ReplyId")
	private int replyId;
	@SerializedName("Content")
	private String content;
	@SerializedName("CreateTime")
	private String createTime;
	@SerializedName("UpdateTime")
	private String updateTime;
	public String getCuid() {
		return cuid;
	}
	public void setCuid(String cuid) {
		this.cuid = cuid;
	}
	public int getReplyId() {
		return replyId;
	}
	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	@Override
	public String toString() {
		// Lists every field; the label at the front is a fixed string, not derived from the class
		// name.
		return "CommentBean{" +
				"Cuid='" + cuid + '\'' +
				", ReplyId=" + replyId +
				", Content='" + content + '\'' +
				", CreateTime='" + createTime + '\'' +
				", UpdateTime='" + updateTime + '\'' +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		// Two comments are equal only when replyId matches and each string field is either null in
		// both or equal by String.equals. A subclass instance never equals a Comment2, because the
		// classes are compared exactly.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Comment2 comment = (Comment2) o;

		if (replyId != comment.replyId) return false;
		if (cuid != null ? !cuid.equals(comment.cuid) : comment.cuid != null)
			return false;
		if (content != null ? !content.equals(comment.content) : comment.content != null)
			return false;
		if (createTime != null ? !createTime.equals(comment.createTime) : comment.createTime != null)
			return false;
		return !(updateTime != null ? !updateTime.equals(comment.updateTime) : comment.updateTime != null);

	}

	@Override
	public int hashCode() {
		// Mixes the same five fields that equals checks, so equal comments hash alike, and a null
		// field counts as 0. With every string field null and replyId 5, the steps give 0, 5, 155,
		// 4805 and 148955.
		int result = cuid != null ? cuid.hashCode() : 0;
		result = 31 * result + replyId;
		result = 31 * result + (content != null ? content.hashCode() : 0);
		result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
		result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
		return result;
	}
}
