/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): the result codes a share reports.
 */
package com.umeng.socialize.bean;

public class StatusCode {
	public static final int ST_CODE_SUCCESSED = 200;
	public static final int ST_CODE_ERROR = 40002;
}
