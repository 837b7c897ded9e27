package cn.talvivan.customui.imagepicker.model;

/**
 * A picture the user picked: its local path, and once uploaded, its url.
 */
public class ImageItem {
	private int status;
	private String path;

	public ImageItem(int status, String path) {
		this.status = status;
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
