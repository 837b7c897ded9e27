/*
 * Names the four verification states, each with an integer code and a display label.
 */
package cn.talvivan.model;

public enum VerifyStatus {
	UNAUTH(0, "未认证"), PASSED_VERIFY(1, "已认证"), FAILED_VERIFY(2, "认证失败"), WAITING_VERIFY(
			3, "等待审核");

	private int code;
	private String label;

	VerifyStatus(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public int getCode(){
		return this.code;
	}
	public String getLabel(){
		return this.label;
	}
	
	/**
	 * Maps codes by literal values that must match the constants' codes. labelOf(2) gives
	 * FAILED_VERIFY's label, and an unknown code such as 7 gives an empty string.
	 */
	public static String labelOf(int code){
		String str = "";
		switch (code) {
		case 0:
			str = UNAUTH.getLabel();
			break;
		case 1:
			str = PASSED_VERIFY.getLabel();
			break;
		case 2:
			str = FAILED_VERIFY.getLabel();
			break;
		case 3:
			str = WAITING_VERIFY.getLabel();
			break;
		default:
			break;
		}
		return str;
	}
}
