/*
 * Holds one brief section of an activity as Gson reads it: a position number, a data type code, a
 * subtitle, text and a photo address, plus creation and update times as plain strings.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class BriefItem {
	/**
	 * The class never sorts by or checks this position value, and it is 0 when "IndexNumber" is
	 * absent.
	 */
	@SerializedName("IndexNumber")
	private int indexNumber;
	
	/**
	 * An integer code for the kind of entry, kept as sent with no range check.
	 */
	@SerializedName("DataType")
	private int dataType;
	
	@SerializedName("Subtitle")
	private String subtitle;
	
	@SerializedName("Text")
	private String text;
	
	@SerializedName("PhotoUrl")
	private String photoUrl;
	
	@SerializedName("CreateTime")
	private String createTime;
	
	@SerializedName("UpdateTime")
	private String updateTime;

	public int getIndexNumber() {
		return indexNumber;
	}

	public void setIndexNumber(int indexNumber) {
		this.indexNumber = indexNumber;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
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
}
