package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

/**
 * A short plan: a brief "looking for companions" note with its time, route, the poster's name and
 * a contact (phone, WeChat or QQ), and an optional picture.
 */
public class ShortPlanInfo {
    @SerializedName("Id")
    private String id;
    @SerializedName("Time")
    private String time;
    @SerializedName("Content")
    private String content;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("ContactType")
    private String contactType;
    @SerializedName("Contact")
    private String contact;
    @SerializedName("From")
    private String from;
    @SerializedName("Depart")
    private String depart;
    @SerializedName("Dest")
    private String dest;
    @SerializedName("Image")
    private String image = "";

    /** The card colour shown behind the placeholder when the note has no picture. */
    public int bgColor = 0xFF8FC7E8;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    /** "电话", "微信" or "QQ". */
    public String getContactType() {
        return contactType;
    }

    public String getContact() {
        return contact;
    }

    /** Where the note was picked up from; may be empty. */
    public String getFrom() {
        return from;
    }

    public String getDepart() {
        return depart;
    }

    public String getDest() {
        return dest;
    }

    /** The picture's URL, "" when there is none. */
    public String getImage() {
        return image == null ? "" : image;
    }
}
