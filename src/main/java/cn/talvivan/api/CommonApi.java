/*
 * Exposes server endpoints for app configuration, upload tokens, places, phone auth codes and
 * school search. Each method builds a parameter list with ParamBuilder, or passes none, and hands
 * the path, parameters and listener to the inherited request method. Replies reach the caller
 * through the ResponseListener.
 */
package cn.talvivan.api;

import android.content.Context;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.util.DeviceInfo;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

@SuppressWarnings("unchecked")
public class CommonApi extends BaseApi {

    public CommonApi(Context context) {
        super(context);
    }

    /**
     * 获取配置信息
     * 
     */
    public void initConfig(ResponseListener respListener) {
        // The null is cast to List<NameValuePair> so the call resolves to the request variant that
        // takes a parameter list.
        request("/v6/app/config/init/", (List<NameValuePair>) null, respListener);
    }

    public void setAppConfig(String clientId, ResponseListener respListener) {
        // DeviceName carries the device model from DeviceInfo, and the DeviceModel key is sent as
        // an empty string.
        request("/v6/app/config/set/",
                new ParamBuilder()
                        .add("ClientId", clientId)
                        .add("Imei", DeviceInfo.getImei())
                        .add("MacAddr", DeviceInfo.getMacAddress2())
                        .add("ScreenRes", DeviceInfo.getScreenSize())
                        .add("CpuType", DeviceInfo.getOsArch())
                        .add("DeviceName", DeviceInfo.getDeviceModel())
                        .add("DeviceModel", "")
                        .add("AppChannel", TalvivanUtil.getUmengChannel(context))
                        .build(), respListener);
    }

    public void getUploadToken(String type, ResponseListener respListener) {
        // Type is forwarded unchanged to the Qiniu upload-token path.
        request("/v6/photo/qiniu/uptoken/", new ParamBuilder().add("Type", type).build(), respListener);
    }

    public void getProvinceCityList(ResponseListener respListener) {
        request("/v6/place/province/city/list/", (List<NameValuePair>) null, respListener);
    }

    public void getBusinessArea(String lng, String lat, ResponseListener respListener) {
        request("/v6/place/business/area/", new ParamBuilder().add("Lng", lng).add("Lat", lat).build(), respListener);
    }

    public void locateCity(String lng, String lat, String addr, ResponseListener respListener) {
        request("/v6/place/locate/city/",
                new ParamBuilder().add("Lng", lng).add("Lat", lat).add("Addr", addr).build(), respListener);
    }

    public void sendAuthCode(String tel, int type, ResponseListener respListener) {
        // The int type is added directly, with no conversion in this method.
        request("/v6/msg/phone/authcode/send/",
                new ParamBuilder().add("Telephone", tel).add("Type", type).build(), respListener);
    }

    public void searchSchool(String content, ResponseListener respListener) {
        // The search text goes into the path rather than a parameter, with no encoding here, so
        // "abc" gives "/v6/app/search/school/abc".
        request("/v6/app/search/school/" + content, (List<NameValuePair>) null, respListener);
    }
}
