/*
 * Maps invite and calendar-event actions onto v6 API paths. Each method collects its arguments as
 * name/value pairs, either through ParamBuilder or in a hand-built list, and passes the path, the
 * pairs and the callback to request from BaseApi. The two detail lookups instead append the id to
 * the path and pass no pairs. The keys are the field names the server receives, so renaming a key
 * changes the request even when the Java argument stays the same.
 */
package cn.talvivan.api;

import android.content.Context;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Invite;
import cn.talvivan.model.CalendarEvent;

import java.util.ArrayList;
import java.util.List;

public class InviteApi extends BaseApi {
    /**
     * The Context goes to BaseApi, and every call in this class goes through its request method.
     */
    public InviteApi(Context context) {
        super(context);
    }

    /**
     * 获取约详情
     *
     * @param inviteUid
     * @param callback
     */
    public void getInviteDetail(String inviteUid, JsonCallback callback) {
        // The id is joined straight onto the path, e.g. abc gives /v6/invite/detail/abc, and a
        // null id gives the text null. The cast gives the null argument a List type.
        request("/v6/invite/detail/" + inviteUid, (List) null, callback);
    }

    public void getInviteJoinList(String inviteUid, JsonCallback callback) {
        // Here the invite id travels as the Iuid pair, not in the path.
        request("/v6/invite/join/list/", new ParamBuilder().add("Iuid", inviteUid).build(), callback);
    }

    /**
     * 获取约的感兴趣列表
     *
     * @param orderStr
     * @param inviteUid
     * @param callback
     */
    public void getInviteInterestList(String orderStr, String inviteUid, JsonCallback callback) {
        // Pairs are added in order: Iuid, then OrderStr.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("Iuid", inviteUid));
        params.add(new NameValuePair("OrderStr", orderStr));

        request("/v6/invite/interest/list/", params, callback);
    }

    /**
     * 分享约
     *
     * @param inviteUid
     * @param callback
     */
    public void addInviteShare(String inviteUid, JsonCallback callback) {
        // Sends only the invite id.
        request("/v6/invite/share/add/", new ParamBuilder().add("Iuid", inviteUid).build(), callback);
    }

    /**
     * 获取用户相关活动
     *
     * @param uuid
     * @param orderStr
     * @param callback
     */
    public void getUserActivRelateList(String uuid, String orderStr, JsonCallback callback) {
        // Selects the user by the Uuid key and sends OrderStr after it.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("Uuid", uuid));
        params.add(new NameValuePair("OrderStr", orderStr));

        request("/v6/user/activ/relate/list/", params, callback);
    }

    public void addInviteComment(String inviteUid, String content, String replyCuid, JsonCallback callback) {
        // ReplyCuid is always passed to add, whatever its value, after Iuid and Content.
        request("/v6/invite/comment/add/", new ParamBuilder().add("Iuid", inviteUid).add("Content", content).add("ReplyCuid", replyCuid).build(), callback);
    }

    public void getInviteCommentList(String inviteUid, String orderStr, JsonCallback callback) {
        // Sends the same Iuid and OrderStr pairs as the interest list, but to the comment list
        // path.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("Iuid", inviteUid));
        params.add(new NameValuePair("OrderStr", orderStr));

        request("/v6/invite/comment/list/", params, callback);
    }

    public void deleteInviteComment(String cuid, JsonCallback callback) {
        // Deletion needs only the comment id Cuid, not the invite id.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("Cuid", cuid));

        request("/v6/invite/comment/del/", params, callback);
    }

    /**
     * 添加关注
     *
     * @param inviteUid
     * @param callback
     */
    public void addInviteInterest(String inviteUid, JsonCallback callback) {
        // Adding and removing interest both send one Iuid pair, to different paths.
        request("/v6/invite/interest/add/", new ParamBuilder().add("Iuid", inviteUid).build(), callback);
    }

    /**
     * 取消关注
     *
     * @param inviteUid
     * @param callback
     */
    public void deleteInviteInterest(String inviteUid, JsonCallback callback) {
        request("/v6/invite/interest/del/", new ParamBuilder().add("Iuid", inviteUid).build(), callback);
    }

    /**
     * 加入约
     *
     * @param inviteUid
     * @param callback
     */
    public void joinInvite(String inviteUid, JsonCallback callback) {
        // Join and quit both send one Iuid pair.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("Iuid", inviteUid));

        request("/v6/invite/join/", params, callback);
    }

    public void quitInvite(String iuid, JsonCallback callback) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("Iuid", iuid));

        request("/v6/invite/quit/", params, callback);
    }

    public void kickInviteUser(String iuid, String uuid, JsonCallback callback) {
        // Iuid names the invite and Uuid names the user.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("Iuid", iuid));
        params.add(new NameValuePair("Uuid", uuid));

        request("/v6/invite/kick/", params, callback);
    }

    public void publishInvite(Invite info, JsonCallback callback) {
        // Sends 22 fields from info. Two keys differ from their getters: DestName comes from
        // getDestNames and PhotoUrlList from getPhotoUrls.
        request("/v6/invite/publish/", new ParamBuilder().add("Title", info.getTitle())
                .add("ThemeIdMain", info.getThemeIdMain())
                .add("ThemeIdSub", info.getThemeIdSub())
                .add("StartTime", info.getStartTime())
                .add("DaysLong", info.getDaysLong())
                .add("DepartCityId", info.getDepartCityId())
                .add("DestName", info.getDestNames())
                .add("ActivAuid", info.getActivAuid())
                .add("EndTime", info.getEndTime())
                .add("PersonLimit", info.getPersonLimit())
                .add("TimeAdjust", info.getTimeAdjust())
                .add("BringPeople", info.getBringPeople())
                .add("InviteBrief", info.getInviteBrief())
                .add("TagIdMain", info.getTagIdMain())
                .add("TagIdSub", info.getTagIdSub())
                .add("CostType", info.getCostType())
                .add("GenderLimit", info.getGenderLimit())
                .add("PhotoUrlList", info.getPhotoUrls())
                .add("AssureCoins", info.getAssureCoins())
                .add("RequireCoins", info.getRequireCoins())
                .add("ViewPermit", info.getViewPermit())
                .add("Type", info.getType())
                .build(), callback);
    }

    public void getUserInvitePublishList(String orderStr, JsonCallback callback) {
        // OrderStr is the only pair sent; no user id is included.
        request("/v6/user/invite/publish/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
    }

    public void getUserInviteJoinList(String orderStr, JsonCallback callback) {
        // Also sends OrderStr alone.
        request("/v6/user/invite/join/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
    }

    /**
     * 获取用户感兴趣的约列表
     *
     * @param orderStr
     * @param callback
     */
    public void getUserInviteInterestList(String orderStr, JsonCallback callback) {
        request("/v6/user/invite/interest/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
    }

    public void setInviteChatNotify(String iuid, int isNotify, JsonCallback callback) {
        // The invite id goes under the RoomName key, and isNotify is passed to add as an int.
        request("/v6/invite/chat/notify/", new ParamBuilder().add("RoomName", iuid).add("IsNotify", isNotify).build(), callback);
    }

    public void getInviteChatStatus(String iuid, JsonCallback callback) {
        // Also keyed by RoomName rather than Iuid.
        request("/v6/invite/chat/status/", new ParamBuilder().add("RoomName", iuid).build(), callback);
    }

    /**
     * 发布日历事件
     *
     * @param info
     * @param callback
     */
    public void publishCalendarEvent(CalendarEvent info, JsonCallback callback) {
        // Sends 15 fields from info, beginning with the event id Euid.
        request("/v6/calendar/event/publish/", new ParamBuilder().add("Euid", info.getEuid())
                .add("Title", info.getTitle())
                .add("PlaceName", info.getPlaceName())
                .add("StartTime", info.getStartTime())
                .add("EndTime", info.getEndTime())
                            .add("RepeatType", info.getRepeatType())
                .add("EndRepeatDate", info.getEndRepeatDate())
                .add("ThemeId", info.getThemeId())
                .add("RelateUser", info.getRelateUser())
                .add("RemindType", info.getRemindType())
                .add("RelateUrl", info.getRelateUrl())
                .add("Brief", info.getBrief())
                .add("ActivAuid", info.getActivAuid())
                            .add("EventIdentifier", info.getEventIdentifier())
                .add("IsAllDay", info.getIsAllDay())
                .build(), callback);
    }

    /**
     * 获取日历事件详情
     *
     * @param euid
     * @param callback
     */
    public void getCalendarEventDetail(String euid, JsonCallback callback) {
        // Like getInviteDetail, the id is appended to the path and no pairs are sent.
        request("/v6/calendar/event/detail/" + euid, (List) null, callback);
    }

    public void deleteCalendarEvent(String euid, JsonCallback callback) {
        // Deletion sends the id as the Euid pair instead of in the path.
        request("/v6/calendar/event/del/", new ParamBuilder().add("Euid", euid).build(), callback);
    }
}
