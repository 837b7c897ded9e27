/*
 * Stand-in for Baidu's place detail result (com.baidu.mapapi.search.poi.PoiDetailResult), which
 * can't be had here; the stand-in search never asks for details.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
