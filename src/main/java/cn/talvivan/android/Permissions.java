/*
 * Holds the custom permission name for this package's GetuiService component.
 */
package cn.talvivan.android;

public final class Permissions {
  public static final class GetuiService {
    public static final String getuiServicePermission = "getui.permission.GetuiService.cn.talvivan.android";
  }
}
