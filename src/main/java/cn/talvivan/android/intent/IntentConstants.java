/*
 * Collects the string names shared across the app: INTENT_ constants name events, and EXTRA_
 * constants name Bundle keys.
 */
package cn.talvivan.android.intent;

/**
 * 公共事件类型
 */
public class IntentConstants {

    /**
     * Each value is matched as plain text, so changing one breaks any sender or receiver that
     * still uses the old string.
     */
    public static final String INTENT_PHONE_FOLLOW = "intent_phone_follow";//短信邀请

    /**
     * Event names for an event being added or changed; the two values differ, so each is matched
     * separately.
     */
    public static final String INTENT_EVENT_ADDED = "intent_event_added";
    public static final String INTENT_EVENT_CHANGED = "intent_event_changed";
    //Bundle操作的常量
    public static final String EXTRA_USER_ID = "extra_user_id";
    /**
     * Key for the user wrapper; its value is spelled without an underscore between user and
     * wrapper.
     */
    public static final String EXTRA_USER_WRAPPER = "extra_userwrapper";
    /**
     * Keys such as this one are put into and read back from a Bundle, so both sides must use the
     * same constant.
     */
    public static final String EXTRA_GUID = "extra_guid";
    public static final String EXTRA_ACTIV = "extra_activ";
    //数值操作
    public static final String EXTRA_IS_LIKE = "extra_is_like";
    public static final String EXTRA_LIKE_NUM = "extra_like_num";
    public static final String EXTRA_COMMENT_COUNT = "extra_comment_count";
    public static final String EXTRA_IS_FAVORED = "extra_is_favored";
    //探索
    public static final String EXTRA_TOURPIC = "extra_tourpic";
    public static final String EXTRA_CITY = "extra_city";
    public static final String EXTRA_LOC_NAME = "extra_loc_name";
    public static final String EXTRA_THUMB_URL = "extra_thumb_url";//缩略图
    public static final String EXTRA_TARGET = "extra_target";
    public static final String EXTRA_NUMBER = "extra_number";

    public static final String EXTRA_RESULT = "extra_result";

    public static final String EXTRA_NICK_NAME = "extra_nick_name";
    public static final String EXTRA_ADDRESS = "extra_address";
    public static final String EXTRA_PHONE = "extra_phone";

    //我的邀请码
    public static final String EXTRA_INVIT = "extra_invit";

    //用户关注变化
    public static final String INTENT_USER_FOLLOWED_CHANGED = "intent_user_followed_changed";

    //探索列表点赞变化
    public static final String INTENT_TOURPIC_PRAISE_CHANGED = "intent_tourpic_praise_changed";
    //探索列表评论变化
    public static final String INTENT_TOURPIC_COMMENT_CHANGED = "intent_tourpic_comment_changed";

    //探索邀请 - 点赞
    public static final String INTENT_INVITE_PRAISE_CHANGED = "intent_invite_praise_changed";

    //活动列表点赞变化
    public static final String INTENT_ACTIV_PRAISE_CHANGED = "intent_activ_praise_changed";

    public static final String INTENT_PLAN_COMMENT_CHANGED = "intent_plan_comment_changed";
    //行程删除
    public static final String INTENT_PLAN_DELETED = "intent_plan_deleted";
    //行程退出
    public static final String INTENT_PLAN_EXITED = "intent_plan_exited";

    //用户登出
    public static final String INTENT_USER_LOGOUT = "intent_user_logout";

    /**
     * Login counterpart to INTENT_USER_LOGOUT above; the two values differ only in their last
     * word.
     */
    public static final String INTENT_USER_LOGIN = "intent_user_login";

    public static final String INTENT_USER_UPDATE = "intent_user_update";

    /**
     * Tour picture addition; INTENT_PHOTO_DELETED below is a separate event with its own value.
     */
    public static final String INTENT_TOURPIC_ADDED = "intent_tourpic_added";

    public static final String INTENT_PHOTO_DELETED = "intent_photo_deleted";
    //常住城市更新
    public static final String INTENT_LIVING_CITY_UPDATED = "intent_living_city_updated";
    /**
     * Kept apart from INTENT_LIVING_CITY_UPDATED, so a listener for one does not match the other.
     */
    public static final String INTENT_WEB_LIVING_CITY_UPDATED = "intent_web_living_city_updated";

    //小红点更新
    public static final String INTENT_REDDOT_UPDATED = "intent_reddot_updated";

    /**
     * Order deletion and order change are separate events with distinct values.
     */
    public static final String INTENT_ORDER_DELETED = "intent_order_deleted";

    public static final String INTENT_ORDER_CHANGED = "intent_order_changed";

    public static final String INTENT_COMMENT_ADDED = "intent_comment_added";

    public static final String INTENT_WXPAY_RESULT = "intent_wxpay_result";

    public static final String INTENT_BANK_CARD_CHANGED = "intent_bank_card_changed";

    public static final String INTENT_BILL_USER_ACCOUNT_CHANGED = "intent_bill_user_account_changed";

    /**
     * Nickname change has its own event, separate from INTENT_USER_UPDATE.
     */
    public static final String INTENT_USER_NICK_CHANGED = "intent_user_nick_changed";

    //邮寄地址更新
    public static final String INTENT_ADDRESS_UPDATE = "intent_address_update";

    //邮寄地址删除
    public static final String INTENT_ADDRESS_DELETED = "intent_address_deleted";

    //邮寄地址选择
    public static final String INTENT_ADDRESS_CHANGED = "intent_address_changed";
}
