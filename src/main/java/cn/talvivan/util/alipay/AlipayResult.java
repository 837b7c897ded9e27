package cn.talvivan.util.alipay;

import android.text.TextUtils;

/**
 * The answer of Alipay's pay call: "resultStatus={9000};memo={...};result={...}". 9000 is paid,
 * 8000 still being confirmed, anything else failed.
 */
public class AlipayResult {

	private final String raw;
	private String resultStatus;

	public AlipayResult(String raw) {
		this.raw = raw;
	}

	/** Reads the status part of the answer; null when it has none. */
	public void parse() {
		if (TextUtils.isEmpty(raw)) {
			return;
		}
		for (String part : raw.split(";")) {
			int eq = part.indexOf("={");
			if (eq < 0 || !part.endsWith("}")) {
				continue;
			}
			String key = part.substring(0, eq).trim();
			String value = part.substring(eq + 2, part.length() - 1);
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
