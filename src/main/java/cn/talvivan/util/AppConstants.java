package cn.talvivan.util;

/**
 * 系统常量类
 *
 */
public abstract class AppConstants {

	/**
	 * Protected, so only subclasses and this package can read it.
	 */
	protected static final String APP_NAME = "wanderlyapp";

	/** Where Alipay reports a payment's result: the app's own server. */
	public static final String ALIPAY_NOTIFY_URL = cn.talvivan.api.ApiClient.httpApiBase + "/alipay/notify/";
}
