/*
 * Stand-in for Baidu's place (com.baidu.mapapi.search.core.PoiInfo), which can't be had here: one
 * place of the stand-in place list.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String address;
	public String city;
	public LatLng location;
}
