/*
 * Carries a result as an int code, an untyped payload and a boolean flag. Nothing here fixes what
 * the code or flag mean, so callers must cast payload back to whatever type they stored.
 */
package cn.talvivan.model;

public class ResultHolder {
	private int code;
	private Object payload;
	private boolean flag;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Object getPayload() {
		return payload;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

}
