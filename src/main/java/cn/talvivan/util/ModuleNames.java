/*
 * Holds fourteen public string constants and no methods. Each value is its constant's name in
 * lower case, with the underscore dropped in CAR_PROVIDER, TOUR_GUIDE and TOUR_WALL.
 */
package cn.talvivan.util;

public class ModuleNames {

    public static final String VIDEO = "video";
    public static final String  PHOTO = "photo";
    public static final String  AVATAR = "avatar";
    public static final String  FILE = "file";
    public static final String  CHAT = "chat";
    public static final String  PLAN = "plan";
    public static final String  PLACE = "place";
    public static final String  IDENTITY = "identity";
    public static final String  CAR_PROVIDER = "carprovider";
    public static final String  TEST ="test";
    public static final String  TOUR_GUIDE = "tourguide";
    public static final String  TOUR_WALL = "tourwall";
    public static final String  INVITE = "invite";
    public static final String  ACTIV = "activ";

}
