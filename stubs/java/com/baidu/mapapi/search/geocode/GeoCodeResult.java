/*
 * Stand-in for Baidu's geocoding result (com.baidu.mapapi.search.geocode.GeoCodeResult), which
 * can't be had here; the stand-in geocoder only names points.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
