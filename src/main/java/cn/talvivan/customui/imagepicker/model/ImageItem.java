package cn.talvivan.customui.imagepicker.model;

/**
 * A picture the user picked: its local path, and once uploaded, its url. The type says where it
 * came from: 1 picked from the photo wall, 2 a single picture (camera, share, or an uploaded url),
 * 10 a recorded video.
 */
public class ImageItem {
	private int type;
	private String path;

	public ImageItem(int type, String path) {
		this.type = type;
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/** The url of the uploaded copy, once the upload has finished. */
	private String url;
	/** 2 once uploaded. */
	private int status;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
