/*
 * Holds one tag record mapped by Gson from the keys TagId, Title, Type, Desc, Weight, CreateTime
 * and UpdateTime, with a getter and a setter for each field. Gson fills the fields directly rather
 * than through the setters, so decoded values do not depend on setter bodies. Timestamps stay as
 * the raw strings received, and absent numeric keys read as 0.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class TagItem {
    @SerializedName("TagId")
    private int tagId;
    @SerializedName("Title")
    private String title;
    @SerializedName("Type")
    private int type;
    @SerializedName("Desc")
    private String desc;
    @SerializedName("Weight")
    private int weight;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("UpdateTime")
    private String updateTime;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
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
