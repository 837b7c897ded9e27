/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): what one share service holds: how many
 * shares went out through it.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
	private int shareCount;

	public int getShareCount() {
		return shareCount;
	}

	public void incrementShareCount() {
		shareCount++;
	}
}
