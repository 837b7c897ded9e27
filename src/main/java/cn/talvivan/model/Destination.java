package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

/**
 * A place or theme the home page features (hot places, theme tiles, banners): its name, picture
 * and the kind of search it opens.
 */
public class Destination {

    @SerializedName("Name")
    private String name;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("Type")
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
