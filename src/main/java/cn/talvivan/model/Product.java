/*
 * Holds one purchasable product as Gson reads it from JSON via @SerializedName keys: its identity
 * and price, flash-sale price and stock, availability window, purchase and refund terms, and
 * timestamps. Every field has a plain getter and setter with no checks, and dates and times stay
 * as the received strings. Nothing here decides whether the flash price or the regular price
 * applies.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {
	/**
	 * tuid comes from the "Tuid" key. Because the annotation fixes the JSON name, the Java field
	 * can be renamed without changing the wire format.
	 */
	@SerializedName("Tuid")
	private String tuid;
	@SerializedName("Type")
	private int type;
	@SerializedName("Name")
	private String name;
	/**
	 * Prices are doubles as received, with no rounding or currency handling here.
	 */
	@SerializedName("Price")
	private double price;
	@SerializedName("FlashPrice")
	private double flashPrice;// 秒杀活动价
	/**
	 * isFlashSale is a boolean field, unlike the int flag isRefundPermit; a missing key leaves it
	 * false.
	 */
	@SerializedName("IsFlashSale")
	private boolean isFlashSale;// 是否参与秒杀活动
	/**
	 * Four separate stock counts are kept: regular and flash, overall and daily. Each defaults to
	 * 0 when its key is absent, and none is derived from another.
	 */
	@SerializedName("Stock")
	private int stock;// 日常库存
	@SerializedName("FlashStock")
	private int flashStock;// 秒杀库存
	@SerializedName("DailyStock")
	private int dailyStock;// 每日库存
	@SerializedName("DailyFlashStock")
	private int dailyFlashStock;// 每日秒杀库存
	/**
	 * userBuyLimit is stored as received, and nothing here enforces it.
	 */
	@SerializedName("UserBuyLimit")
	private int userBuyLimit;
	@SerializedName("AvailDateStart")
	private String availDateStart;
	@SerializedName("AvailDateEnd")
	private String availDateEnd;
	/**
	 * availWeekList is null when the key is absent. The getter returns it as-is and the setter
	 * stores the caller's list reference, so later edits to that list show here.
	 */
	@SerializedName("AvailWeekList")
	private List<Integer> availWeekList;// 可用周列表
	@SerializedName("AvailTimeStart")
	private String availTimeStart;
	@SerializedName("AvailTimeEnd")
	private String availTimeEnd;
	@SerializedName("PurchaseDesc")
	private String purchaseDesc;
	/**
	 * The accessors for isRefundPermit are named getRefundPermit and setRefundPermit, and they
	 * pass the raw int through.
	 */
	@SerializedName("IsRefundPermit")
	private int isRefundPermit;
	@SerializedName("RefundRule")
	private String refundRule;
	/**
	 * saleSuspendTime is an unparsed string, like the flash start and end times below.
	 */
	@SerializedName("SaleSuspendTime")
	private String saleSuspendTime;
	@SerializedName("FlashStartTime")
	private String flashStartTime;// 秒杀活动作效时间
	@SerializedName("FlashEndTime")
	private String flashEndTime;// 秒杀活动结束时间
	@SerializedName("CreateTime")
	private String createTime;
	@SerializedName("UpdateTime")
	private String updateTime;

	public String getTuid() {
		return tuid;
	}

	public void setTuid(String tuid) {
		this.tuid = tuid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getAvailTimeStart() {
		return availTimeStart;
	}

	public void setAvailTimeStart(String availTimeStart) {
		this.availTimeStart = availTimeStart;
	}

	public String getAvailTimeEnd() {
		return availTimeEnd;
	}

	public void setAvailTimeEnd(String availTimeEnd) {
		this.availTimeEnd = availTimeEnd;
	}

	public String getPurchaseDesc() {
		return purchaseDesc;
	}

	public void setPurchaseDesc(String purchaseDesc) {
		this.purchaseDesc = purchaseDesc;
	}

	public int getRefundPermit() {
		return isRefundPermit;
	}

	public void setRefundPermit(int isRefundPermit) {
		this.isRefundPermit = isRefundPermit;
	}

	public String getRefundRule() {
		return refundRule;
	}

	public void setRefundRule(String refundRule) {
		this.refundRule = refundRule;
	}

	public String getSaleSuspendTime() {
		return saleSuspendTime;
	}

	public void setSaleSuspendTime(String saleSuspendTime) {
		this.saleSuspendTime = saleSuspendTime;
	}

	public String getFlashStartTime() {
		return flashStartTime;
	}

	public void setFlashStartTime(String flashStartTime) {
		this.flashStartTime = flashStartTime;
	}

	public String getFlashEndTime() {
		return flashEndTime;
	}

	public void setFlashEndTime(String flashEndTime) {
		this.flashEndTime = flashEndTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public int getUserBuyLimit() {
		return userBuyLimit;
	}

	public void setUserBuyLimit(int userBuyLimit) {
		this.userBuyLimit = userBuyLimit;
	}

	public int getDailyStock() {
		return dailyStock;
	}

	public void setDailyStock(int dailyStock) {
		this.dailyStock = dailyStock;
	}

	public String getAvailDateStart() {
		return availDateStart;
	}

	public void setAvailDateStart(String availDateStart) {
		this.availDateStart = availDateStart;
	}

	public String getAvailDateEnd() {
		return availDateEnd;
	}

	public void setAvailDateEnd(String availDateEnd) {
		this.availDateEnd = availDateEnd;
	}

	public List<Integer> getAvailWeekList() {
		return availWeekList;
	}

	public void setAvailWeekList(List<Integer> availWeekList) {
		this.availWeekList = availWeekList;
	}

	public double getFlashPrice() {
		return flashPrice;
	}

	public void setFlashPrice(double flashPrice) {
		this.flashPrice = flashPrice;
	}

	public boolean isFlashSale() {
		return isFlashSale;
	}

	public void setFlashSale(boolean isFlashSale) {
		this.isFlashSale = isFlashSale;
	}

	public int getFlashStock() {
		return flashStock;
	}

	public void setFlashStock(int flashStock) {
		this.flashStock = flashStock;
	}

	public int getDailyFlashStock() {
		return dailyFlashStock;
	}

	public void setDailyFlashStock(int dailyFlashStock) {
		this.dailyFlashStock = dailyFlashStock;
	}
}
