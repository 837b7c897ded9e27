/*
 * Stand-in for the Yixia VCamera SDK's native filter parser (com.yixia.videoeditor.adapter), which
 * can't be had here: the stand-in recorder applies no filters, so there is only a flag to keep.
 */
package com.yixia.videoeditor.adapter;

public class UtilityAdapter {
	private static boolean filterParserReady;

	public static void initFilterParser() {
		filterParserReady = true;
	}

	public static void freeFilterParser() {
		filterParserReady = false;
	}
}
