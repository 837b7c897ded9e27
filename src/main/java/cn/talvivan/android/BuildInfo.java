/*
 * Compile-time constants for a non-debug release build: application id, distribution channel,
 * version code and version name.
 */
package cn.talvivan.android;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.talvivan.android";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "qq";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "3.1.8";
}
