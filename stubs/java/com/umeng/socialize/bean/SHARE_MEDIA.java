/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): the platforms a share can go to, each with
 * the name the share sheet shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信好友"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), SINA("新浪微博");

	private final String showWord;

	SHARE_MEDIA(String showWord) {
		this.showWord = showWord;
	}

	public String toString() {
		return showWord;
	}
}
