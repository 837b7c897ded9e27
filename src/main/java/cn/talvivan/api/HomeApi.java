/*
 * Builds home and local search and list requests. Some methods use ParamBuilder, which drops null
 * strings, -1 ints and null lists. Others build the list by hand, usually sending empty strings
 * instead of nulls. Lists are encoded in two ways. Hand-built pairs use List.toString, which gives
 * [x, y]. The builder's list overload gives ["x","y"].
 */
package cn.talvivan.api;

import android.content.Context;

import cn.talvivan.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeApi extends BaseApi {


	public HomeApi(Context context) {
		super(context);
	}


	public void searchText(String searchText, JsonCallback callback) {
		String url = "/v6/home/search/text/";
		List<NameValuePair> params = new ParamBuilder().add("SearchText",
				searchText).build();
		request(url, params, callback);

	}
	public void listRecommended(String orderStr,JsonCallback callback) {
		final String url = "/v6/home/rcmd/personal/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// OrderStr is left out both when null and when empty.
		if( orderStr != null && !orderStr.isEmpty() )
			params.add(new NameValuePair("OrderStr",orderStr));

		request(url, params, callback);
	}

	public void listSubRecommend(String orderStr,
								 int subType, JsonCallback callback) {
		String url = "/v6/home/rcmd/list/sub/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// SubType is always sent, even when -1.
		params.add(new NameValuePair("SubType", subType + ""));
		if( orderStr != null && !orderStr.isEmpty() )
			params.add(new NameValuePair("OrderStr",orderStr));

		request(url, params, callback);
	}

	public void listBanner(int local, String localCityCode, String orderStr,
						   JsonCallback callback) {
		String url = "/v6/app/banner/activ/list/";
		// Type is dropped when local is -1, and Content is dropped when null.
		List<NameValuePair> params = new ParamBuilder().add("Type", local)
				.add("Content", localCityCode).build();
		// OrderStr is always present, as an empty string when none is given.
		if (orderStr == null)
			orderStr = "";
		params.add(new NameValuePair("OrderStr", orderStr));

		request(url, params, callback);

	}

	/**
	 * dateList must not be null because toString is called on it directly. Its elements are joined
	 * as [x, y].
	 */
	public void searchTextActivities(String searchText,
									 List<String> dateList, int orderType, String orderStr,
									 JsonCallback callback) {
		String url = "/v6/home/search/text/activ/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (searchText == null)
			searchText = "";
		params.add(new NameValuePair("SearchText", searchText));
		params.add(new NameValuePair("DateList", dateList.toString()
				.trim()));
		params.add(new NameValuePair("OrderType", String.valueOf(orderType)));

		if (orderStr == null)
			orderStr = "";

		params.add(new NameValuePair("OrderStr", orderStr));

		request(url, params, callback);

	
	}

	public void searchTextInvites(String searchText, int localThemeId,
								  int genderLimit, int orderType, String orderStr,
								  JsonCallback callback) {
		String url = "/v6/home/search/text/invite/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (searchText == null)
			searchText = "";
		params.add(new NameValuePair("SearchText", searchText));
		// The single theme id is sent under ThemeList as a plain number. For example, 3 is sent as
		// "3", not "[3]".
		params.add(new NameValuePair("ThemeList", String.valueOf(localThemeId)));
		params.add(new NameValuePair("GenderLimit", String.valueOf(genderLimit)));
		params.add(new NameValuePair("OrderType", String.valueOf(orderType)));

		if (orderStr == null)
			orderStr = "";
		params.add(new NameValuePair("OrderStr", orderStr));

		request(url, params, callback);
	
	}

	/**
	 * Same endpoint as searchTextActivities, with an extra ThemeList. Both lists must be non-null.
	 */
	public void searchTextActivitiesByTheme(String searchText,
			List<Integer> themeList, List<String> dateList, int orderType,
			String orderStr, JsonCallback callback) {
		String url = "/v6/home/search/text/activ/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (searchText == null)
			searchText = "";
		params.add(new NameValuePair("SearchText", searchText));
		params.add(new NameValuePair("DateList", dateList.toString()
				.trim()));
		params.add(new NameValuePair("ThemeList", themeList.toString()
				.trim()));
		params.add(new NameValuePair("OrderType", String.valueOf(orderType)));

		if (orderStr == null)
			orderStr = "";
		params.add(new NameValuePair("OrderStr", orderStr));

		request(url, params, callback);

	
	}

	/**
	 * Both lists must be non-null. The dates and themes are encoded as [x, y].
	 */
	public void searchCalendarAll(List<String> dateList,
			List<Integer> themeList, String searchText, int orderType,
			String orderStr, JsonCallback callback) {
		String url = "/v6/home/search/calendar/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (searchText == null)
			searchText = "";
		params.add(new NameValuePair("SearchText", searchText));
		params.add(new NameValuePair("DateList", dateList.toString()
				.trim()));
		params.add(new NameValuePair("ThemeList", themeList.toString()
				.trim()));
		params.add(new NameValuePair("OrderType", String.valueOf(orderType)));

		if (orderStr == null)
			orderStr = "";
		params.add(new NameValuePair("OrderStr", orderStr));

		request(url, params, callback);
	}
	
	

	
	/**
	 * Nothing is checked for null here except orderStr. businessId and orderType are sent even
	 * when -1.
	 */
	public void listBusinessActivities(int businessId,
									   List<String> dateList, List<Integer> themeList, int orderType,
									   String orderStr, JsonCallback callback) {
		String url = "/v6/local/activ/business/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("BusinessAreaId", businessId + ""));
		params.add(new NameValuePair("DateList", dateList.toString()));
		params.add(new NameValuePair("ThemeList", themeList.toString()));
		params.add(new NameValuePair("OrderType", orderType + ""));

		if (orderStr == null)
			orderStr = "";
		params.add(new NameValuePair("OrderStr", orderStr));

		request(url, params, callback);

	}

	/**
	 * This method goes through the builder, so dateList is encoded as a JSON array and omitted
	 * when null. The ints equal to -1 are skipped.
	 */
	public void searchThemeActivities(int dateType,
			int localThemeId, List<String> dateList, int orderType,
			String orderStr, JsonCallback callback) {
		String url = "/v6/app/search/theme/activ/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Type",dateType)
				.add("ThemeId",localThemeId)
				.add("DateList",dateList)
				.add("OrderType",orderType)
				.add("OrderStr", orderStr).build();
		
		request(url, params, callback);
	}

	/**
	 * Each list is optional and is omitted when null. orderType is omitted when -1. SearchText and
	 * OrderStr are always sent, as empty strings when null.
	 */
	public void searchLocalCalendar(String filter, List<Integer> themeList,
									List<String> dateList, List<Integer> businessList, int orderType,
									String orderStr, JsonCallback callback) {
	

		String url = "/v6/local/search/calendar/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (filter == null)
			filter = "";
		params.add(new NameValuePair("SearchText", filter));
		if (dateList != null)
			params.add(new NameValuePair("DateList", dateList.toString()));

		if (themeList != null) {

			params.add(new NameValuePair("ThemeList", themeList.toString()));
		}

		if (businessList != null)
			params.add(new NameValuePair("BusinessList", businessList.toString()));

		if (orderType != -1)
			params.add(new NameValuePair("OrderType", orderType + ""));

		if (orderStr == null)
			orderStr = "";
		params.add(new NameValuePair("OrderStr", orderStr));

		request(url, params, callback);

	}

	public void listLocal(String filter, JsonCallback callback) {
		String url = "/v6/local/activ/list/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// A null filter sends an empty OrderStr; otherwise surrounding whitespace is trimmed.
		if (filter == null)
			params.add(new NameValuePair("OrderStr", ""));
		else
			params.add(new NameValuePair("OrderStr", filter.trim()));

		request(url, params, callback);
	
	}
	
	public void listLocalActivities( JsonCallback callback) {
		// Uses the /v61/ prefix, unlike the other endpoints here.
		String url = "/v61/local/activ/list/";
		request(url, null, callback);
	}


	public void listLocalInvites(String localThemeId,
								 int genderLimit, int orderType, String orderStr, JsonCallback callback) {
		String url = "/v6/local/invite/list/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// localThemeId is added directly, so a null is still sent. genderLimit and orderType are
		// always sent. OrderStr is sent only when non-empty.
		params.add(new NameValuePair("ThemeId", localThemeId));
		params.add(new NameValuePair("GenderLimit", genderLimit + ""));
		params.add(new NameValuePair("OrderType", orderType + ""));
		if( orderStr != null && !orderStr.isEmpty() )
			params.add(new NameValuePair("OrderStr",orderStr));

		request(url, params, callback);
	
	}

	public void listLocalLeisure(int localThemeId,
			int genderLimit,  int orderType, String order,
			JsonCallback callback) {
		String url = "/v6/local/leisure/list/";
		List<NameValuePair> params = new ParamBuilder()
				.add("ThemeId", localThemeId)
				.add("GenderLimit", genderLimit)
				.add("OrderType", orderType)
				.add("OrderStr", order)
				.build();
		request(url, params, callback);
	
	}

	public void listLocalScrollLeisure(JsonCallback callback) {
		String url = "/v6/local/leisure/scroll/list/";
		request(url, null, callback);
	
	}

	public void joinLocalLeisure(int localThemeId, String themeStr,
			String auid, JsonCallback callback) {
		String url = "/v6/local/leisure/join/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// ThemeId is sent only for positive ids, so both 0 and -1 omit it. Auid is always sent.
		if (localThemeId > 0)
			params.add(new NameValuePair("ThemeId", localThemeId + ""));
		if (themeStr != null) {
			params.add(new NameValuePair("ThemeStr", themeStr));
		}
		params.add(new NameValuePair("Auid", auid));
		request(url, params, callback);
	}

	public void listRecommendedAll( String orderStr,
				JsonCallback callback) {
		String url = "/v6/home/rcmd/list/";
		List<NameValuePair> params = new ParamBuilder().add("OrderStr",
				orderStr).build();
		request(url, params, callback);

	}

	public void listLocalFocus(JsonCallback callback) {
		String url = "/v6/local/focus/list/";
		request(url, null, callback);
	
	}



	public void listHomeInvites(String inviteThemeId,
								int inviteGender, int orderType, String inviteFilter,
								JsonCallback callback) {
		String url = "/v6/home/invite/list/";
		// inviteThemeId is a String here, so the builder drops it only when null. inviteGender and
		// orderType are dropped when -1.
		List<NameValuePair> params = new ParamBuilder()
				.add("ThemeId", inviteThemeId)
				.add("GenderLimit", inviteGender)
				.add("OrderType", orderType)
				.add("OrderStr", inviteFilter)
				.build();
		request(url, params, callback);
	
	}

	public void listThemeFocus(int themeFocus, String filter, JsonCallback callback) {
		String url = "/v6/local/focus/theme/list/";
		// A themeFocus of -1 sends only OrderStr.
		List<NameValuePair> params = new ParamBuilder()
				.add("ThemeId",themeFocus)
				.add("OrderStr",filter)
				.build();
		request(url, params, callback);
	}

	public void listLocalFocusRecommend(String filter, JsonCallback callback) {
		String url = "/v6/local/focus/rcmd/list/";
		List<NameValuePair> params = new ParamBuilder()
				.add("OrderStr",filter)
				.build();
			request(url, params, callback);
	
	}

}
