package cn.talvivan.util.wxpay;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The one-way hash of the request tokens: lowercase hex MD5.
 */
public class HashUtil {

	/** MD5 of origin's bytes in charsetName (the platform default when null), as lowercase hex. */
	public static String encode(String origin, String charsetName) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = charsetName == null ? origin.getBytes() : origin.getBytes(Charset.forName(charsetName));
			StringBuilder hex = new StringBuilder();
			for (byte b : md.digest(bytes)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
