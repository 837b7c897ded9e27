/*
 * Holds one constant: a permission name that ends with this app's package id.
 */
package cn.talvivan.android;

public final class PushPermissions {

	public static final class GetuiPermission {
		public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.cn.talvivan.android";
	}
}
