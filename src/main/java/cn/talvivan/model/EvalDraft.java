package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One evaluation of a user: who wrote it and when, the star rating, the chosen tags and the text.
 * A new one is filled in by the evaluation form before it is sent.
 */
public class EvalDraft {
    @SerializedName("UserId")
    private String userId;
    @SerializedName("Nickname")
    private String nickname;
    @SerializedName("AvatarUrl")
    private String avatarUrl;
    @SerializedName("CreateTime")
    private String createdTime;
    @SerializedName("Rating")
    private float rating;
    @SerializedName("Tags")
    private List<String> tags = new ArrayList<String>();
    @SerializedName("Content")
    private String content;
    @SerializedName("Anonymous")
    private int anonymous;

    /** The writer's uuid; empty for an anonymous evaluation. */
    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    /** Never null. */
    public List<String> getTags() {
        if (tags == null) {
            tags = new ArrayList<String>();
        }
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isAnonymous() {
        return anonymous == 1;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous ? 1 : 0;
    }
}
