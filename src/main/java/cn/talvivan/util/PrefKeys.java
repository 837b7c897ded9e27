/*
 * Holds string constants named as preference keys, with no logic. Most values are the constant's
 * name in lower case. PHONE_CONTACTER, IS_CHEAN and TOP_ACTIV break that pattern, so a key has to
 * be copied from its value here rather than rebuilt from its name.
 */
package cn.talvivan.util;

public class PrefKeys {

    /**
     * Upper case with the underscore dropped. Anything stored under this exact string is found
     * only while the value stays unchanged.
     */
    public static final String PHONE_CONTACTER = "PHONECONTACTER";

    public static final String IS_CHEAN = "ischean";

    public static final String FAN = "fan";

    /**
     * Kept in upper case with its underscore, unlike most values here.
     */
    public static final String TOP_ACTIV = "TOP_ACTIV";

    public static final String RECENT_LAUNCH_TIME = "recent_launch_time";
    public static final String THIS_LAUNCH_TIME = "this_launch_time";

    public static final String FIRST_LAUNCH_TIME = "first_launch_time";
    public static final String LAUNCH_TIMES_COUNT = "launch_times_count";

    public static final String LOC_NAME = "loc_name";

    public static final String WEB_LOC_NAME = "web_loc_name";

    public static final String PROVINCE_LIST = "province_list";

    public static final String CURRENT_CITY = "current_city";

    public static final String THEME_LIST = "theme_list";
    public static final String LOCAL_THEME_LIST = "local_theme_list";
    public static final String TRAVEL_INVITE_TAG_LIST = "travel_invite_tag_list";
    public static final String LOCAL_INVITE_TAG_LIST = "local_invite_tag_list";

    public static final String PROVINCE_CITY_LIST = "province_city_list";
    public static final String HOT_CITY_LIST = "hot_city_list";

    public static final String CURRENT_USER = "current_user";

    public static final String USER_NOTIFY = "user_notify";

    public static final String VERSION_INFO = "version_info";

    public static final String HOT_THEMES = "hot_themes";

    public static final String HOT_PLACE = "hot_place";

    public static final String BUSINESS_AREA = "business_area";

    public static final String ADDRESS_LIST = "address_list";

    public static final String LAST_MARK_FREE_TIME = "last_mark_free_time";
    public static final String OBTAIN_COINS_LIST = "obtain_coins_list";
    public static final String DEDUCT_COINS_LIST = "deduct_coins_list";
    public static final String LOCAL_LEISURE_READ_TIME = "local_leisure_read_time";
    public static final String FIRST_LAUNCH_LOCAL_TIME = "first_launch_local_time";
    public static final String FIRST_JOIN_LOCAL_TIME = "first_join_local_time";
}
