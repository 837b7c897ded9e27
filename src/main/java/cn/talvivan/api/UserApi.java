/*
 * Builds the requests for the user, social, order, wallet and address calls and hands each one off
 * with the caller's ResponseListener, which is the only way a result comes back, since every
 * method here returns void. Each method gathers its parameters as a list of NameValuePair, either
 * by adding pairs to an ArrayList or through a ParamBuilder chain. Some methods put an id into the
 * path instead, and some send null in place of a list. Every /v6/ path goes through the request
 * method inherited from BaseApi, while every /v3/ and /v5/ path is passed with the context field
 * to WebRequest.asyncWebResultCall. Several methods reach the same endpoint with the same keys
 * under different names, so the path and key strings define what the server gets.
 */
package cn.talvivan.api;

import android.content.Context;
import android.text.TextUtils;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.Address2;
import cn.talvivan.model.PushSettings;
import cn.talvivan.model.User;
import cn.talvivan.util.DataCache;
import cn.talvivan.util.DeviceInfo;
import cn.talvivan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Declares no fields of its own, so every method works only from its arguments, the inherited
 * context and the static helpers it calls.
 */
public class UserApi extends BaseApi {

    /**
     * The context goes to BaseApi, and the WebRequest calls below read it back through the
     * inherited context field.
     */
    public UserApi(Context context) {
        super(context);
    }

    /**
     * Builds the pairs in a fixed order: ClientId, then the coordinate group, then the four device
     * fields, then LocName. ClientId is left out when it is null or empty, so the server sees an
     * empty id and a missing one the same way.
     */
    public void setHomepageConfig(String clientId, double latitude, double longitude, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        if (!TextUtils.isEmpty(clientId)) {
            valuePairs.add(new NameValuePair("ClientId", clientId));
        }
        // Coordinates are sent unless both are 0.0, which counts as no fix. Negative values
        // (south of the equator or west of Greenwich) are sent as they are. Lat, Long and
        // LocType are sent together or not at all.
        if (longitude != 0.0 || latitude != 0.0) {
            // String.valueOf gives Double.toString text, so 121.47 becomes "121.47", but a tiny
            // value such as 0.0001 becomes "1.0E-4" because Java switches to scientific form below
            // 10^-3.
            valuePairs.add(new NameValuePair("Lat", String.valueOf(latitude)));
            // This endpoint takes the longitude under "Long", while getRecommendTalvivanList uses
            // "Lng"; each key must stay as written.
            valuePairs.add(new NameValuePair("Long", String
                    .valueOf(longitude)));
            valuePairs.add(new NameValuePair("LocType", String
                    .valueOf(1)));
        }
        // The four device fields are added on every call, whatever the coordinate branch did, and
        // their values come from DeviceInfo without any check in this method.
        valuePairs.add(new NameValuePair("IMEI", DeviceInfo.getImei()));
        valuePairs.add(new NameValuePair("MAC", DeviceInfo.getMacAddress2()));
        valuePairs.add(new NameValuePair("Resolution", DeviceInfo.getScreenSize()));
        valuePairs.add(new NameValuePair("CPUType", DeviceInfo.getOsArch()));
        // getLocName is read twice, once for the test and once for the value. Only null is
        // filtered out, so an empty name is still sent as LocName.
        if (TalvivanApp.getInstance().getLocName()!=null) {
            valuePairs.add(new NameValuePair("LocName", TalvivanApp.getInstance()
                    .getLocName()));
        }
        WebRequest.asyncWebResultCall(context, "/v5/homepage/app/config/set/",
                valuePairs, listener);
    }

    @Deprecated
    public void getUserInfoLegacy(String uuid, ResponseListener listener) {
        // The uuid is only in the path and no pair list is sent. An empty uuid therefore asks for
        // "/v3/user/info/" with nothing after the slash.
        WebRequest.asyncWebResultCall(context, "/v3/user/info/"
                + uuid, null, listener);
    }

    public void getUserInfo(String uuid, ResponseListener listener) {
        // Same id-in-path form as getUserInfoLegacy, but on the v6 path through request.
        // getUserInfoById below makes the identical call.
        request("/v6/user/info/" + uuid, null, listener);
    }

    /**
     * Both values go in as given, with no null or empty check, and UserUuid comes before OrderStr.
     */
    public void getEvaluationList(String userUuid, String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("UserUuid", userUuid));
        valuePairs.add(new NameValuePair("OrderStr", orderStr));
        WebRequest.asyncWebResultCall(context, "/v3/user/evaluation/list/", valuePairs,
                listener);
    }

    /**
     * The uuid goes into the v3 path. getMyServiceList uses a v5 path and a cursor instead.
     */
    public void getServiceList(String uuid, ResponseListener listener) {
        WebRequest.asyncWebResultCall(context, "/v3/user/service/list/"
                + uuid, null, listener);
    }

    /**
     * Takes no arguments, so the call carries only the path and a null list.
     */
    public void getSystemUserInfo(ResponseListener listener) {
        request("/v6/app/system/user/info/", null, listener);
    }

    @Deprecated
    public void registerLegacy(String telephone, String password, String code,
                         ResponseListener listener) {
        // Sends the same three keys as register and updatePassword, but to the v3 path through
        // WebRequest.
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("Telephone", telephone));
        valuePairs.add(new NameValuePair("Password", password));
        valuePairs.add(new NameValuePair("AuthCode", code));
        WebRequest.asyncWebResultCall(context, "/v3/user/register/",
                valuePairs, listener);
    }

    /**
     * Only the path separates this from register: the same Telephone, Password and AuthCode keys
     * are sent in the same order.
     */
    public void updatePassword(String telephone, String password, String code, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("Telephone", telephone));
        valuePairs.add(new NameValuePair("Password", password));
        valuePairs.add(new NameValuePair("AuthCode", code));
        request("/v6/user/pwd/update/", valuePairs, listener);
    }

    /**
     * addFocusLegacy, addFocusByUuid and addFocusV6 all send one Uuid pair to /v6/user/focus/add/.
     * They differ only in how the list is built.
     */
    public void addFocusLegacy(String uuid, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("Uuid", uuid));
        request("/v6/user/focus/add/",valuePairs,listener);
    }

    public void getTalvivanEval(ResponseListener listener) {
        // Passes the list built from a ParamBuilder with nothing added, whereas getRedDot and
        // getCoinsList pass null. request gets whichever value each method gives.
        List<NameValuePair> valuePairs = new ParamBuilder().build();
        request("/v6/app/talvivan/eval/",valuePairs,listener);
    }

    public void addFocusByUuid(String uuid, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder().add("Uuid", uuid).build();
        request("/v6/user/focus/add/",valuePairs,listener);
    }

    /**
     * removeFocusByUuid, removeFocus and cancelFocus all send the single Uuid pair to
     * /v6/user/focus/del/.
     */
    public void removeFocusByUuid(String uuid, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder().add("Uuid", uuid).build();
        request("/v6/user/focus/del/",valuePairs,listener);
    }

    public void addFavor(JSONArray favorUuid, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        // toString is called before any pair is added, so a null array throws here and nothing is
        // sent. JSONArray.toString gives compact JSON text such as ["a","b"], and that same text
        // is logged and then sent as FavorUuid.
        LogUtil.log(favorUuid.toString());
        valuePairs.add(new NameValuePair("FavorUuid", favorUuid.toString()));
        WebRequest.asyncWebResultCall(context, "/v3/user/favor/add/",
                valuePairs, listener);
    }

    public void removeFocus(String uuid, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("Uuid", uuid));
        request("/v6/user/focus/del/",valuePairs,listener);
    }

    public void reportUser(int reportType, String guid, String reportReason,
                           String reportDesc, List<String> reportUrls, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("Guid", guid));
        valuePairs.add(new NameValuePair("ReportReason", reportReason));
        valuePairs.add(new NameValuePair("ReportDesc", reportDesc));
        // Type carries reportType as decimal text, so 3 becomes "3". Guid, reason and description
        // go in unchecked.
        valuePairs.add(new NameValuePair("Type", String.valueOf(reportType)));
        // The photo URL list becomes one string through DataCache.listToString, so its format is
        // set there and not here.
        valuePairs.add(new NameValuePair("PhotoUrlList", DataCache
                .listToString(reportUrls)));
        request("/v6/user/report/",valuePairs,listener);
    }

    @Deprecated
    public void getFavorListLegacy(String orderStr, ResponseListener listener) {
        // Uses the same v5 path as getFavorList, but without a UserUuid pair.
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", orderStr));
        WebRequest.asyncWebResultCall(context, "/v5/user/favor/list/",
                valuePairs, listener);
    }

    /**
     * getFavorDynamic and getFavorList send the same two keys in the same order and differ only in
     * their path.
     */
    public void getFavorDynamic(String userUuid, String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", orderStr));
        valuePairs.add(new NameValuePair("UserUuid", userUuid));
        WebRequest.asyncWebResultCall(context, "/v5/user/favor/dynamic/",
                valuePairs, listener);
    }

    public void getFavorList(String userUuid, String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", orderStr));
        valuePairs.add(new NameValuePair("UserUuid", userUuid));
        WebRequest.asyncWebResultCall(context, "/v5/user/favor/list/",
                valuePairs, listener);
    }

    /**
     * Sends an empty list to the v5 path, whereas getAddressListV6 sends null to the v6 path.
     */
    public void getAddressListLegacy(ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        WebRequest.asyncWebResultCall(context, "/v5/user/address/list/",
                valuePairs, listener);
    }

    /**
     * OrderStr is the only pair. The fans, nearby, focus, notify and recent-visit lists use the
     * same one-key shape.
     */
    public void getContactList(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr", orderStr).build();
        request("/v6/msg/contact/talvivan/list/",valuePairs,listener);
    }

    public void getFansList(String orderStr, ResponseListener listener){
        List<NameValuePair> valuePairs = new ParamBuilder()
               .add("OrderStr", orderStr).build();
       request("/v6/user/fans/list/",valuePairs,listener);
    }

    public void searchRecommended(int type, String key, String orderStr, ResponseListener listener) {
        // Type goes through the int overload of ParamBuilder.add, while Content and OrderStr are
        // strings. The search text is sent unaltered, unlike searchSchool, which cuts it down to
        // one run of characters.
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Type", type).add("Content", key).add("OrderStr", orderStr).build();
        request("/v6/msg/rcmd/search/list/",valuePairs,listener);
    }

    public void getRecommendContacts(String key, String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Content", key).add("OrderStr", orderStr).build();
        request("/v6/msg/rcmd/contact/list/",valuePairs,listener);
    }

    /**
     * The phone goes under Telephone on a v6 path, whereas inviteContact sends it under InviteTel
     * on a v3 path.
     */
    public void sendInvite(String telephone, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Telephone", telephone).build();
        request("/v6/msg/invite/send/",valuePairs,listener);
    }

    /**
     * Sends UserUuid and OrderStr to the v5 fans path, whereas getFansList sends only OrderStr to
     * the v6 one.
     */
    public void getFansListLegacy(String userUuid, String orderStr,
                            ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", orderStr));
        valuePairs.add(new NameValuePair("UserUuid", userUuid));
        WebRequest.asyncWebResultCall(context, "/v5/user/fans/list/",
                valuePairs, listener);
    }

    /**
     * Same two keys and order as getFansListLegacy. Only the path differs.
     */
    public void getFansDynamic(String userUuid, String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", orderStr));
        valuePairs.add(new NameValuePair("UserUuid", userUuid));
        WebRequest.asyncWebResultCall(context, "/v5/user/fans/dynamic/",
                valuePairs, listener);
    }

    /**
     * A cursor-only list call, like getContactList, on the nearby recommendation path.
     */
    public void getNearbyRecommend(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr", orderStr).build();
        request("/v6/msg/rcmd/nearby/list/",valuePairs,listener);
    }

    public void commitIdentity(String userName, String idCard,
                               String realPersonUrl, ResponseListener listener) {
        // The image URL is sent under IdCardUrl and comes from the realPersonUrl argument. The
        // name and the id number go in as given.
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("Name", userName));
        valuePairs.add(new NameValuePair("IdNumber", idCard));
        valuePairs.add(new NameValuePair("IdCardUrl", realPersonUrl));
        WebRequest.asyncWebResultCall(context, "/v3/user/identity/commit/",
                valuePairs, listener);
    }

    public void commitGuiderIdentity(String tag, String idCard,
                                     int isSkilledInLang, ResponseListener listener) {
        // Arguments map to keys as written: idCard fills GuiderPhotoUrl, tag fills Note, and
        // isSkilledInLang becomes Type through string concatenation, so 1 gives "1".
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("GuiderPhotoUrl", idCard));
        valuePairs.add(new NameValuePair("Note", tag));
        valuePairs.add(new NameValuePair("Type", isSkilledInLang + ""));
        WebRequest.asyncWebResultCall(context,
                "/v3/user/guider/identity/commit/", valuePairs, listener);
    }

    /**
     * Sends an empty pair list; the status arrives only through the listener.
     */
    public void getGuiderIdentityStatus(ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        WebRequest.asyncWebResultCall(context,
                "/v3/user/guider/identity/status/", valuePairs, listener);
    }

    public void getRecentContacts(List<String> jids, ResponseListener listener){
        // The jid list is handed to ParamBuilder as a List, so its text form is set by that
        // overload and not here.
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("JidList", jids).build();
        request("/v6/msg/contact/recent/list/",valuePairs,listener);
    }

    /**
     * The file URL is the only pair, and nothing in this method reads or uploads the file itself.
     */
    public void addPhoneFile(String filePath, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("FileUrl",filePath).build();
        request("/v6/msg/phone/file/add/",valuePairs,listener);

    }

    public void getPhoneBookAddList(ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        WebRequest.asyncWebResultCall(context,
                "/v3/phone/book/getaddlist/",valuePairs, listener);
    }

    /**
     * LocName comes first here, before the coordinates, which is the reverse of setHomepageConfig.
     * No device fields are sent.
     */
    public void getRecommendTalvivanList(double latitude, double longitude, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        if (TalvivanApp.getInstance().getLocName()!=null) {
            valuePairs.add(new NameValuePair("LocName", TalvivanApp.getInstance()
                    .getLocName()));
        }
        // This uses the same rule as setHomepageConfig, but the key is "Lng" and no
        // LocType is added.
        if (longitude != 0.0 || latitude != 0.0) {
            valuePairs.add(new NameValuePair("Lat", String.valueOf(latitude)));
            valuePairs.add(new NameValuePair("Lng", String.valueOf(longitude)));
        }
        WebRequest.asyncWebResultCall(context,
                "/v5/user/recommend/talvivan/list/", valuePairs, listener);

    }

    /**
     * The cursor argument is sent under the OrderStr key. getRcmdTalvivanListDefault calls the
     * same path with a fixed value.
     */
    public void getRcmdTalvivanList(String cursor, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr", cursor).build();
        request("/v6/msg/rcmd/talvivan/list/",valuePairs,listener);
    }

    public void logout(String uuid, String cid, ResponseListener listener) {
        // The keys are the upper-case UUID and CID, not the Uuid used elsewhere, and the server
        // receives them exactly as written.
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("UUID",uuid).add("CID",cid).build();
        request("/v6/user/logout/",valuePairs,listener);
    }

    /**
     * Same OrderStr shape as getNotificationV3, but on the v5 path.
     */
    public void getNotification(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", orderStr));
        WebRequest.asyncWebResultCall(context, "/v5/user/notification/get/",
                valuePairs, listener);
    }

    /**
     * The phone goes under InviteTel on the v3 chat path.
     */
    public void inviteContact(String phone, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("InviteTel", phone));
        WebRequest.asyncWebResultCall(context, "/v3/chat/contact/invite/",
                valuePairs, listener);
    }

    /**
     * Telephone and Guid are both sent, and neither is checked for null or empty here.
     */
    public void getUserByTelephone(String phone, String guid, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("Telephone", phone));
        valuePairs.add(new NameValuePair("Guid", guid));
        WebRequest.asyncWebResultCall(context, "/v3/chat/getuser/bytelephone/",
                valuePairs, listener);
    }

    /**
     * Same endpoint as getRcmdTalvivanList, with OrderStr fixed to "".
     */
    public void getRcmdTalvivanListDefault(ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", ""));
        request("/v6/msg/rcmd/talvivan/list/", valuePairs, listener);
    }

    /**
     * Takes only the listener and sends an empty pair list to the v3 path.
     */
    public void approveTourGuide(ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        WebRequest.asyncWebResultCall(context, "/v3/user/tour/guide/approve/",
                valuePairs, listener);
    }

    public void updateNotifySettings(PushSettings pushSettings, ResponseListener listener) {
        // All eleven settings are sent on every call, each first turned to text by String.valueOf,
        // so the String overload of add is used for all of them. A null pushSettings throws on the
        // first getter, before request runs.
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("InviteComment",String.valueOf(pushSettings.getInviteComment()))
                .add("InviteInterest",String.valueOf(pushSettings.getInviteInterest()))
                .add("InviteJoin",String.valueOf(pushSettings.getInviteJoin()))
                .add("PhotoComment",String.valueOf(pushSettings.getPhotoComment()))
                .add("PhotoLike",String.valueOf(pushSettings.getPhotoLike()))
                .add("PhotoShare",String.valueOf(pushSettings.getPhotoShare()))
                .add("UserFocus",String.valueOf(pushSettings.getUserFocus()))
                .add("FocusLive",String.valueOf(pushSettings.getFocusLive()))
                .add("Authentication",String.valueOf(pushSettings.getAuthentication()))
                .add("RcmdToContact",String.valueOf(pushSettings.getRcmdToContact()))
                .add("VideoAutoPlay",String.valueOf(pushSettings.getVideoAutoPlay()))
                .build();
        request("/v6/user/notify/update/",valuePairs,listener);
    }

    /**
     * The telephone is the only pair on this v3 path.
     */
    public void getInvitedUserSource(String telephone, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("Telephone", telephone));
        WebRequest.asyncWebResultCall(context, "/v3/user/inviteduser/source/",
                valuePairs, listener);
    }

    /**
     * Same key as getNotification, but on the v3 path.
     */
    public void getNotificationV3(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", orderStr));
        WebRequest.asyncWebResultCall(context, "/v3/user/notification/get/",
                valuePairs, listener);
    }

    /**
     * Sends no pair list at all, only the path.
     */
    public void getRedDot(ResponseListener listener) {
        request("/v6/app/reddot/", null, listener);
    }

    /**
     * The cover URL goes to a v3 tourpic path, not to a user path.
     */
    public void setMyCover(String url, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("CoverUrl", url));
        WebRequest.asyncWebResultCall(context, "/v3/tourpic/myself/cover/",
                valuePairs, listener);
    }

    public void searchSchool(String keyword, ResponseListener listener) {
        // Use the first run of letters, digits or CJK characters as the search term
        Pattern pattern = Pattern.compile("([^a-zA-Z0-9\\u4E00-\\u9FA5]*)([a-zA-Z0-9\\u4E00-\\u9FA5]+)");
        // A null keyword makes pattern.matcher throw a NullPointerException before any request is
        // sent.
        Matcher matcher = pattern.matcher(keyword);
        String result = "";
        // Group 1 takes any leading characters outside the class and group 2 takes the run that
        // follows. So "  #abc123 def" gives "abc123", and "São Paulo" gives "S" because ã is
        // outside a-zA-Z. groupCount is 2 for this pattern, so find alone decides the branch.
        if (matcher.find() && matcher.groupCount() > 1) {
            result = matcher.group(2);
        }
        // With no match, result stays "" and the path ends at "/school/". A matched term is joined
        // into the path with no further encoding in this method.
        request("/v6/app/search/school/" + result, null, listener);
    }

    /**
     * getAllOrders, getUnevalOrders, getRefundOrders, getUnusedOrders and getElecOrders share this
     * one-key OrderStr shape on v6 paths.
     */
    public void getAllOrders(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr", orderStr).build();
        request("/v6/user/order/all/list/", valuePairs, listener);
    }

    /**
     * The id goes under OrderGuid. checkOrder sends its id under OrderCode, while confirmRefund
     * reuses OrderGuid.
     */
    public void deleteOrder(String uid, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderGuid", uid));
        WebRequest.asyncWebResultCall(context, "/v5/user/order/del/",
                valuePairs, listener);
    }

    public void getUnevalOrders(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr", orderStr).build();
        request("/v6/user/order/uneval/list/", valuePairs, listener);
    }

    public void getRefundOrders(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr", orderStr).build();
        request("/v6/user/order/refund/list/", valuePairs, listener);
    }

    public void getUnusedOrders(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr", orderStr).build();
        request("/v6/user/order/unused/list/", valuePairs, listener);
    }

    /**
     * The v5 order list, built by hand with an ArrayList instead of a ParamBuilder.
     */
    public void getPaymentOrders(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", orderStr));
        WebRequest.asyncWebResultCall(context,
                "/v5/user/order/need/payment/list/", valuePairs, listener);
    }

    /**
     * The uuid is sent as PlanGuid to a v5 plan cart path, not to a user path.
     */
    public void addPlanToCart(String uuid, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("PlanGuid", uuid));
        WebRequest.asyncWebResultCall(context, "/v5/plan/buy/cart/add/",
                valuePairs, listener);
    }

    /**
     * Sends both Uuid and Remark, and a remark of "" is passed on with no check here.
     */
    public void updateFocusRemark(String uuid, String remark, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("Uuid", uuid));
        valuePairs.add(new NameValuePair("Remark", remark));
        request("/v6/user/focus/remark/",valuePairs,listener);
    }

    /**
     * The id goes under OrderCode, not OrderGuid.
     */
    public void checkOrder(String uid, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderCode", uid));
        WebRequest.asyncWebResultCall(context,
                "/v5/user/myservice/order/check/", valuePairs, listener);
    }

    /**
     * The cursor goes under OrderStr to the v5 service path, which has no id in it.
     */
    public void getMyServiceList(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", orderStr));
        WebRequest.asyncWebResultCall(context,
                "/v5/user/service/list/", valuePairs, listener);
    }

    public void getMyServiceRefundList(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", orderStr));
        WebRequest.asyncWebResultCall(context,
                "/v5/user/myservice/refund/list/", valuePairs, listener);
    }

    /**
     * The id is joined into the path and no pair list is sent.
     */
    public void getRefundDetail(String uid, ResponseListener listener) {
        WebRequest.asyncWebResultCall(context,
                "/v5/user/myservice/refund/detail/" + uid, null, listener);
    }

    public void confirmRefund(String uid, String num, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderGuid", uid));
        // RefundNum is taken as a String, so any number formatting is left to the caller.
        valuePairs.add(new NameValuePair("RefundNum", num));
        WebRequest.asyncWebResultCall(context,
                "/v5/user/myservice/refund/confirm/", valuePairs, listener);
    }

    /**
     * The cursor argument is sent under the OrderStr key.
     */
    public void getBillList(String cursor, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", cursor));
        WebRequest.asyncWebResultCall(context, "/v5/user/bill/list/",
                valuePairs, listener);
    }

    public void getBankCardList(ResponseListener listener) {
        WebRequest.asyncWebResultCall(context, "/v5/user/bankcard/list/",
                null, listener);
    }

    /**
     * Name, card number and bank go in as given, under UserName, Bankcard and BelongedBank.
     */
    public void bindBankCard(String userName, String bankcardNum, String bank, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("UserName", userName));
        valuePairs.add(new NameValuePair("Bankcard", bankcardNum));
        valuePairs.add(new NameValuePair("BelongedBank", bank));
        WebRequest.asyncWebResultCall(context, "/v5/user/bind/bankcard/",
                valuePairs, listener);
    }

    /**
     * Takes no arguments and sends a null list.
     */
    public void getBankList(ResponseListener listener) {
        WebRequest.asyncWebResultCall(context, "/v5/user/bank/list/",
                null, listener);
    }

    public void withdraw(String bankcard, double amount, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("Bankcard", bankcard));
        // The amount is concatenated with "", which gives Double.toString text. So 100 becomes
        // "100.0", 0.1 stays "0.1", and 12345678.0 becomes "1.2345678E7", because Java switches to
        // scientific form at 10^7.
        valuePairs.add(new NameValuePair("Amount", amount + ""));
        WebRequest.asyncWebResultCall(context, "/v5/user/merchant/withdraw/",
                valuePairs, listener);
    }

    /**
     * The cursor argument is sent under the OrderStr key, as in getBillList.
     */
    public void getWithdrawRecords(String cursor, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new NameValuePair("OrderStr", cursor));
        WebRequest.asyncWebResultCall(context, "/v5/user/merchant/withdraw/record/",
                valuePairs, listener);
    }

    /**
     * Every profile field is sent on each call, not just the changed ones. Gender, Stature and
     * LiveCityId go through add(String, int); the rest are sent as strings. A null user throws before
     * sending.
     */
    public void updateUserInfo(User user, ResponseListener listener) {
        // Fields are added in a fixed order, from Nick first to Signature last, all from one User
        // object.
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Nick",user.getNick()).add("AvatarUrl",user.getAvatarUrl())
                .add("Gender",user.getGender()).add("Birthday",user.getBirthday())
                .add("Stature",user.getStature()).add("LiveCityId",user.getLiveCityId())
                .add("School",user.getSchool()).add("Industry",user.getIndustry())
                .add("Duty",user.getDuty()).add("Salary",user.getSalary())
                .add("Hobby",user.getHobby()).add("Signature",user.getSignature()).build();
        request("/v6/user/info/update/",valuePairs,listener);
    }

    /**
     * Makes exactly the call that getUserInfo makes.
     */
    public void getUserInfoById(String uuid, ResponseListener listener) {
        request("/v6/user/info/" + uuid,null,listener);
    }

    public void login(String mobile, String pwd, ResponseListener listener) {
        // Sends only Telephone and Password, the same keys that register sends before AuthCode.
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Telephone",mobile).add("Password",pwd).build();
        request("/v6/user/login/",valuePairs,listener);
    }

    public void register(String mobile, String pwd, String verifyCode, ResponseListener listener) {
        // Sends the same three keys as registerLegacy, but to the v6 path through request.
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Telephone",mobile).add("Password",pwd).add("AuthCode",verifyCode).build();
        request("/v6/user/register/",valuePairs,listener);
    }

    public void addFocusV6(String uuid, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Uuid",uuid).build();
        request("/v6/user/focus/add/",valuePairs,listener);
    }

    public void getActivJoinList(String uuid, String order, ResponseListener listener) {
        // A null order is replaced by "", so OrderStr always goes out as text.
        // getActivInterestList does the same, while getActivInterestListByUuid passes null on and
        // adds OrderStr before Uuid.
        if (order == null) order = "";
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Uuid",uuid).add("OrderStr",order).build();
        request("/v6/user/activ/join/list/",valuePairs,listener);
    }

    public void getActivInterestList(String uuid, String order, ResponseListener listener) {
        if (order == null) order = "";
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Uuid",uuid).add("OrderStr",order).build();
        request("/v6/user/activ/interest/list/",valuePairs,listener);
    }

    public void getActivInterestListByUuid(String order, String uuid, ResponseListener listener) {
        // Same path as getActivInterestList, without the null-to-empty step and with the keys in
        // the other order.
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr",order).add("Uuid",uuid).build();
        request("/v6/user/activ/interest/list/",valuePairs,listener);

    }

    public void cancelFocus(String uuid, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Uuid",uuid).build();
        request("/v6/user/focus/del/",valuePairs,listener);
    }

    /**
     * getPhotoNotifyList, getNotifyList and getFocusList differ only in their v6 path.
     */
    public void getPhotoNotifyList(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr",orderStr).build();
        request("/v6/msg/notify/photo/list/",valuePairs,listener);
    }

    public void getNotifyList(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr",orderStr).build();
        request("/v6/msg/notify/list/",valuePairs,listener);
    }

    public void getFocusList(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr",orderStr).build();
        request("/v6/msg/focus/list/",valuePairs,listener);
    }

    public void refundSalesOrder(String ouid, String reason, ResponseListener listener) {
        // Ouid and Reason go to a sales path, not to a user path.
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Ouid",ouid).add("Reason",reason).build();
        request("/v6/sales/order/refund/",valuePairs,listener);
    }

    public void getElecOrders(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr",orderStr).build();
        request("/v6/user/order/elec/list/",valuePairs,listener);
    }

    /**
     * Passes null, whereas getAddressListLegacy passes an empty list.
     */
    public void getAddressListV6(ResponseListener listener) {
        request("/v6/user/address/list/", null, listener);
    }

    public void addAddress(Address2 address, ResponseListener listener) {
        // Sends all six address fields, AddrUid included. A null address throws on the first
        // getter, before request runs.
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("AddrUid",address.getAddrUid()).add("Name",address.getName())
                .add("Telephone",address.getTelephone()).add("IdCard",address.getIdCard())
                .add("CityId",address.getCityId()).add("AddrDetail",address.getAddrDetail())
                .build();
        request("/v6/user/address/add/",valuePairs,listener);
    }

    public void deleteAddress(Address2 address, ResponseListener listener) {
        // deleteAddress and setDefaultAddress send only AddrUid, so the Address2 must carry its
        // AddrUid, and its other fields are not read.
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("AddrUid",address.getAddrUid()).build();
        request("/v6/user/address/del/",valuePairs,listener);
    }

    public void setDefaultAddress(Address2 address, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("AddrUid",address.getAddrUid()).build();
        request("/v6/user/address/default/",valuePairs,listener);
    }

    public void addQuiet(String uuidStr, ResponseListener listener) {
        // addQuiet, cancelQuiet and getQuietStatus send the same single Uuid pair and differ only
        // in their path.
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Uuid",uuidStr).build();
        request("/v6/user/quiet/add/",valuePairs,listener);
    }

    public void cancelQuiet(String uuidStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Uuid",uuidStr).build();
        request("/v6/user/quiet/cancel/",valuePairs,listener);
    }

    public void getQuietStatus(String uuidStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("Uuid",uuidStr).build();
        request("/v6/user/quiet/status/",valuePairs,listener);
    }

    /**
     * Takes only the listener and sends a null list.
     */
    public void getCoinsList(ResponseListener listener) {
        request("/v6/user/coins/list/", null, listener);
    }

    /**
     * Pages with OrderStr. addRecentVisit writes to a sibling path instead.
     */
    public void getRecentVisitList(String orderStr, ResponseListener listener) {
        List<NameValuePair> valuePairs = new ParamBuilder()
                .add("OrderStr",orderStr).build();
        request("/v6/user/recent/visit/list/", valuePairs, listener);

    }

    public void addRecentVisit(String talvivanUuid, ResponseListener listener) {
        // talvivanUuid is part of the path, not a parameter; null yields ".../visit/add/null".
        request("/v6/user/recent/visit/add/" + talvivanUuid, null, listener);

    }

    /**
     * Evaluates a user: a star rating, the chosen tags, a text, and whether the writer's name is
     * hidden (Anonymous 1).
     */
    public void addEvaluation(String userUuid, float rating, List<String> tags, String content,
                              boolean anonymous, ResponseListener listener) {
        // Anonymous is sent as the int 1 or 0, not as a boolean. Rating goes through the float
        // overload and Tags through the List overload, so ParamBuilder sets their text forms.
        List<NameValuePair> valuePairs = new ParamBuilder().add("UserUuid", userUuid)
                .add("Rating", rating)
                .add("Tags", tags)
                .add("Content", content)
                .add("Anonymous", anonymous ? 1 : 0)
                .build();
        // This is the only method here that builds with ParamBuilder yet sends a /v3/ path through
        // WebRequest directly.
        WebRequest.asyncWebResultCall(context, "/v3/user/evaluation/add/", valuePairs,
                listener);
    }
}
