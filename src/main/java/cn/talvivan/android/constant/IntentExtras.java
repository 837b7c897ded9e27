/*
 * Holds shared string constants in two groups by prefix. Values starting with "intent_" name
 * change events such as login, logout, order or address updates. Values starting with "extra_"
 * name keys for single values such as a user ID, a city or a phone number. Sender and receiver
 * match only by string equality, so each value must stay unique and unchanged. Two constants with
 * the same value would be treated as one event or one key.
 */
package cn.talvivan.android.constant;

/**
 * Has only static final String fields. Each value is a compile-time constant, so it is copied into
 * the classes that use it, and a change here only reaches classes that are rebuilt.
 */
public class IntentExtras {

    /**
     * 电话关注的状态变化通知
     */
    public static final String PHONE_FOLLOW = "intent_phone_follow";

    /**
     * An event name with the "intent_" prefix. It pairs with EVENT_CHANGED below, one for a newly
     * added event and one for an update to an existing event.
     */
    public static final String EVENT_ADDED = "intent_event_added";

    /**
     * The value is distinct from EVENT_ADDED, so a receiver can tell an update from an addition.
     */
    public static final String EVENT_CHANGED = "intent_event_changed";

    /**
     * 用户ID
     */
    public static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * GUID
     */
    public static final String EXTRA_GUID = "extra_guid";

    /**
     * 是否喜欢，点赞
     */
    public static final String EXTRA_IS_LIKE = "extra_is_like";

    /**
     * 喜欢个数
     */
    public static final String EXTRA_LIKE_NUM = "extra_like_num";

    /**
     * 评论次数
     */
    public static final String EXTRA_COMMENT_COUNT = "extra_comment_count";
    /**
     * 是否收藏
     */
    public static final String EXTRA_IS_FAVORED = "extra_is_favored";

    /**
     * 行程对象
     */
    public static final String EXTRA_TOURPIC = "extra_tourpic";

    /**
     * 城市名称
     */
    public static final String EXTRA_CITY = "extra_city";

    /**
     * 目的地名称
     */
    public static final String EXTRA_LOC_NAME = "extra_loc_name";

    /**
     * 缩略图URL
     */
    public static final String EXTRA_THUMB_URL = "extra_thumb_url";

    /**
     * 目标
     */
    public static final String EXTRA_TARGET = "extra_target";

    /**
     * 数量
     */
    public static final String EXTRA_NUMBER = "extra_number";

    /**
     * 返回结果
     */
    public static final String EXTRA_RESULT = "extra_result";

    /**
     * 昵称
     */
    public static final String EXTRA_NICK_NAME = "extra_nick_name";

    /**
     * 地址
     */
    public static final String EXTRA_ADDRESS = "extra_address";

    /**
     * 电话号码
     */
    public static final String EXTRA_PHONE = "extra_phone";

    /**
     * A key with the "extra_" prefix. Name and value keep the same short spelling, so the string
     * stays as it is.
     */
    public static final String EXTRA_INVIT = "extra_invit";

    /**
     * An event name for a change in follow state. The "intent_" prefix keeps it apart from the
     * "extra_" keys above.
     */
    public static final String USER_FOLLOWED_CHANGED = "intent_user_followed_changed";

    /**
     * 其他用户赞了某条行程
     */
    public static final String TOURPIC_PRAISE_CHANGED = "intent_tourpic_praise_changed";

    /**
     * 其他用户给某条行程新增了评论
     */
    public static final String TOURPIC_COMMENT_CHANGED = "intent_tourpic_comment_changed";

    /**
     * 活动信息详情赞
     */
    public static final String INVITE_PRAISE_CHANGED = "intent_invite_praise_changed";

    /**
     * 其他用户赞了某条活动
     */
    public static final String ACTIV_PRAISE_CHANGED = "intent_activ_praise_changed";

    /**
     * 我创建的行程被人评论
     */
    public static final String PLAN_COMMENT_CHANGED = "intent_plan_comment_changed";

    /**
     * 删除行程
     */
    public static final String PLAN_DELETED = "intent_plan_deleted";

    /**
     * 退出行程（减人）
     */
    public static final String PLAN_EXITED = "intent_plan_exited";

    /**
     * 用户登出广播
     */
    public static final String USER_LOGOUT = "intent_user_logout";

    /**
     * 用户登录成功广播
     */
    public static final String USER_LOGIN = "intent_user_login";

    /**
     * 用户信息修改
     */
    public static final String USER_UPDATE = "intent_user_update";

    /**
     * An event for a newly added tourpic. It sits with the tourpic praise and comment events
     * above, each with its own distinct "intent_" value.
     */
    public static final String TOURPIC_ADDED = "intent_tourpic_added";

    /**
     * 删除影集照片（从影集）
     */
    public static final String PHOTO_DELETED = "intent_photo_deleted";

    /**
     * lbs切换了城市
     */
    public static final String LIVING_CITY_UPDATED = "intent_living_city_updated";

    /**
     * web 切换了城市
     */
    public static final String WEB_LIVING_CITY_UPDATED = "intent_web_living_city_updated";

    /**
     * 底栏红点
     */
    public static final String REDDOT_UPDATED = "intent_reddot_updated";

    /**
     * 删除订单
     */
    public static final String ORDER_DELETED = "intent_order_deleted";

    /**
     * 订单变化
     */
    public static final String ORDER_CHANGED = "intent_order_changed";

    /**
     * 评论
     */
    public static final String COMMENT_ADDED = "intent_comment_added";

    /**
     * 微信支付结果
     */
    public static final String WXPAY_RESULT = "intent_wxpay_result";

    /**
     * 银行卡
     */
    public static final String BANK_CARD_CHANGED = "intent_bank_card_changed";

    /**
     * 在用户界面付款信息
     */
    public static final String BILL_USER_ACCOUNT_CHANGED = "intent_bill_user_account_changed";

    /**
     * 用户昵称
     */
    public static final String USER_NICK_CHANGED = "intent_user_nick_changed";

    /**
     * 地址填写、修改
     */
    public static final String ADDRESS_UPDATE = "intent_address_update";

    /**
     * 地址删除
     */
    public static final String ADDRESS_DELETED = "intent_address_deleted";

    /**
     * 地址切换
     */
    public static final String ADDRESS_CHANGED = "intent_address_changed";

}
