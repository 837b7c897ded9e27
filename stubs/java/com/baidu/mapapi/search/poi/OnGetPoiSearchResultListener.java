/*
 * Stand-in for Baidu's place search listener (com.baidu.mapapi.search.poi), which can't be had here.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
