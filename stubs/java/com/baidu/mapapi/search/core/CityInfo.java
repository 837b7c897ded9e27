/*
 * Stand-in for Baidu's suggested city (com.baidu.mapapi.search.core.CityInfo), which can't be had
 * here: a city that holds results for an ambiguous keyword.
 */
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
	public int num;
}
