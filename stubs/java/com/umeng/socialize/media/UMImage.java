/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): an image that goes with a share, given by
 * its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final String imageUrl;

	public UMImage(Context context, String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String toUrl() {
		return imageUrl;
	}
}
