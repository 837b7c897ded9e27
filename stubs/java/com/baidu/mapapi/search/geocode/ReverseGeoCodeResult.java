/*
 * Stand-in for Baidu's reverse geocoding result (com.baidu.mapapi.search.geocode), which can't be
 * had here: the address of a point, its business circle (the nearest place's name) and the places
 * around it, from the stand-in place list.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	private final String address;
	private final String businessCircle;
	private final List<PoiInfo> poiList;

	ReverseGeoCodeResult(String address, String businessCircle, List<PoiInfo> poiList) {
		this.address = address;
		this.businessCircle = businessCircle;
		this.poiList = poiList;
		error = poiList.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	public String getAddress() {
		return address;
	}

	public String getBusinessCircle() {
		return businessCircle;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
