/*
 * Builds requests for activities, comments, interests, chat rooms, orders and matches, each sent
 * through the inherited request with the shared encryption flag. Most methods pass arguments
 * through ParamBuilder, which omits null strings and int arguments equal to -1. So callers leave a
 * field out by passing null or -1. A few methods put the id in the URL path and send no parameter
 * list.
 */
package cn.talvivan.api;

import android.content.Context;

import cn.talvivan.callback.JsonCallback;

import java.util.List;

public class ActivityApi extends BaseApi {
	public ActivityApi(Context context) {
		super(context);
	}

	/**
	 * Passing -1 as type sends only Auid.
	 */
	public void addInterest(String auid, int type, JsonCallback callback) {
		final String url = "/v6/activ/interest/add/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Auid", auid)
				.add("Type", type)
				.build();

		request(url, params, callback);
	}

	public void removeInterest(String auid, JsonCallback callback) {
		final String url = "/v6/activ/interest/del/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Auid", auid)
				.build();
		request(url, params, callback);
	}

	public void addShare(String auid, JsonCallback callback) {
		final String url = "/v6/activ/share/add/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Auid", auid)
				.build();
		request(url, params, callback);
	}

	/**
	 * The id goes into the path and the parameter list is null. For example, "42" requests
	 * /v6/activ/detail/42.
	 */
	public void getDetail(String activId, JsonCallback callback) {
		final String url = "/v6/activ/detail/" + activId;
		request(url, null, callback);
	}

	/**
	 * Shares its URL with listCommentsByType, which also sends a Type filter.
	 */
	public void listComments(String auid, String orderStr,
							 JsonCallback callback) {
		String url = "/v6/activ/comment/list/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Auid", auid)
				.add("OrderStr", orderStr)
				.build();
		request(url, params, callback);

	}

	public void listInterests(String auid, String orderStr,
							  JsonCallback callback) {
		String url = "/v6/activ/interest/list/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Auid", auid)
				.add("OrderStr", orderStr)
				.build();
		request(url, params, callback);

	}

	public void listInvites(String auid, String orderStr,
							JsonCallback callback) {
		String url = "/v6/activ/invite/list/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Auid", auid)
				.add("OrderStr", orderStr)
				.build();
		request(url, params, callback);

	}

	/**
	 * coins is a float and is routed to the double overload, so it is always sent; 9.5f becomes
	 * "9.5". The int arguments paymentType and isFlashSale are dropped when -1, and the string
	 * arguments are dropped when null.
	 */
	public void addOrder(String tickets, float coins,
			int paymentType,String contact, int isFlashSale,String addrUid, JsonCallback callback) {
		String url = "/v6/sales/order/add/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Tickets", tickets)
				.add("Coins", coins)
				.add("PaymentType", paymentType)
				.add("Contact", contact)
				.add("IsFlashSale", isFlashSale)
				.add("AddrUid", addrUid)
				.build();
		request(url, params, callback);

	}

	public void getOrderDetail(String oid,
							   JsonCallback callback) {
		String url = "/v6/sales/order/detail/" + oid;
		request(url, null, callback);

	}

	/**
	 * isNotify of -1 sends only RoomName.
	 */
	public void notifyChat(String roomName, int isNotify,
						   JsonCallback callback) {
		String url = "/v6/activ/chat/notify/";
		List<NameValuePair> params = new ParamBuilder()
				.add("RoomName", roomName)
				.add("IsNotify", isNotify)
				.build();
		request(url, params, callback);

	}

	public void getChatStatus(String roomName,
							  JsonCallback callback) {
		String url = "/v6/activ/chat/status/";
		List<NameValuePair> params = new ParamBuilder()
				.add("RoomName", roomName)
				.build();
		request(url, params, callback);

	}

	public void listJoined(String auid,
						   JsonCallback callback) {
		String url = "/v6/activ/join/list/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Auid", auid)
				.build();
		request(url, params, callback);

	}

	/**
	 * The sharedPhotoList argument is sent under the key "Score" and role under "Type". Keep these
	 * key names when changing the signature.
	 */
	public void addComment(String auid,int role, String sharedPhotoList,
			String content, String replyCuid, JsonCallback callback) {
		String url = "/v6/activ/comment/add/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Auid", auid)
				.add("Score", sharedPhotoList)
				.add("Content", content)
				.add("ReplyCuid", replyCuid)
				.add("Type", role)
				.build();
		request(url, params, callback);
	}

	/**
	 * Same endpoint as listComments. A type of -1 makes the request identical to listComments.
	 */
	public void listCommentsByType(String auid,int type, String orderStr,
			JsonCallback callback) {
		String url = "/v6/activ/comment/list/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Auid", auid)
				.add("Type", type)
				.add("OrderStr", orderStr)
				.build();
		request(url, params, callback);

	}

	/**
	 * Each int filter equal to -1 is left out, so any combination of theme, gender and order
	 * filters can be disabled.
	 */
	public void listMatches(int localThemeId, int genderLimit,
			int orderType, String orderStr, JsonCallback callback) {
		String url = "/v6/activ/match/list/";
		List<NameValuePair> params = new ParamBuilder()
				.add("ThemeId", localThemeId)
				.add("GenderLimit", genderLimit)
				.add("OrderType", orderType)
				.add("OrderStr", orderStr)
				.build();
		request(url, params, callback);

	}

	/**
	 * cuid is sent as Auid and cuid1 as Uuid. An inviteType of -1 omits Type.
	 */
	public void addMatch(String cuid,String cuid1, int inviteType,
			JsonCallback callback) {
		String url = "/v6/activ/match/add/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Auid", cuid)
				.add("Uuid", cuid1)
				.add("Type", inviteType)
				.build();
		request(url, params, callback);

	}

	public void backMatch( JsonCallback callback) {
		String url = "/v6/activ/match/back/";
		// Sends an empty list rather than null.
		List<NameValuePair> params = new ParamBuilder().build();
		request(url, params, callback);

	}

	public void getMatchMessages(String uuid, JsonCallback callback) {
		// The uuid goes into the path.
		String url = "/v6/msg/activ/match/" + uuid;
		request(url, null, callback);
	}

}
