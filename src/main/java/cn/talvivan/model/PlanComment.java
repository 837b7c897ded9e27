package cn.talvivan.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment on a plan or a tour picture: its id (what a reply names), the text, who wrote it
 * and when, and whom it replies to.
 */
public class PlanComment {
    @SerializedName("CommentId")
    public int id;
    @SerializedName("Content")
    public String content;
    @SerializedName("UserName")
    public String userName;
    @SerializedName("CreateTime")
    public String time;
    @SerializedName("User")
    public User user;
    /** The nick of the user replied to, null when the comment replies to no one. */
    @SerializedName("ReplyUserName")
    public String replyUserName;

    /** Each object of the array as a comment; a null array gives an empty list. */
    public static List<PlanComment> parseList(JSONArray array) {
        List<PlanComment> comments = new ArrayList<PlanComment>();
        if (array == null) {
            return comments;
        }
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            comments.add(gson.fromJson(array.optJSONObject(i).toString(), PlanComment.class));
        }
        return comments;
    }

    /** The comment's id in the photo api (its Cuid), which a reply names; null for plan comments. */
    @SerializedName("Cuid")
    public String cuid;
}
