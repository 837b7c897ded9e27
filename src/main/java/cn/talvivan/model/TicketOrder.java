/*
 * Holds one order as Gson reads it: ids and codes, money totals, a person count and unit price,
 * sale, use, evaluation and payment values, refund details, times, a status, a passenger list and
 * a pay time. Fields are bound by @SerializedName keys, so Gson sets status, passengers and
 * payTime even though they have getters only. Absent keys leave 0, 0.0 or null, and nothing here
 * derives one amount from another.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class TicketOrder {
	@SerializedName("Ouid")
	private String ouid;
	
	@SerializedName("SerialCode")
	private String serialCode;
	
	@SerializedName("TicketCode")
	private String ticketCode;
	
	/**
	 * sumAmount and perPrice are doubles, coinsAmount and refundAmount are ints, and sumCoins is a
	 * String, so callers must read each in its own type.
	 */
	@SerializedName("SumAmount")
	private double sumAmount;
	
	@SerializedName("SumCoins")
	private String sumCoins;
	
	@SerializedName("CoinsAmount")
	private int coinsAmount;
	
	/**
	 * Taken as sent; nothing checks that sumAmount equals perPrice times sumPerson, so perPrice
	 * 50.0 with sumPerson 3 need not come with sumAmount 150.0.
	 */
	@SerializedName("SumPerson")
	private int sumPerson;
	
	@SerializedName("PerPrice")
	private double perPrice;

	/**
	 * These flags are kept as ints, and a missing key reads as 0.
	 */
	@SerializedName("IsFlashSale")
	private int isFlashSale;
	
	@SerializedName("IsUsed")
	private int isUsed;
	
	@SerializedName("IsEvaluated")
	private int isEvaluated;
	
	@SerializedName("PaymentType")
	private int paymentType;
	
	/**
	 * refundTime and refundReason stay null until the server sends them, while refundStatus and
	 * refundAmount stay 0.
	 */
	@SerializedName("RefundStatus")
	private int refundStatus;
	
	@SerializedName("RefundTime")
	private String refundTime;
	
	@SerializedName("RefundAmount")
	private int refundAmount;
	
	@SerializedName("RefundReason")
	private String refundReason;
	
	@SerializedName("CreateTime")
	private String createTime;
	
	@SerializedName("UpdateTime")
	private String updateTime;

	public double getPerPrice() {
		return perPrice;
	}

	/**
	 * Takes an int, which is widened to double when stored, so 12 is held as 12.0.
	 */
	public void setPerPrice(int perPrice) {
		this.perPrice = perPrice;
	}

	public int getIsFlashSale() {
		return isFlashSale;
	}

	public void setIsFlashSale(int isFlashSale) {
		this.isFlashSale = isFlashSale;
	}

	public String getOuid() {
		return ouid;
	}

	public void setOuid(String ouid) {
		this.ouid = ouid;
	}

	public String getSerialCode() {
		return serialCode;
	}

	public void setSerialCode(String serialCode) {
		this.serialCode = serialCode;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public double getSumAmount() {
		return sumAmount;
	}

	public void setSumAmount(double sumAmount) {
		this.sumAmount = sumAmount;
	}

	public String getSumCoins() {
		return sumCoins;
	}

	public void setSumCoins(String sumCoins) {
		this.sumCoins = sumCoins;
	}

	public int getCoinsAmount() {
		return coinsAmount;
	}

	public void setCoinsAmount(int coinsAmount) {
		this.coinsAmount = coinsAmount;
	}

	public int getSumPerson() {
		return sumPerson;
	}

	public void setSumPerson(int sumPerson) {
		this.sumPerson = sumPerson;
	}

	public int getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}

	public int getIsEvaluated() {
		return isEvaluated;
	}

	public void setIsEvaluated(int isEvaluated) {
		this.isEvaluated = isEvaluated;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getRefundTime() {
		return refundTime;
	}

	public void setRefundTime(String refundTime) {
		this.refundTime = refundTime;
	}

	public int getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(int refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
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

	

	/**
	 * The order's state; 4 is a completed order (a free sign-up that went through).
	 */
	@SerializedName("Status")
	private int status;

	public int getStatus() {
		return status;
	}

	/** The travellers the order was bought for (a plan order's real-name list). */
	@SerializedName("PassengerList")
	private java.util.List<RealNameInfo> passengers;
	/** When the order was paid. */
	@SerializedName("PayTime")
	private String payTime;

	/**
	 * Returns the held list itself; it is null when PassengerList is absent, so check it before
	 * iterating.
	 */
	public java.util.List<RealNameInfo> getPassengers() {
		return passengers;
	}

	public String getPayTime() {
		return payTime;
	}
}
