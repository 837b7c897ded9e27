/*
 * Stand-in for Baidu's search result base (com.baidu.mapapi.search.core.SearchResult), which can't
 * be had here: the outcome of a search of the stand-in place list.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
