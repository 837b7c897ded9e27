/*
 * Holds one request parameter as a name and a value fixed at construction. The value can be null
 * when a pair is created directly instead of through ParamBuilder.
 */
package cn.talvivan.api;

public class NameValuePair {
	private String name;
	private String value;

	public NameValuePair(String name, String value) {
		super();
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
