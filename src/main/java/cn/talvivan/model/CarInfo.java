package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * A driver's car identity: owner, car details, the route and daily price offered, the three
 * verification photos and the review status (codes as in VerifyStatus).
 */
public class CarInfo {

    @SerializedName("OwnerName")
    private String ownerName;
    @SerializedName("IdCardNum")
    private String idCardNum;
    @SerializedName("Brand")
    private String brand;
    @SerializedName("Type")
    private String type;
    @SerializedName("Color")
    private String color;
    @SerializedName("Plate")
    private String plate;
    @SerializedName("SeatsNum")
    private int seatsNum;
    @SerializedName("CarAge")
    private int carAge;
    @SerializedName("DriveAge")
    private int driveAge;
    @SerializedName("ServiceRoute")
    private String serviceRoute;
    @SerializedName("RoutePrice")
    private int routePrice;
    @SerializedName("ServiceNum")
    private int serviceNum;
    @SerializedName("VerifyPicUrl")
    private String verifyPicUrl;
    @SerializedName("CarPicUrl")
    private String carPicUrl;
    @SerializedName("VehicleLicenceUrl")
    private String vehicleLicenceUrl;
    @SerializedName("AuthStatus")
    private int authStatus;
    @SerializedName("FailReason")
    private String failReason;

    public CarInfo() {
    }

    /** Reads the same keys as Gson does; missing keys leave the defaults. */
    public CarInfo(JSONObject json) {
        ownerName = json.optString("OwnerName", null);
        idCardNum = json.optString("IdCardNum", null);
        brand = json.optString("Brand", null);
        type = json.optString("Type", null);
        color = json.optString("Color", null);
        plate = json.optString("Plate", null);
        seatsNum = json.optInt("SeatsNum");
        carAge = json.optInt("CarAge");
        driveAge = json.optInt("DriveAge");
        serviceRoute = json.optString("ServiceRoute", null);
        routePrice = json.optInt("RoutePrice");
        serviceNum = json.optInt("ServiceNum");
        verifyPicUrl = json.optString("VerifyPicUrl", null);
        carPicUrl = json.optString("CarPicUrl", null);
        vehicleLicenceUrl = json.optString("VehicleLicenceUrl", null);
        authStatus = json.optInt("AuthStatus");
        failReason = json.optString("FailReason", null);
    }

    /** The review states of a car identity, with the codes and labels of VerifyStatus. */
    public enum AuthStatusText {
        UNAUTH(VerifyStatus.UNAUTH), PASSED_VERIFY(VerifyStatus.PASSED_VERIFY),
        FAILED_VERIFY(VerifyStatus.FAILED_VERIFY), WAITING_VERIFY(VerifyStatus.WAITING_VERIFY);

        private final VerifyStatus status;

        AuthStatusText(VerifyStatus status) {
            this.status = status;
        }

        public int getCode() {
            return status.getCode();
        }

        public String getText() {
            return status.getLabel();
        }

        public static String getStatusText(int code) {
            return VerifyStatus.labelOf(code);
        }
    }

    public String getOwnerName() { return ownerName; }
    public void setOwnerName(String ownerName) { this.ownerName = ownerName; }
    public String getIdCardNum() { return idCardNum; }
    public void setIdCardNum(String idCardNum) { this.idCardNum = idCardNum; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getPlate() { return plate; }
    public void setPlate(String plate) { this.plate = plate; }
    public int getSeatsNum() { return seatsNum; }
    public void setSeatsNum(int seatsNum) { this.seatsNum = seatsNum; }
    public int getCarAge() { return carAge; }
    public void setCarAge(int carAge) { this.carAge = carAge; }
    public int getDriveAge() { return driveAge; }
    public void setDriveAge(int driveAge) { this.driveAge = driveAge; }
    public String getServiceRoute() { return serviceRoute; }
    public void setServiceRoute(String serviceRoute) { this.serviceRoute = serviceRoute; }
    public int getRoutePrice() { return routePrice; }
    public void setRoutePrice(int routePrice) { this.routePrice = routePrice; }
    public int getServiceNum() { return serviceNum; }
    public void setServiceNum(int serviceNum) { this.serviceNum = serviceNum; }
    public String getVerifyPicUrl() { return verifyPicUrl; }
    public void setVerifyPicUrl(String verifyPicUrl) { this.verifyPicUrl = verifyPicUrl; }
    public String getCarPicUrl() { return carPicUrl; }
    public void setCarPicUrl(String carPicUrl) { this.carPicUrl = carPicUrl; }
    public String getVehicleLicenceUrl() { return vehicleLicenceUrl; }
    public void setVehicleLicenceUrl(String vehicleLicenceUrl) { this.vehicleLicenceUrl = vehicleLicenceUrl; }
    public int getAuthStatus() { return authStatus; }
    public void setAuthStatus(int authStatus) { this.authStatus = authStatus; }
    public String getFailReason() { return failReason; }
    public void setFailReason(String failReason) { this.failReason = failReason; }

    // The names the car rows and order screens read the same values under.

    /** The car photo shown in lists. */
    public String getImageUrl() { return carPicUrl; }
    public String getPhotoUrl() { return carPicUrl; }
    /** One line describing the car: brand and model. */
    public String getInfo() {
        return (brand == null ? "" : brand) + (type == null ? "" : " " + type);
    }
    public int getSeatNum() { return seatsNum; }
    public int getPrice() { return routePrice; }
    public int getServedCount() { return serviceNum; }
    public int getDriveYears() { return driveAge; }
    public int getCarYears() { return carAge; }
    public String getPlateNumber() { return plate; }
    public String getCarModel() { return type; }
    public String getCarColor() { return color; }
    public int getStatus() { return authStatus; }
}
