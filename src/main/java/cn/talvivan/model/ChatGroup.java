package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;

import java.util.List;

import cn.talvivan.util.CommonUtils;

/**
 * A chat group (a room the user can join): its name, avatar, member count, description and its
 * distance from the user in metres (0 when unknown).
 */
public class ChatGroup {

	@SerializedName("GroupId")
	private String groupId;
	@SerializedName("Name")
	private String name;
	@SerializedName("Avatar")
	private String avatar;
	@SerializedName("UserNum")
	private int userNum;
	@SerializedName("Desc")
	private String desc;
	@SerializedName("Distance")
	private int distance;

	public static List<ChatGroup> parseList(JSONArray array) {
		return CommonUtils.parseList(array.toString(), ChatGroup.class);
	}

	public String getGroupId() {
		return groupId;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	/** The member count as shown in a list row. */
	public String getUserNum() {
		return String.valueOf(userNum);
	}

	public String getDesc() {
		return desc;
	}

	public int getDistance() {
		return distance;
	}
}
