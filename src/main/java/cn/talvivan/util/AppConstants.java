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
}
