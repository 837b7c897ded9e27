/*
 * Keeps the app's runtime state in the private 'Runtime' preferences file: launch bookkeeping, the
 * cached location, the current user, push settings and server lists stored as raw JSON text.
 * Callers normally reach it through getInstance, which builds one instance on first use and
 * returns that instance afterwards. Setters write raw strings or JSON-encoded objects, and getters
 * decode them with Gson or CommonUtils. When a key is absent, getters return null, -1, 0, an empty
 * list or a default object. setValue and getValue use the same file as the named keys.
 */
package cn.talvivan.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import cn.talvivan.model.Article;
import cn.talvivan.model.Banner;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.City;
import cn.talvivan.model.City2;
import cn.talvivan.model.Province;
import cn.talvivan.model.PushSettings;
import cn.talvivan.model.StringPair;
import cn.talvivan.model.User;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeStore extends BasePrefs {
    private static RuntimeStore instance = null;

    /**
     * The Context given on the first call is kept in the instance for its whole life, and later
     * calls ignore their argument, so a Context passed first stays referenced.
     */
    public static RuntimeStore getInstance(Context context) {
        if (instance == null) {
            instance = new RuntimeStore(context);
        }

        return instance;
    }

    /**
     * Public, so direct construction skips the shared instance; both the instance and any directly
     * built object read and write the same file.
     */
    public RuntimeStore(Context context) {
        super(context);
    }

    @Override
    protected SharedPreferences getPreferences() {
        // MODE_PRIVATE limits the file to this app's uid.
        return context.getSharedPreferences("Runtime", Context.MODE_PRIVATE);
    }

    private static final String K_FIRST_LAUNCH_TIME = "first_launch_time";

    /**
     * 获得第一次启动时间，尚未启动返回-1
     */
    public long getFirstLaunchTime() {
        // Stored as text through putLong; returns -1 when no launch has been recorded or the
        // stored text is not a number.
        return this.getLong(K_FIRST_LAUNCH_TIME, -1L);
    }

    /**
     * 记录第一次启动时间
     */
    public void recordFirstLaunch() {
        // The <= 0 test treats both the -1 default and a stored 0 as unset, so only the first call
        // writes a timestamp.
        if (this.getFirstLaunchTime() <= 0) {
            this.putLong(K_FIRST_LAUNCH_TIME, Calendar.getInstance().getTimeInMillis());
        }
    }

    /**************************************************启动次数相关*************************************************/

    private static final String K_LAUNCH_TIMES_COUNT = "launch_times_count";
    private static final String K_RECENT_LAUNCH_TIME = "recent_launch_time";
    private static final String K_THIS_LAUNCH_TIME = "this_launch_time";

    /**
     * 获取启动次数
     */
    public int getLaunchCount() {
        return getInt(K_LAUNCH_TIMES_COUNT, 0);
    }

    /**
     * 累加启动次数
     */
    public void incrementLaunchCount() {
        // Starts from a default of 0, so the first call stores 1.
        int launchCount = getLaunchCount();

        putInt(K_LAUNCH_TIMES_COUNT, launchCount + 1);
    }

    /**
     * 记录程序启动，这里仅保留最近的2条启动记录
     */
    public void recordLaunch() {
        // Shifts the pair: the previous this-launch time moves into the recent slot before the
        // current time is written. Example: after launches at times A then B, recent holds A and
        // this holds B. On the very first launch, recent receives -1.
        long last = getLong(K_THIS_LAUNCH_TIME, -1L);
        //用上一次的启动时间顶替上上次
        putLong(K_RECENT_LAUNCH_TIME, last);

        putLong(K_THIS_LAUNCH_TIME, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * 获取上一次启动的系统时间
     */
    public long getRecentLaunchTime() {
        // Returns -1 until recordLaunch has run at least twice.
        return getLong(K_RECENT_LAUNCH_TIME, -1L);
    }


    /************************************ 用户信息 *****************************************************/
    private static final String K_LOC_NAME = "web_loc_name";

    /**
     * 定位地名
     */
    public void setWebLocName(String value) {
        putString(K_LOC_NAME, value);
    }

    /**
     * 获取定位的地名
     *
     * @return String loc_name
     */
    public String getWebLocName() {
        // Returns an empty string, not null, when no name is stored.
        return getString(K_LOC_NAME, "");
    }


    //定位结果

    private static final String K_CURRENT_CITY = "current_city";

    /**
     * 缓存当前城市定位结果
     */
    public void setCurrentCity(String loc_string) {
        // Expects Gson JSON for City2, because getCurrentCity decodes it with that class.
        putString(K_CURRENT_CITY, loc_string);
    }

    /**
     * 获取定位信息， 如果没有城市信息返回NULL
     *
     * @return City2
     */
    public City2 getCurrentCity() {
        String ls = getString(K_CURRENT_CITY, null);

        if (ls != null) {
            // Gson throws JsonSyntaxException if the stored text is not valid JSON; a new Gson is
            // built on each call.
            return new Gson().fromJson(ls, City2.class);
        }

        return null;
    }

    /**
     * 添加自定义key-value
     */
    public void setValue(String key, String value) {
        // Arbitrary keys share the file with the named ones, so a key such as 'current_user' would
        // overwrite that entry.
        putString(key, value);
    }

    public String getValue(String key) {
        return getString(key, null);
    }

    private static final String K_THEME_LIST ="theme_list";
    public void setThemeList(String data_str) {
        putString(K_THEME_LIST,data_str);
    }

    private static final String K_AVALIABLE_THEME_LIST ="local_theme_list";
    public void setLocalThemeList(String data_str) {
        putString(K_AVALIABLE_THEME_LIST,data_str);
    }
    public List<Article> getLocalThemeList() {
        // A missing key yields an empty string, which is passed on to CommonUtils.parseList;
        // getThemeList below behaves the same way.
        String data_str = getString(K_AVALIABLE_THEME_LIST,"");

        if (data_str ==null) {
            return new ArrayList<>();
        }
        List<Article> local_theme_list=CommonUtils.parseList(data_str, Article.class);

        return local_theme_list;
    }
    public List<Article> getThemeList() {
        String data_str = getString(K_THEME_LIST,"");
        if (data_str ==null) {
            return new ArrayList<>();
        }
        List<Article> theme_list = CommonUtils.parseList(data_str, Article.class);

        return theme_list;
    }

    private static final String K_TAG_LIST ="travel_invite_tag_list";
    public void setTravelInviteTagList(String data_str) {
        putString(K_TAG_LIST,data_str);
    }

    private static final String K_LOC_TAG_LIST ="local_invite_tag_list";
    public void setLocalInviteTagList(String data_str) {
        putString(K_LOC_TAG_LIST,data_str);
    }

    private static final String K_PROVINCE_LIST = "province_city_list";

    public void setProvinceCityList(String data) {
        putString(K_PROVINCE_LIST, data);
    }

    /**
     * Expects a JSON array whose elements each hold a 'Province' value, decoded into Province, and
     * a 'CityList' value, decoded into City2[]. optString gives an empty string when CityList is
     * missing. A JSONException ends the loop and returns the provinces decoded so far, and an
     * absent key gives an empty list.
     */
    public List<Province> getProvinceCityList() {
        List<Province> cities = new ArrayList<>();
        String lastStoreList = getString(K_PROVINCE_LIST, null);
        if (lastStoreList != null) {
            try {
                JSONArray jsonArray = new JSONArray(lastStoreList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject provinceJsonObject = jsonArray.getJSONObject(i);
                    String provinceJsonString = provinceJsonObject.getString("Province");

                    Province province = CommonUtils.fromJson(provinceJsonString, Province.class);
                    String cityListJsonString = provinceJsonObject.optString("CityList");
                    City2[] city2s = CommonUtils.fromJson(cityListJsonString, City2[].class);
                    // Attaches the decoded cities to the province before the province is added to
                    // the result.
                    province.setCityArray(city2s);
                    cities.add(province);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return cities;
    }

    private static final String K_HOT_CITY_LIST = "hot_city_list";

    public void setHotCityList(String data) {
        putString(K_HOT_CITY_LIST, data);
    }

    public List<City2> getHotCityList() {
        List<City2> hot_city_list = new ArrayList<>();
        // With no stored text, the empty list created above is returned; otherwise whatever
        // parseList produces replaces it.
        String hot_city_list_str = getString(K_HOT_CITY_LIST, null);

        if (hot_city_list_str != null) {
            hot_city_list = CommonUtils.parseList(hot_city_list_str, City2.class);
        }

        return hot_city_list;
    }
    public static final String K_HOT_PLACE = "hot_place";

    public void setHotPlace(String data) {
        putString(K_HOT_PLACE, data);
    }
    public static final String K_BUSINESS_AREA = "business_area";

    public void setBusinessArea(String data) {
        putString(K_BUSINESS_AREA, data);
    }
    public List<City> getBusinessAreaList() {
        List<City> areas = new ArrayList<>();
        String area_str = getString(K_BUSINESS_AREA, null);
        // Passes the raw stored text, which may be null, to LogUtil.log under 'bussi' before
        // decoding.
        LogUtil.log("bussi",area_str);
        if (area_str != null) {
            areas = CommonUtils.parseList(area_str, City.class);
        }

        return areas;
    }
    public List<Banner> getHotPlaceList() {
        List<Banner> areas = new ArrayList<>();
        String area_str = getString(K_HOT_PLACE, null);
        if (area_str != null) {
            // Hot places decode as Banner items, unlike the business areas above, which decode as
            // City.
            areas = CommonUtils.parseList(area_str, Banner.class);
        }

        return areas;
    }

    public static final String K_CURRENT_USER = "current_user";

    public void setCurrentUser(User userinfo) {
        // Stored as JSON text produced by CommonUtils.toJson and read back by getCurrentUser with
        // CommonUtils.fromJson.
        putString(K_CURRENT_USER, CommonUtils.toJson(userinfo));
    }

    @SuppressLint("CommitPrefEdits")
    public void clearCurrentUser() {
        // Removes only the user entry; all other runtime keys stay.
        SharedPreferences pref = getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(K_CURRENT_USER);
        editor.commit();
    }

    public User getCurrentUser() {
        String current_user_json = getString(K_CURRENT_USER, null);

        if (current_user_json != null) {
            return CommonUtils.fromJson(current_user_json, User.class);
        }
        // null means no user is stored, for example after clearCurrentUser.
        return null;
    }

    public static final String K_USER_NOTIFY = "user_notify";
    public void setUserNotify(String notify) {
        putString(K_USER_NOTIFY, notify);
    }

    /**
     * Decodes the JSON text saved by setUserNotify into PushSettings.
     */
    public PushSettings getUserNotify() {
        String json = getString(K_USER_NOTIFY, null);
        if (json == null) {
            // With nothing stored, a fresh PushSettings with its own defaults is returned.
            return new PushSettings();
        }
        return CommonUtils.fromJson(json, PushSettings.class);
    }

    public static final String K_VERSION_INFO = "version_info";

    public void setVersionInfo(String json) {
        putString(K_VERSION_INFO, json);
    }

    public String getVersionInfo(){
        return getString(K_VERSION_INFO, null);
    }

    public static final String K_THEMES = "hot_themes";

    public void setHotThemes(String value) {
        putString(K_THEMES, value);
    }

    public static final String K_ADDRESSES = "address_list";

    public void setAddressList(String value) {
        putString(K_ADDRESSES, value);
    }

    public String getAddressList() {
        return getString(K_ADDRESSES, null);
    }
    private static final String K_ISCHECCK ="ischean";

    public boolean isChecked() {
        // Returns false until setChecked stores a value.
        return getBoolean(K_ISCHECCK, false);
    }

    public void setChecked(boolean value) {
        putBoolean(K_ISCHECCK, value);
    }

    private String K_ACCOUNT_STATUS = "local_leisure_read_time";

    public void setLocalLeisureReadTime(String value) {
        this.putString(K_ACCOUNT_STATUS, value);
    }

    public String getLocalLeisureReadTime ( ) {
        return getString(K_ACCOUNT_STATUS, null);
    }

    //记录第一次加入地接人的时间
    private String K_FIRST_JOIN_LOCAL = "first_join_local_time";
    /**
     * Returns -1 until recordFirstJoinLocal stores a time.
     */
    public long getFirstJoinLocalTime () {
        return getLong(K_FIRST_JOIN_LOCAL, -1L);
    }
    public void setExpressFee(long value){
        // Kept as text under the key EXPRESSFEE; getExpressFee returns 0 when the key is absent or
        // its text is not a number.
        putLong("EXPRESSFEE", value);
    }
    public long getExpressFee(){
        return getLong("EXPRESSFEE", 0L);
    }
    public void recordFirstJoinLocal () {
        // Same once-only rule as recordFirstLaunch: a time is written only while the stored value
        // is -1 or 0.
        if (this.getFirstJoinLocalTime() <= 0) {
            this.putLong(K_FIRST_JOIN_LOCAL, Calendar.getInstance().getTimeInMillis());
        }
    }

    private String OBTAIN_COINS_LIST = "obtain_coins_list";
    private String DEDUCT_COINS_LIST = "deduct_coins_list";

    public void setObtainCoinsList (String value) {
        this.putString(OBTAIN_COINS_LIST, value);
    }

    public String getObtainCoinsList () {
        return this.getString(OBTAIN_COINS_LIST, null);
    }

    public void setDeductCoinsList (String value) {
        this.putString(DEDUCT_COINS_LIST, value);
    }

    private String K_FAN = "fan";

    public void setFan(String value) {
        this.putString(K_FAN, value);
    }

    public String getFan () {
        return this.getString(K_FAN, null);
    }

    public String getDeductCoinsList () {
        return this.getString(DEDUCT_COINS_LIST, null);
    }

    public void setPhoneContacts(ItemList<StringPair> contacts) {
        // Builds a JSON array by joining each element's Gson JSON with commas. Example: two pairs
        // give '[{...},{...}]', and an empty list gives '[]'. contacts must not be null.
        StringBuilder sb = new StringBuilder ("[");
        for (int i = 0; i < contacts.size(); i++) {
            sb.append(new Gson().toJson(contacts.get(i)));
            if (i < contacts.size () - 1){
                sb.append(",");
            }
        }
        sb.append("]");
        this.putString("PHONECONTACTER", sb.toString ());
    }

    public List<StringPair> getPhoneContacts() {
        String json = this.getString("PHONECONTACTER", null);
        // A missing key passes null on to CommonUtils.parseList.
        return CommonUtils.parseList(json, StringPair.class);
    }

    private static final String K_LAST_MARK_FREE_TIME = "last_mark_free_time";

    public void markFreeNow() {
        // Overwrites on every call, so only the latest mark is kept; getLastMarkFreeTime returns
        // -1 before the first call.
        putLong(K_LAST_MARK_FREE_TIME, Calendar.getInstance().getTimeInMillis());
    }

    public long getLastMarkFreeTime() {
        return getLong(K_LAST_MARK_FREE_TIME, -1L);
    }

    private static final String K_TOP_ACTIVITIES = "TOP_ACTIV";

    public void setTopActivities(String data) {
        putString(K_TOP_ACTIVITIES, data);
    }

    public List<ActivityDetail> getTopActivities() {
        return CommonUtils.parseList(getString(K_TOP_ACTIVITIES, null), ActivityDetail.class);
    }

    private static final String K_FOCUS = "FOCUS";

    public void setFocus(JSONObject jsonObject) {
        // Stores the object's JSON text; jsonObject must not be null.
        putString(K_FOCUS, jsonObject.toString());
    }

    public String getFocus() {
        return getString(K_FOCUS, null);
    }
    private static final String K_MATCH_REMIND ="MATCH_REMIND";

    public void setMatchRemind(boolean match_Remind){
        putBoolean(K_MATCH_REMIND,match_Remind);
    }
    public boolean isMatchRemind() {
        // Defaults to true, so the reminder counts as on until setMatchRemind(false) is stored.
        return getBoolean(K_MATCH_REMIND, true);
         }

    private static final String K_INIT_INDEX = "INITINDEX";

    public void setInitIndex(int index) {
        putInt(K_INIT_INDEX, index);
    }
    public int getInitIndex(){
       // Returns 0 until setInitIndex stores a value.
       return getInt(K_INIT_INDEX,0);
    }
     }
