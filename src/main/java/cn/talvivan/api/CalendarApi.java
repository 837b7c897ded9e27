/*
 * Builds calendar requests: day detail, day lists paged before or after a date, text search, free
 * time and focus lists. Each call hands its parameter list, or null, to the inherited request.
 */
package cn.talvivan.api;

import android.content.Context;

import cn.talvivan.callback.JsonCallback;

import java.util.List;

public class CalendarApi extends BaseApi {
	public CalendarApi(Context context) {
		super(context);
	}

	public void getDayDetail(String dateStr, JsonCallback callback) {
		final String url = "/v6/calendar/day/detail/";
		List<NameValuePair> params = new ParamBuilder().add("DateStr", dateStr)
				.build();

		request(url, params, callback);
	}

	/**
	 * lastOrNext selects the paging direction. 0 sends focusDate as PreOrderStr, 1 sends it as
	 * OrderStr, and any other value sends no paging key. These pairs bypass the builder's null
	 * check, so a null focusDate is still added.
	 */
	public void listDay(int lastOrNext, String focusDate,
			JsonCallback callback) {
		final String url = "/v6/calendar/day/list/";
		// The list from build is mutable, which the conditional adds below rely on.
		final List<NameValuePair> params = new ParamBuilder().build();
		if (lastOrNext == 0) {
			params.add(new NameValuePair("PreOrderStr", focusDate));
		} else if (lastOrNext == 1) {
			params.add(new NameValuePair("OrderStr", focusDate));
		}

		request(url, params, callback);

	}

	public void searchCalendar(String filter, String orderStr,
							   JsonCallback callback) {
		String url = "/v6/calendar/search/list/";
		List<NameValuePair> params = new ParamBuilder()
				.add("SearchText", filter)
				.add("OrderStr", orderStr)
				.build();
		request(url, params, callback);

	}

	public void listFreeTime(JsonCallback callback) {
		String url = "/v6/calendar/free/time/list/";
		request(url, null, callback);

	}

	/**
	 * freeTimeStr is sent as given under FreeTimeList; the builder does no formatting.
	 */
	public void markFreeTime(String freeTimeStr,
			JsonCallback callback) {
		String url = "/v6/calendar/free/time/mark/";
		List<NameValuePair> params = new ParamBuilder()
				.add("FreeTimeList", freeTimeStr)
				.build();
		request(url, params, callback);

	}

	public void listDayFocus(String dateStr,String orderStr, JsonCallback callback) {
		String url = "/v6/calendar/day/focus/list/";
		List<NameValuePair> params = new ParamBuilder()
				.add("DateStr", dateStr)
				.add("OrderStr", orderStr)
				.build();
		request(url, params, callback);

	}

}
