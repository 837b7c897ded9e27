/*
 * Holds one comment as Gson reads it: the commenting user's identifier, the text, a score, a
 * comment count, time strings and a type code.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class Comment {
	/** 评论用户标识。 */
	@SerializedName("Cuid")
	private String cuid;
	
	/** 评论内容。 */
	@SerializedName("Content")
	private String content;
	
	/** 评分。 */
	@SerializedName("Score")
	private int score;
	
	/** 评论次数。 */
	@SerializedName("CommentNum")
	private int commentNum;
	
	/** 创建时间。 */
	@SerializedName("CreateTime")
	private String createTime;
	
	/** 更新时间。 */
	@SerializedName("UpdateTime")
	private String updateTime;

	public String getCuid() {
		return cuid;
	}

	public void setCuid(String cuid) {
		this.cuid = cuid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Kept as the integer sent; no range is enforced here.
	 */
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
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

	/** 1 for a first comment; another value for one added to it later. */
	@SerializedName("Type")
	private int type;

	/**
	 * There is a getter but no setter, so the value is set only when Gson reads "Type"; it is 0
	 * when the key is absent.
	 */
	public int getType() {
		return type;
	}
}
