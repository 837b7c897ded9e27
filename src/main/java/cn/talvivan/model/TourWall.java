package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a theme's tour wall (a travel picture posted under the theme): its id, picture and
 * text.
 */
public class TourWall {

	@SerializedName("Guid")
	private String guid;
	@SerializedName("ImageUrl")
	private String imageUrl;
	@SerializedName("Content")
	private String content;

	public TourWall() {
	}

	/** A tour wall entry read from its JSON object. */
	public TourWall(org.json.JSONObject json) {
		TourWall parsed = new com.google.gson.Gson().fromJson(json.toString(), TourWall.class);
		if (parsed != null) {
			guid = parsed.guid;
			imageUrl = parsed.imageUrl;
			content = parsed.content;
		}
	}
}
