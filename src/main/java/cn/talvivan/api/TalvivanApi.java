/*
 * Wraps each server endpoint in one method. The method gathers its arguments into name/value
 * pairs, either in a plain list or through a ParamBuilder chain. It then hands them with a path
 * either to request, inherited from BaseApi, or straight to ApiClient.asyncWebCall together with
 * the context kept by BaseApi. Every method returns void, and the server's answer goes to the
 * JsonCallback each caller supplies. Most paths are under /v6. setAppConfig and
 * getPendingPaymentOrders use /v5 paths and are the only two that call ApiClient directly, while a
 * few calls put an id into the path itself instead of a parameter.
 */
package cn.talvivan.api;

import android.content.Context;
import android.text.TextUtils;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.model.Address2;
import cn.talvivan.model.PushSettings;
import cn.talvivan.model.User;
import cn.talvivan.util.DeviceInfo;
import cn.talvivan.util.DataCache;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TalvivanApi extends BaseApi {
	
	public TalvivanApi(Context context) {
		super(context);
	}
	
	/**
	 * Lat, Long and LocType are sent unless both coordinates are 0, which counts as no fix; then
	 * all three are left out. ClientId is left out when empty or null.
	 */
	public void setAppConfig(String cId, double wgLat, double wgLon, JsonCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if(!TextUtils.isEmpty(cId)){
			params.add(new NameValuePair("ClientId", cId));
		}
		// Negative values (south of the equator or west of Greenwich) are sent as they are.
		if((wgLon != 0)||(wgLat != 0)){
			params.add(new NameValuePair("Lat", String.valueOf(wgLat)));
			params.add(new NameValuePair("Long", String.valueOf(wgLon)));
			params.add(new NameValuePair("LocType", String.valueOf(1)));
		}
		// The four device fields are sent on every call, whatever the location or client id.
		params.add(new NameValuePair("IMEI", DeviceInfo.getImei()));
		params.add(new NameValuePair("MAC", DeviceInfo.getMacAddress2()));
		params.add(new NameValuePair("Resolution", DeviceInfo.getScreenSize()));
		params.add(new NameValuePair("CPUType", DeviceInfo.getOsArch()));
		// getLocName is read twice. LocName is left out only for null, so an empty name is still
		// sent.
		if(TalvivanApp.getInstance().getLocName()!=null)
			params.add(new NameValuePair("LocName", TalvivanApp.getInstance().getLocName()));
		// Unlike most methods here, this one goes to a /v5 path through ApiClient directly instead
		// of through request.
		ApiClient.asyncWebCall(context, "/v5/homepage/app/config/set/", params, callback);
	}
	
	// 查看用户信息
	public void getUserInfo(String uid,JsonCallback callback){
		// The uid is joined onto the path rather than sent as a parameter. By Java string
		// concatenation a null uid becomes the text "null" in the path. getUserInfoDetail builds
		// the same request.
		request("/v6/user/info/"+uid, null, callback);
	}
	
	// 获取系统账号信息
	public void getSystemUserInfo(JsonCallback callback){
		// Passes null instead of a parameter list, as most parameterless calls here do.
		request("/v6/app/system/user/info/", null, callback);
	}
	
	// 重设密码
	public void updatePassword(String tel, String pwd, String code, JsonCallback callback){
		// Telephone, Password and AuthCode go in as given, with no local check for empty values.
		// register sends the same three keys to its own path.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("Telephone", tel));
		params.add(new NameValuePair("Password", pwd));
		params.add(new NameValuePair("AuthCode", code));
		request("/v6/user/pwd/update/", params, callback);
	}
	
	// 加关注
	public void addFocus(String uuid, int isNotify, JsonCallback callback) {
		request("/v6/user/focus/add/", new ParamBuilder().add("Uuid", uuid).add("IsNotify", isNotify).build(), callback);
	}
	
	// 获取评价标签
	public void getEvaluation(JsonCallback callback){
		// Unlike the other parameterless calls, this one passes an empty built list rather than
		// null.
		request("/v6/app/talvivan/eval/", new ParamBuilder().build(), callback);
	}
	
	/**
	 * Sends the report as five pairs. The numeric type is turned into decimal text, so type 2 goes
	 * out as "2".
	 */
	public void reportUser(int type, String GUID, String reportReason, String reportDesc, List<String> photoUrlList, JsonCallback callback){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("Guid", GUID));
		params.add(new NameValuePair("ReportReason", reportReason));
		params.add(new NameValuePair("ReportDesc", reportDesc));
		params.add(new NameValuePair("Type", String.valueOf(type)));
		// The list is turned into one string by DataCache before sending.
		params.add(new NameValuePair("PhotoUrlList", DataCache.listToString(photoUrlList)));
		request("/v6/user/report/", params, callback); 
	}
	
	/**
	 * Sends OrderStr alone. Many list methods below, such as getFansList, getNearbyRecommend and
	 * the order lists, follow the same one-parameter shape on their own paths.
	 */
	public void getContactTalvivanList(String orderStr,
			JsonCallback callback) {
		request("/v6/msg/contact/talvivan/list/",
				new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}
	
	public void getFansList(String orderStr, JsonCallback callback){
		request("/v6/user/fans/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
		
	}
	
	/**
	 * 查询推荐
	 * 
	 * @param type 推荐类型
	 * @param other
	 * @param orderStr
	 * @param callback
	 */
	public void searchRecommend(int type, String other, String orderStr, JsonCallback callback){
		request("/v6/msg/rcmd/search/list/", new ParamBuilder().add("Type", type).add("Content", other).add("OrderStr", orderStr).build(), callback);
	}
	
	/**
	 * 根据通讯录获取推荐列表
	 * 
	 * @param content 联系人列表
	 * @param orderStr
	 * @param callback
	 */
	public void getRecommendContacts(String content, String orderStr, JsonCallback callback){
		request("/v6/msg/rcmd/contact/list/", new ParamBuilder().add("Content", content).add("OrderStr", orderStr).build(), callback);
	}
	
	/**
	 * 发送邀请
	 * @param telephone 手机号码
	 * @param callback
	 */
	public void sendInvite(String telephone, JsonCallback callback){
		request("/v6/msg/invite/send/", new ParamBuilder().add("Telephone", telephone).build(), callback);
	}
	
	/**
	 * 获取附近推荐
	 * @param orderStr
	 * @param callback
	 */
	public void getNearbyRecommend(String orderStr, JsonCallback callback){
		request("/v6/msg/rcmd/nearby/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}
	
	public void getRecentContacts(List<String> recentContacts,
			JsonCallback callback){
		// The whole list is given to ParamBuilder under one key, JidList, so its encoding is left
		// to ParamBuilder. reportUser, by contrast, flattens its list with DataCache first.
		request("/v6/msg/contact/recent/list/", new ParamBuilder().add("JidList", recentContacts).build(), callback);
	}
	
	/**
	 * 添加手机文件
	 * 
	 * @param content 文件地址
	 * @param callback
	 */
	public void addPhoneFile(String content, JsonCallback callback){
		request("/v6/msg/phone/file/add/", new ParamBuilder().add("FileUrl", content).build(), callback);
	}
	
	/**
	 * 推荐列表
	 * @param orderStr
	 * @param callback
	 */
	public void getRecommendTalvivanList(String orderStr, JsonCallback callback){
		request("/v6/msg/rcmd/talvivan/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}

	/**
	 * 用户登出
	 * 
	 * @param UUID
	 * @param CID
	 * @param callback
	 */
    public void logout(String UUID, String CID, JsonCallback callback){
    	request("/v6/user/logout/", new ParamBuilder().add("UUID", UUID).add("CID", CID).build(), callback); 
    }
    
    /**
	 * 更新个性化提醒设置
	 * @param callback
	 */
	public void updateNotifySettings(PushSettings notifySettings, JsonCallback callback) {
		// All eleven settings are read from notifySettings and sent as text through
		// String.valueOf. notifySettings must not be null, and every setting is sent on each call,
		// not only the changed ones.
		request("/v6/user/notify/update/", new ParamBuilder().add("InviteComment", String.valueOf(notifySettings.getInviteComment()))
				.add("InviteInterest", String.valueOf(notifySettings.getInviteInterest()))
				.add("InviteJoin", String.valueOf(notifySettings.getInviteJoin()))
				.add("PhotoComment", String.valueOf(notifySettings.getPhotoComment()))
				.add("PhotoLike", String.valueOf(notifySettings.getPhotoLike()))
				.add("PhotoShare", String.valueOf(notifySettings.getPhotoShare()))
				.add("UserFocus", String.valueOf(notifySettings.getUserFocus()))
				.add("FocusLive", String.valueOf(notifySettings.getFocusLive()))
				.add("Authentication", String.valueOf(notifySettings.getAuthentication()))
				.add("RcmdToContact", String.valueOf(notifySettings.getRcmdToContact()))
				.add("VideoAutoPlay", String.valueOf(notifySettings.getVideoAutoPlay())).build(), callback);

	}
	
	/**
	 * 获取红点
	 * @param callback
	 */
	public void getRedDot(JsonCallback callback){
		request("/v6/app/reddot/", null, callback);
	}
    
    public void searchSchool(String orderStr, JsonCallback callback) {
		// Group 1 takes a leading run of characters that are not ASCII letters, digits or CJK
		// ideographs in U+4E00 to U+9FA5, and group 2 takes the first run of such characters after
		// it. For "  北京abc 大学", group 2 is "北京abc", so the request path ends in /school/北京abc.
		Pattern p = Pattern.compile("([^a-zA-Z0-9\\u4E00-\\u9FA5]*)([a-zA-Z0-9\\u4E00-\\u9FA5]+)"); // 最长连续匹配
		// Pattern.matcher throws NullPointerException on a null orderStr, so callers must pass a
		// string.
		Matcher m = p.matcher(orderStr);
		// If nothing matches, as with "" or "!!!", c stays empty and the request goes to the bare
		// /school/ path.
		String c = "";
		// The pattern has two groups, so groupCount is always 2 and only find decides whether
		// group 2 is read.
		if (m.find() && m.groupCount() > 1)
			c = m.group(2);
		request("/v6/app/search/school/" + c, null, callback);
	}
    
    /**
	 * 获取全部订单列表
	 * @param orderStr
	 * @param callback
	 */
	public void getAllOrders(String orderStr, JsonCallback callback){
		// OrderStr is passed through as given. A null value is not replaced here, unlike in
		// getInterestActivities.
		request("/v6/user/order/all/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}

	/**
	 * 获取未评价订单列表
	 * @param orderStr
	 * @param callback
	 */
	public void getUnevaluatedOrders(String orderStr, JsonCallback callback){
		request("/v6/user/order/uneval/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}

	/**
	 * 获取退款中订单列表
	 * @param orderStr
	 * @param callback
	 */
	public void getRefundOrders(String orderStr, JsonCallback callback){
		request("/v6/user/order/refund/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}

	/**
	 * 获取未使用订单列表
	 * @param orderStr
	 * @param callback
	 */
	public void getUnusedOrders(String orderStr, JsonCallback callback){
		request("/v6/user/order/unused/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}

	/**
	 * 获取待付款订单列表
	 * @param orderStr
	 * @param callback
	 */
	public void getPendingPaymentOrders(String orderStr, JsonCallback callback){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("OrderStr", orderStr));
		// This call goes to a /v5 path through ApiClient directly, as setAppConfig does, while the
		// other order lists use /v6 through request.
		ApiClient.asyncWebCall(context, "/v5/user/order/need/payment/list/", params, callback);
	}

    /**
	 * 更新备注
	 * 
	 * @param uuid
	 * @param remark
	 * @param callback
	 */
	public void updateFocusRemark(String uuid, String remark,
			JsonCallback callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("Uuid", uuid));
		params.add(new NameValuePair("Remark", remark));
		request("/v6/user/focus/remark/", params, callback);

	}
    
    /**
	 * 修改用户信息
	 * 
	 * @param userInfo
	 * @param callback
	 */
	public void updateUserInfo(User userInfo, JsonCallback callback){
		// All twelve profile fields are read from userInfo and sent together. userInfo must not be
		// null, and fields the caller left unset are sent as whatever their getters return.
		request("/v6/user/info/update/", new ParamBuilder()
		.add("Nick", userInfo.getNick())
		.add("AvatarUrl", userInfo.getAvatarUrl())
		.add("Gender", userInfo.getGender())
		.add("Birthday", userInfo.getBirthday())
		.add("Stature", userInfo.getStature())
		.add("LiveCityId", userInfo.getLiveCityId())
		.add("School", userInfo.getSchool())
		.add("Industry", userInfo.getIndustry())
		.add("Duty", userInfo.getDuty())
		.add("Salary", userInfo.getSalary())
		.add("Hobby", userInfo.getHobby())
		.add("Signature", userInfo.getSignature()).build(), callback);
	}

	/**
	 * 用户信息详细接口
	 * 
	 * @param uid
	 * @param callback
	 */
	public void getUserInfoDetail(String uid,JsonCallback callback){
		// Same path and null parameters as getUserInfo, so both calls send identical requests.
		request("/v6/user/info/"+uid, null, callback);
	}
	
	/**
	 * 用户登录
	 * 
	 * @param tel
	 * @param pwd
	 * @param callback
	 */
    public void login(String tel, String pwd, JsonCallback callback){
    	request("/v6/user/login/", new ParamBuilder().add("Telephone", tel).add("Password", pwd).build(), callback); 
    }
    
    /**
	 * 用户注册
	 * 
	 * @param tel
	 * @param pwd
	 * @param code
	 * @param callback
	 */
    public void register(String tel, String pwd,String code, JsonCallback callback){
    	request("/v6/user/register/", new ParamBuilder().add("Telephone", tel).add("Password", pwd).add("AuthCode", code).build(), callback); 
    }
    
	/**
	 * 已参加活动列表
	 * 
	 * @param uuid
	 *            用户uuid
	 * @param orderStr
	 * @param callback
	 */
    public void getJoinedActivities(String uuid, String orderStr, JsonCallback callback){
    	request("/v6/user/activ/join/list/", new ParamBuilder().add("Uuid", uuid).add("OrderStr", orderStr).build(), callback); 
    }
    
	/**
	 * 感兴趣活动列表
	 * 
	 * @param uuid
	 *            用户uuid
	 * @param orderStr
	 *            为null时传空字符串
	 * @param callback
	 */
    public void getInterestActivities(String uuid, String orderStr, JsonCallback callback){
    	// Only null is replaced, so a null and an empty orderStr both reach ParamBuilder as the
    	// empty string.
    	if(orderStr == null)
			orderStr = "";
    	request("/v6/user/activ/interest/list/", new ParamBuilder().add("Uuid", uuid).add("OrderStr", orderStr).build(), callback); 
    }

	/**
	 * 删除关注
	 * 
	 * @param uuid
	 * @param callback
	 */
	public void deleteFocus(String uuid, JsonCallback callback) {
		request("/v6/user/focus/del/", new ParamBuilder().add("Uuid", uuid)
				.build(), callback);

	}
	
	/**
	 * 照片消息提醒列表
	 * @param orderStr
	 * @param callback
	 */
	public void getPhotoNotifyList(String orderStr, JsonCallback callback){
		request("/v6/msg/notify/photo/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}

    /**
	 * 提醒消息列表
	 * @param orderStr
	 * @param callback
	 */
	public void getNotifyList(String orderStr, JsonCallback callback){
		request("/v6/msg/notify/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}
	
	/**
	 * 关注列表
	 * @param orderStr
	 * @param callback
	 */
	public void getFocusList(String orderStr, JsonCallback callback){
		request("/v6/msg/focus/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}
    
	/**
	 * 感兴趣活动列表
	 * 
	 * @param orderStr
	 * @param uuid
	 * @param callback
	 */
    public void getInterestActivitiesOrdered(String orderStr, String uuid, JsonCallback callback){
    	// Hits the same path as getInterestActivities with the same two keys. The keys are added
    	// in the opposite order, and a null orderStr is not replaced.
    	request("/v6/user/activ/interest/list/", new ParamBuilder().add("OrderStr", orderStr).add("Uuid", uuid).build(), callback); 
    }
    
    /**
     * 申请退款
     * 
     * @param Ouid order uid
     * @param Reason refund reason
     * @param callback
     */
    public void applyRefund(String Ouid, String Reason, JsonCallback callback){
    	// This is the only /v6 path here outside user, msg and app.
    	request("/v6/sales/order/refund/", new ParamBuilder().add("Ouid", Ouid).add("Reason", Reason).build(), callback);
    }
    
	/**
	 * 获取电子券订单列表
	 * @param orderStr
	 * @param callback
	 */
	public void getElectronicOrders(String orderStr, JsonCallback callback){
		request("/v6/user/order/elec/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}
    
    /**
     * 获取收货地址
     * @param callback
     */
    public void getAddressList(JsonCallback callback){
    	request("/v6/user/address/list/", null, callback);
    }
    
    /**
     * 新增收货地址
     * @param addressInfo
     * @param callback
     */
    public void addAddress(Address2 addressInfo, JsonCallback callback){
    	// AddrUid is sent even when adding, along with the five other fields, so addressInfo must
    	// not be null.
    	request("/v6/user/address/add/", new ParamBuilder()
    	.add("AddrUid", addressInfo.getAddrUid())
    	.add("Name", addressInfo.getName())
    	.add("Telephone", addressInfo.getTelephone())
    	.add("IdCard", addressInfo.getIdCard())
    	.add("CityId", addressInfo.getCityId())
    	.add("AddrDetail", addressInfo.getAddrDetail()).build(), callback);
    }
    
    /**
     * 删除地址
     * @param addressInfo
     * @param callback
     */
    public void deleteAddress(Address2 addressInfo, JsonCallback callback){
    	// Only AddrUid is sent and the other address fields are ignored. setDefaultAddress works
    	// the same way.
    	request("/v6/user/address/del/", new ParamBuilder().add("AddrUid", addressInfo.getAddrUid()).build(), callback);
    }
    
    /**
     * 设为默认
     * @param addressInfo
     * @param callback
     */
	public void setDefaultAddress(Address2 addressInfo, JsonCallback callback){
		request("/v6/user/address/default/", new ParamBuilder().add("AddrUid", addressInfo.getAddrUid()).build(), callback);
	}
	
	/**
	 * 加入静音列表
	 * @param uuid
	 * @param callback
	 */
	public void addQuietMode(String uuid, JsonCallback callback) {
		// addQuietMode, cancelQuietMode and getQuietStatus differ only in path, and each sends the
		// single Uuid key.
		request("/v6/user/quiet/add/", new ParamBuilder().add("Uuid", uuid)
				.build(), callback);
	}

	/**
	 * 从静音列表中删除
	 * @param uuid
	 * @param callback
	 */
	public void cancelQuietMode(String uuid, JsonCallback callback) {
		request("/v6/user/quiet/cancel/", new ParamBuilder().add("Uuid", uuid)
				.build(), callback);
	}

	/**
	 * 检查是否在静音列表中
	 * @param uuid
	 * @param callback
	 */
	public void getQuietStatus(String uuid, JsonCallback callback) {
		request("/v6/user/quiet/status/", new ParamBuilder().add("Uuid", uuid)
				.build(), callback);
	}
    
    /**
     * 获取青豆列表
     * @param callback
     */
	public void getCoinsList(JsonCallback callback){
		request("/v6/user/coins/list/", null, callback);
	}
	
	/**
	 * 最近去过
	 * @param orderStr
	 * @param callback
	 */
	public void getRecentVisitList(String orderStr, JsonCallback callback){
		request("/v6/user/recent/visit/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}
	
	/**
	 * 添加最近去过
	 * @param uuid
	 * @param callback
	 */
	public void addRecentVisit(String uuid, JsonCallback callback){
		// The uuid is joined onto the path with no parameters, as in getUserInfo, so a null uuid
		// becomes "null" in the path.
		request("/v6/user/recent/visit/add/"+uuid, null, callback);
	}
	
	/**
	 * 获取关注的商户列表
	 * @param orderStr
	 * @param callback
	 */
	public void getFocusMerchList(String orderStr, JsonCallback callback){
		// Same OrderStr-only request as getFocusList, but on a /v6/user path instead of /v6/msg.
		request("/v6/user/focus/merch/list/", new ParamBuilder().add("OrderStr", orderStr).build(), callback);
	}


}
