/*
 * Builds app-level requests: config init and registration, upload tokens, place lookups, auth
 * codes and school search. setConfig gathers device details from DeviceInfo and the channel from
 * TalvivanUtil at call time. The other methods forward their arguments.
 */
package cn.talvivan.api;

import android.content.Context;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.util.DeviceInfo;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

public class ConfigApi extends BaseApi {
	public ConfigApi(Context context) {
		super(context);
	}

	public void initConfig(JsonCallback callback) {
		final String url = "/v6/app/config/init/";
		request(url, null, callback);
	}

	public void setConfig(String clientId, JsonCallback callback) {
		final String url = "/v6/app/config/set/";
		// Any DeviceInfo getter that returns null drops its key, because the builder skips null
		// strings.
		List<NameValuePair> params = new ParamBuilder()
				.add("ClientId", clientId)
				.add("Imei", DeviceInfo.getImei())
				.add("MacAddr", DeviceInfo.getMacAddress2())
				.add("ScreenRes", DeviceInfo.getScreenSize())
				.add("CpuType", DeviceInfo.getOsArch())
				.add("DeviceName", DeviceInfo.getDeviceModel())
				.add("DeviceModel","")
				.add("AppChannel", TalvivanUtil.getUmengChannel(context))
				.build();

		request(url, params, callback);
	}

	public void getUploadToken(String type, JsonCallback callback) {
		final String url = "/v6/photo/qiniu/uptoken/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Type", type)
				.build();
		request(url, params, callback);
	}

	public void listProvinceCities(JsonCallback callback) {
		final String url = "/v6/place/province/city/list/";
		request(url, null, callback);

	}

	/**
	 * cityId is sent under "Lng" and UseLocalId under "Lat".
	 */
	public void listBusinessAreas(String cityId, String UseLocalId,
								  JsonCallback callback) {
		String url = "/v6/place/business/area/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Lng", cityId)
				.add("Lat", UseLocalId)
				.build();
		request(url, params, callback);

	}

	/**
	 * Unlike addLocationParams, coordinates here come from the caller as strings, and each is
	 * dropped if null.
	 */
	public void locateCity(String lat, String lng, String cityName,
			JsonCallback callback) {
		String url = "/v6/place/locate/city/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Lng", lng)
				.add("Lat", lat)
				.add("Addr", cityName)
				.build();
		request(url, params, callback);

	}

	/**
	 * A codeType of -1 omits Type.
	 */
	public void sendAuthCode( String telephoneNum,
							 int codeType, JsonCallback callback) {
		String url = "/v6/msg/phone/authcode/send/";
		List<NameValuePair> params = new ParamBuilder()
				.add("Telephone", telephoneNum)
				.add("Type", codeType)
				.build();
		request(url, params, callback);

	}

	public void searchSchool(String filter,
							 JsonCallback callback) {
		// filter is concatenated straight into the path, with no parameter list.
		String url = "/v6/app/search/school/"+filter;
		request(url, null, callback);

	}
}
