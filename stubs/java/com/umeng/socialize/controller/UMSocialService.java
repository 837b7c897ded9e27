/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): a share service.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() {
		return config;
	}

	private final com.umeng.socialize.bean.SocializeEntity entity = new com.umeng.socialize.bean.SocializeEntity();
	private String shareContent;
	private com.umeng.socialize.media.UMImage shareMedia;

	public com.umeng.socialize.bean.SocializeEntity getEntity() {
		return entity;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareMedia(com.umeng.socialize.media.UMImage shareMedia) {
		this.shareMedia = shareMedia;
	}

	/**
	 * The platforms' own apps can't be reached through the SDK here, so the share goes to the
	 * system's share sheet: the text, with the image's URL when there is one. The listener hears
	 * success once the sheet is open, an error when nothing can take the text.
	 */
	public void postShare(android.content.Context context, com.umeng.socialize.bean.SHARE_MEDIA platform,
			com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		String text = shareContent == null ? "" : shareContent;
		if (shareMedia != null && shareMedia.toUrl() != null) {
			text = text + "\n" + shareMedia.toUrl();
		}
		android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(android.content.Intent.EXTRA_TEXT, text);
		android.content.Intent chooser = android.content.Intent.createChooser(send, platform.toString());
		if (!(context instanceof android.app.Activity)) {
			chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		int code;
		try {
			context.startActivity(chooser);
			entity.incrementShareCount();
			code = com.umeng.socialize.bean.StatusCode.ST_CODE_SUCCESSED;
		} catch (android.content.ActivityNotFoundException e) {
			code = com.umeng.socialize.bean.StatusCode.ST_CODE_ERROR;
		}
		if (listener != null) {
			listener.onComplete(platform, code, entity);
		}
	}
}
