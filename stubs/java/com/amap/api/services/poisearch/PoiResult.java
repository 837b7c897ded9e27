/*
 * Stand-in for AMap's place search (com.amap.api.services.poisearch): one page of places.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
	private final PoiSearch.Query query;
	private final List<PoiItem> pois;
	private final int pageCount;

	PoiResult(PoiSearch.Query query, List<PoiItem> pois, int pageCount) {
		this.query = query;
		this.pois = new ArrayList<>(pois);
		this.pageCount = pageCount;
	}

	public PoiSearch.Query getQuery() {
		return query;
	}

	public ArrayList<PoiItem> getPois() {
		return new ArrayList<>(pois);
	}

	public int getPageCount() {
		return pageCount;
	}
}
