/*
 * Holds one ticket line of an order as Gson reads it: an id, a date string, an order number, a
 * ticket code, the Product bought under ActivTicket and a refund-permission value.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class OrderTicket {
	@SerializedName("Duid")
	private String duid;
	
	@SerializedName("DateStr")
	private String dateStr;
	
	/**
	 * Taken as sent, with no range check; 0 when the key is absent.
	 */
	@SerializedName("OrderNumber")
	private int orderNumber;
	
	@SerializedName("TicketCode")
	private String ticketCode;
	
	@SerializedName("ActivTicket")
	private Product activTicket;

	/**
	 * Kept as an int; 0 when the key is absent, so callers cannot tell a missing value from a 0
	 * sent by the server.
	 */
	@SerializedName("IsRefundPermit")
	private int isRefundPermit;
	
	public String getDuid() {
		return duid;
	}

	public void setDuid(String duid) {
		this.duid = duid;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Product getActivTicket() {
		return activTicket;
	}

	public void setActivTicket(Product activTicket) {
		this.activTicket = activTicket;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public int getIsRefundPermit() {
		return isRefundPermit;
	}

	public void setIsRefundPermit(int isRefundPermit) {
		this.isRefundPermit = isRefundPermit;
	}
}
