package cn.talvivan.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.CarInfo;

/**
 * The plan generation's contact-side endpoints: the Alipay order for an amount and its status,
 * and the user's car information.
 */
public class ContactApi extends BaseApi {
    public ContactApi(Context context) {
        super(context);
    }

    /**
     * Creates (isNew 1) or reuses (isNew 0) an Alipay order for the amount; the answer carries
     * the trade number and the order string for the Alipay SDK.
     */
    public void createOrder(String amount, int isNew, JsonCallback callback) {
        request("/v6/plan/alipay/order/create/",
                new ParamBuilder().add("Amount", amount)
                        .add("IsNew", isNew)
                        .build(),
                callback);
    }

    /** The payment status of an Alipay trade. */
    public void queryOrderStatus(String tradeNo, JsonCallback callback) {
        request("/v6/plan/alipay/order/status/",
                new ParamBuilder().add("TradeNo", tradeNo).build(),
                callback);
    }

    /** The current user's car information; a failure status or an unreadable reply fails. */
    public void loadCarInfo(final IApiCallback<CarInfo> callback) {
        request("/v6/plan/car/info/", new ParamBuilder().build(), new JsonCallback() {
            @Override
            public void onResponse(int status, JSONObject data, String msg) throws JSONException {
                if (status == 0 && data != null) {
                    JSONObject car = data.has("CarInfo") ? data.getJSONObject("CarInfo") : data;
                    callback.onSuccess(new CarInfo(car));
                } else {
                    callback.onFail(new ApiException(status, msg));
                }
            }
        });
    }

    /** The routes the user has written, with their days and places. */
    public void fetchRoutes(String token, JsonCallback callback) {
        this.request("/v6/plan/route/list/", new ParamBuilder().add("Token", token).build(), callback);
    }

    /** Sends the car identity form (details, route, price and the three photo URLs) for review. */
    public void submitCarInfo(CarInfo carInfo, JsonCallback callback) {
        this.request("/v6/plan/car/submit/",
                new ParamBuilder().add("OwnerName", carInfo.getOwnerName())
                        .add("IdCardNum", carInfo.getIdCardNum())
                        .add("Brand", carInfo.getBrand())
                        .add("Type", carInfo.getType())
                        .add("Plate", carInfo.getPlate())
                        .add("SeatsNum", carInfo.getSeatsNum())
                        .add("CarAge", carInfo.getCarAge())
                        .add("DriveAge", carInfo.getDriveAge())
                        .add("ServiceRoute", carInfo.getServiceRoute())
                        .add("RoutePrice", carInfo.getRoutePrice())
                        .add("VerifyPicUrl", carInfo.getVerifyPicUrl())
                        .add("CarPicUrl", carInfo.getCarPicUrl())
                        .add("VehicleLicenceUrl", carInfo.getVehicleLicenceUrl())
                        .build(),
                callback);
    }

    /** The plans related to the user's services (as guide or car provider). */
    public void fetchRelatedPlans(String token, JsonCallback callback) {
        this.request("/v6/plan/related/list/",
                new ParamBuilder().add("Token", token).build(),
                callback);
    }

    /**
     * A page of users of one kind (1 tourists, 2 local guides) near the user's city, from the
     * offset on.
     */
    public void requestUsersByType(int offset, int pageIndex, int userType, JsonCallback callback) {
        this.request("/v6/plan/user/type/list/", new ParamBuilder()
                        .add("Offset", offset)
                        .add("PageIndex", pageIndex)
                        .add("UserType", userType)
                        .build(),
                callback);
    }

    /** A page of the users of a named kind, e.g. a place's local guides; orderStr pages on. */
    public void requestUsersByTypeName(String typeName, String orderStr, JsonCallback callback) {
        this.request("/v6/plan/user/typename/list/", new ParamBuilder()
                        .add("TypeName", typeName)
                        .add("OrderStr", orderStr)
                        .build(),
                callback);
    }

    /**
     * A page of the users near a position (-1, -1 when there is none), filtered as the user
     * filter dialog chose: 0 all, 1 men, 2 women, 3 real-name verified.
     */
    public void requestNearbyDuckrs(double longitude, double latitude, int range, int filter,
                                    int pageIndex, String orderStr, JsonCallback callback) {
        this.request("/v6/plan/nearby/talvivan/list/", new ParamBuilder()
                        .add("Longitude", String.valueOf(longitude))
                        .add("Latitude", String.valueOf(latitude))
                        .add("Range", range)
                        .add("Filter", filter)
                        .add("PageIndex", pageIndex)
                        .add("OrderStr", orderStr)
                        .build(),
                callback);
    }

    /** A page of the users with plans near a position, from the offset on, filtered likewise. */
    public void requestNearbyPlanUsers(double longitude, double latitude, int range, int offset,
                                       int pageIndex, int filter, JsonCallback callback) {
        this.request("/v6/plan/nearby/plan/user/list/", new ParamBuilder()
                        .add("Longitude", String.valueOf(longitude))
                        .add("Latitude", String.valueOf(latitude))
                        .add("Range", range)
                        .add("Offset", offset)
                        .add("PageIndex", pageIndex)
                        .add("Filter", filter)
                        .build(),
                callback);
    }

    /**
     * A user's home page: the user ("User") with the plans the user takes partners for
     * ("PartnerPlanList"), tour pics ("TourPicList"), tour wall entries ("TourWallList") and, for
     * a car provider, the car ("CarIdentity").
     */
    public void getUserHome(String userUuid, JsonCallback callback) {
        this.request("/v6/plan/user/home/", new ParamBuilder()
                        .add("UserUuid", userUuid)
                        .build(),
                callback);
    }
}
