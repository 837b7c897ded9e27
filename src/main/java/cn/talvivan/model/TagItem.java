package cn.talvivan.model;

import com.c.a.a.b_2;

/**
 * Holds one tag: id, type, title, description, weight, and the create and update times. The times
 * stay as strings; nothing here parses or compares them.
 */
public class TagItem {
    @b_2(a = "TagId")
    private int tagId;
    @b_2(a = "Title")
    private String title;
    @b_2(a = "Type")
    private int type;
    @b_2(a = "Desc")
    private String desc;
    @b_2(a = "Weight")
    private int weight;
    @b_2(a = "CreateTime")
    private String createTime;
    @b_2(a = "UpdateTime")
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
