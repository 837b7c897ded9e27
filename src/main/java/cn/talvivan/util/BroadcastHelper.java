/*
 * Defines action names and extra keys for in-app notifications, plus static methods that post them
 * through a LocalBroadcastManager, so they reach only receivers registered in the same process.
 * Each send method builds an Intent for one action, puts its arguments under extra keys and
 * broadcasts it at once. registerReceiver is the matching entry point: it subscribes one receiver
 * to a list of those actions. Several actions share keys, notably EXTRA_GUID, EXTRA_IS_FAVORED and
 * EXTRA_LIKE_NUM, so a receiver must check Intent.getAction() before reading extras. The class
 * keeps no state.
 */
package cn.talvivan.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.talvivan.model.City2;

public class BroadcastHelper {

    /**
     * Adds every string in intents as an action to one IntentFilter and registers receiver with
     * it, so a single onReceive handles all the listed actions. An empty array gives a filter with
     * no actions, which matches nothing. A null array throws NullPointerException in the loop. The
     * receiver stays registered until it is unregistered through the same LocalBroadcastManager.
     */
    public static void registerReceiver(LocalBroadcastManager lbm, BroadcastReceiver receiver, String[] intents) {
        IntentFilter filter = new IntentFilter();
        for (String intent : intents) {
            filter.addAction(intent);
        }
        lbm.registerReceiver(receiver, filter);
    }

    public static final String INTENT_TOURPIC_PRAISE_CHANGED = 
            "intent_tourpic_praise_changed";
    public static final String EXTRA_GUID = "extra_guid";
    public static final String EXTRA_IS_LIKE = "extra_is_like";
    public static final String EXTRA_LIKE_NUM = "extra_like_num";
    /**
     * Tourpic praise puts its flag under EXTRA_IS_LIKE, whereas invite and activ praise use
     * EXTRA_IS_FAVORED. A receiver must therefore pick the key that matches the action before
     * calling getIntExtra.
     */
    public static void sendTourpicPraiseChanged(LocalBroadcastManager lbm,
                                                String guid, int is_like, int like_num) {
        Intent intent = new Intent(INTENT_TOURPIC_PRAISE_CHANGED);
        intent.putExtra(EXTRA_GUID, guid);
        intent.putExtra(EXTRA_IS_LIKE, is_like);
        intent.putExtra(EXTRA_LIKE_NUM, like_num);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_TOURPIC_COMMENT_CHANGED = 
            "intent_tourpic_comment_changed";
    public static final String EXTRA_COMMENT_COUNT = "extra_comment_count";
    /**
     * The new total goes in as an int under EXTRA_COMMENT_COUNT. sendPlanCommentChanged uses the
     * same two keys under its own action, so a receiver handling both must branch on the action.
     */
    public static void sendTourpicCommentChanged(LocalBroadcastManager lbm, 
            String guid, int comment_count) {
        Intent intent = new Intent(INTENT_TOURPIC_COMMENT_CHANGED);
        intent.putExtra(EXTRA_GUID, guid);
        intent.putExtra(EXTRA_COMMENT_COUNT, comment_count);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_USER_FOLLOWED_CHANGED = 
            "intent_user_followed_changed";
    public static final String EXTRA_USER_ID = "extra_user_id";
    public static final String EXTRA_IS_FAVORED = "extra_is_favored";
    /**
     * The follow flag goes under EXTRA_IS_FAVORED. sendFollowChanged posts this same action with
     * these two keys plus a JSON wrapper, so receivers of this action cannot count on
     * EXTRA_USERWRAPPER being present.
     */
    public static void sendUserFollowedChanged(LocalBroadcastManager lbm, 
            String uid, int is_followed) {
        Intent intent = new Intent(INTENT_USER_FOLLOWED_CHANGED);
        intent.putExtra(EXTRA_USER_ID, uid);
        intent.putExtra(EXTRA_IS_FAVORED, is_followed);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_PHONE_FOLLOW = "intent_phone_follow";
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_INVIT = "extra_invit";
    /**
     * Unlike the other user notices, this one is keyed by a phone string rather than a user id.
     * is_invit is carried as an int under EXTRA_INVIT.
     */
    public static void sendPhoneFollow(LocalBroadcastManager lbm, 
    		String phone,int is_invit) {
        Intent intent = new Intent(INTENT_PHONE_FOLLOW);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_INVIT, is_invit);
        lbm.sendBroadcast(intent);
    }
    
    public static final String INTENT_USER_LOGOUT = "intent_user_logout";
    /**
     * Login, logout and address-changed carry no extras; the action alone is the signal, and any
     * extra a receiver reads comes back as its default.
     */
    public static void sendUserLogout(LocalBroadcastManager lbm) {
        Intent intent = new Intent(INTENT_USER_LOGOUT);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_USER_LOGIN = "intent_user_login";
    public static void sendUserLogin(LocalBroadcastManager lbm) {
        Intent intent = new Intent(INTENT_USER_LOGIN);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_ADDRESS_UPDATE = "intent_address_update";
    public static final String EXTRA_ADDRESS = "extra_address";
    public static void sendAddressUpdate(LocalBroadcastManager lbm, String address) {
        Intent intent = new Intent(INTENT_ADDRESS_UPDATE);
        intent.putExtra(EXTRA_ADDRESS, address);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_ADDRESS_DELETED = "intent_address_deleted";
    /**
     * The address argument travels under EXTRA_GUID, not EXTRA_ADDRESS, so receivers of this
     * action must read it with getStringExtra(EXTRA_GUID).
     */
    public static void sendAddressDeleted(LocalBroadcastManager lbm, String address) {
        Intent intent = new Intent(INTENT_ADDRESS_DELETED);
        intent.putExtra(EXTRA_GUID, address);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_ADDRESS_CHANGED = "intent_address_changed";
    public static void sendAddressChanged(LocalBroadcastManager lbm) {
        Intent intent = new Intent(INTENT_ADDRESS_CHANGED);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_INVITE_PRAISE_CHANGED = "intent_invite_praise_changed";
    /**
     * Invite praise and the activ praise method below differ only in action name. Both put the id
     * under EXTRA_GUID, the flag under EXTRA_IS_FAVORED and the count under EXTRA_LIKE_NUM.
     */
    public static void sendInvitePraiseChanged(LocalBroadcastManager lbm, 
    		String iid,int is_favored, int like_num) {
        Intent intent = new Intent(INTENT_INVITE_PRAISE_CHANGED);
        intent.putExtra(EXTRA_GUID, iid);
        intent.putExtra(EXTRA_IS_FAVORED, is_favored);
        intent.putExtra(EXTRA_LIKE_NUM, like_num);
        lbm.sendBroadcast(intent);
    }
    
    public static final String INTENT_ACTIV_PRAISE_CHANGED = "intent_activ_praise_changed";
    public static void sendActivPraiseChanged(LocalBroadcastManager lbm, 
    		String iid,int is_favored, int like_num) {
        Intent intent = new Intent(INTENT_ACTIV_PRAISE_CHANGED);
        intent.putExtra(EXTRA_GUID, iid);
        intent.putExtra(EXTRA_IS_FAVORED, is_favored);
        intent.putExtra(EXTRA_LIKE_NUM, like_num);
        lbm.sendBroadcast(intent);
    }
    
    public static final String INTENT_USER_UPDATE = "intent_user_update";
    /**
     * Only the uid is sent, under EXTRA_USER_ID; the intent holds none of the changed fields.
     */
    public static void sendUserUpdate(LocalBroadcastManager lbm, String uid) {
        Intent intent = new Intent(INTENT_USER_UPDATE);
        intent.putExtra(EXTRA_USER_ID, uid);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_PLAN_COMMENT_CHANGED = 
            "intent_plan_comment_changed";
    public static void sendPlanCommentChanged(LocalBroadcastManager lbm, 
            String guid, int comment_count) {
        Intent intent = new Intent(INTENT_PLAN_COMMENT_CHANGED);
        intent.putExtra(EXTRA_GUID, guid);
        intent.putExtra(EXTRA_COMMENT_COUNT, comment_count);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_PLAN_DELETED = "intent_plan_deleted";
    /**
     * The plan, photo, order, comment and event notices in this class all share one shape: a
     * single guid under EXTRA_GUID, told apart only by the action.
     */
    public static void sendPlanDeleted(LocalBroadcastManager lbm, String guid) {
        Intent intent = new Intent(INTENT_PLAN_DELETED);
        intent.putExtra(EXTRA_GUID, guid);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_PLAN_EXITED = "intent_plan_exited";
    public static void sendPlanExited(LocalBroadcastManager lbm, String guid) {
        Intent intent = new Intent(INTENT_PLAN_EXITED);
        intent.putExtra(EXTRA_GUID, guid);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_TOURPIC_ADDED = "intent_tourpic_added";
    public static final String EXTRA_TOURPIC = "extra_tourpic";
    /**
     * tourpic is taken as a String under EXTRA_TOURPIC, so any structured value must be serialized
     * by the caller and parsed again by receivers.
     */
    public static void sendTourpicAdded(LocalBroadcastManager lbm, String tourpic) {
        Intent intent = new Intent(INTENT_TOURPIC_ADDED);
        intent.putExtra(EXTRA_TOURPIC, tourpic);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_PHOTO_DELETED = "intent_photo_deleted";
    public static void sendPhotoDeleted(LocalBroadcastManager lbm, String guid) {
        Intent intent = new Intent(INTENT_PHOTO_DELETED);
        intent.putExtra(EXTRA_GUID, guid);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_LIVING_CITY_UPDATED = 
            "intent_living_city_updated";
    public static final String EXTRA_CITY = "extra_city";
    /**
     * The City2 is turned into a String by Gson.toJson before sending, so receivers get a String
     * under EXTRA_CITY, not a City2. The web variant below puts its caller's string under the same
     * key.
     */
    public static void sendLivingCityUpdated(LocalBroadcastManager lbm, City2 city) {
        Intent intent = new Intent(INTENT_LIVING_CITY_UPDATED);
        String tmpCity = new com.google.gson.Gson().toJson(city);
        intent.putExtra(EXTRA_CITY, tmpCity);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_WEB_LIVING_CITY_UPDATED = 
            "intent_web_living_city_updated";
    public static void sendWebLivingCityUpdated(LocalBroadcastManager lbm, String city) {
        Intent intent = new Intent(INTENT_WEB_LIVING_CITY_UPDATED);
        intent.putExtra(EXTRA_CITY, city);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_REDDOT_UPDATED = "intent_reddot_updated";
    /**
     * Like the bank card and bill account notices, this carries no extras.
     */
    public static void sendReddotUpdated(LocalBroadcastManager lbm) {
        Intent intent = new Intent(INTENT_REDDOT_UPDATED);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_ORDER_DELETED = "intent_order_deleted";
    public static void sendOrderDeleted(LocalBroadcastManager lbm, String guid) {
        Intent intent = new Intent(INTENT_ORDER_DELETED);
        intent.putExtra(EXTRA_GUID, guid);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_ORDER_CHANGED = "intent_order_changed";
    public static void sendOrderChanged(LocalBroadcastManager lbm, String guid) {
        Intent intent = new Intent(INTENT_ORDER_CHANGED);
        intent.putExtra(EXTRA_GUID, guid);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_WXPAY_RESULT = "intent_wxpay_result";
    public static final String EXTRA_RESULT = "extra_result";
    /**
     * result is stored as a boolean, so receivers must read it with getBooleanExtra. getIntExtra
     * on this key returns its default value instead.
     */
    public static void sendWxpayResult(LocalBroadcastManager lbm, boolean result) {
        Intent intent = new Intent(INTENT_WXPAY_RESULT);
        intent.putExtra(EXTRA_RESULT, result);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_BANK_CARD_CHANGED = "intent_bank_card_changed";
    public static void sendBankCardChanged(LocalBroadcastManager lbm) {
        Intent intent = new Intent(INTENT_BANK_CARD_CHANGED);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_BILL_USER_ACCOUNT_CHANGED = 
            "intent_bill_user_account_changed";
    public static void sendBillUserAccountChanged(LocalBroadcastManager lbm) {
        Intent intent = new Intent(INTENT_BILL_USER_ACCOUNT_CHANGED);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_USER_NICK_CHANGED = "intent_user_nick_changed";
    public static final String EXTRA_NICK_NAME = "extra_nick_name";
    /**
     * uid goes under EXTRA_USER_ID, the key shared with the follow and update notices, and the new
     * nick goes under EXTRA_NICK_NAME.
     */
    public static void sendUserNickChanged(LocalBroadcastManager lbm, String uid,
            String nick) {
        Intent intent = new Intent(INTENT_USER_NICK_CHANGED);
        intent.putExtra(EXTRA_USER_ID, uid);
        intent.putExtra(EXTRA_NICK_NAME, nick);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_COMMENT_ADDED = "intent_comment_added";
    public static void sendCommentAdded(LocalBroadcastManager lbm, String guid) {
        Intent intent = new Intent(INTENT_COMMENT_ADDED);
        intent.putExtra(EXTRA_GUID, guid);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_EVENT_ADDED = "intent_event_added";
    public static void sendEventAdded(LocalBroadcastManager lbm, String guid) {
        Intent intent = new Intent(INTENT_EVENT_ADDED);
        intent.putExtra(EXTRA_GUID, guid);
        lbm.sendBroadcast(intent);
    }

    public static final String INTENT_EVENT_CHANGED = "intent_event_changed";
    public static void sendEventChanged(LocalBroadcastManager lbm, String guid) {
        Intent intent = new Intent(INTENT_EVENT_CHANGED);
        intent.putExtra(EXTRA_GUID, guid);
        lbm.sendBroadcast(intent);
    }

    public static final String EXTRA_USERWRAPPER = "extra_userwrapper";
    /**
     * A follow or unfollow of wrapper's user: the same action as sendUserFollowedChanged, with the
     * uuid and focus type under its keys and the whole wrapper as JSON under EXTRA_USERWRAPPER,
     * for the receivers that read the wrapper.
     */
    public static void sendFollowChanged(LocalBroadcastManager lbm,
            cn.talvivan.model.RecommendedUser wrapper) {
        Intent intent = new Intent(INTENT_USER_FOLLOWED_CHANGED);
        // wrapper and wrapper.getUser() must both be non-null. A null at either throws
        // NullPointerException before anything is broadcast.
        intent.putExtra(EXTRA_USER_ID, wrapper.getUser().getUuid());
        intent.putExtra(EXTRA_IS_FAVORED, wrapper.getFocusType());
        intent.putExtra(EXTRA_USERWRAPPER, CommonUtils.toJson(wrapper));
        lbm.sendBroadcast(intent);
    }
}
