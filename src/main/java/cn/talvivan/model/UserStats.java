/*
 * Holds a set of per-user counters and latest-entry texts as Gson maps them from JSON, with a
 * plain getter and setter for each. Nothing is computed here.
 */
package cn.talvivan.model;

import com.google.gson.annotations.SerializedName;

public class UserStats {

	/**
	 * localLeisureNum is a String, unlike the int counters below. It holds the "LocalLeisureNum"
	 * value as text and needs parsing before any arithmetic.
	 */
	@SerializedName("LocalLeisureNum")
	private String localLeisureNum;
	/**
	 * The int counters default to 0 when their keys are absent, so a missing key and a zero count
	 * look the same.
	 */
	@SerializedName("MsgNum")
	private int msgNum;
	@SerializedName("FocusNum")
	private int focusNum;
	@SerializedName("NotifyNum")
	private int notifyNum;
	/**
	 * focusTime and notifyTime are kept as received strings next to their content texts; nothing
	 * here formats or orders them.
	 */
	@SerializedName("FocusTime")
	private String focusTime;
	@SerializedName("FocusContent")
	private String focusContent;
	@SerializedName("NotifyTime")
	private String notifyTime;
	@SerializedName("NotifyContent")
	private String notifyContent;
	@SerializedName("MyselfNum")
	private int myselfNum; 
	@SerializedName("TicketNum")
	private int ticketNum;
	@SerializedName("VisitNum")
	private int visitNum;
	
	/**
	 * Returns the raw text, which is null when the key was missing.
	 */
	public String getLocalLeisureNum() {
		return localLeisureNum;
	}
	public void setLocalLeisureNum(String localLeisureNum) {
		this.localLeisureNum = localLeisureNum;
	}
	public int getMsgNum() {
		return msgNum;
	}
	public void setMsgNum(int msgNum) {
		this.msgNum = msgNum;
	}
	public int getFocusNum() {
		return focusNum;
	}
	public void setFocusNum(int focusNum) {
		this.focusNum = focusNum;
	}
	public int getNotifyNum() {
		return notifyNum;
	}
	public void setNotifyNum(int notifyNum) {
		this.notifyNum = notifyNum;
	}
	public String getFocusTime() {
		return focusTime;
	}
	public void setFocusTime(String focusTime) {
		this.focusTime = focusTime;
	}
	public String getFocusContent() {
		return focusContent;
	}
	public void setFocusContent(String focusContent) {
		this.focusContent = focusContent;
	}
	public String getNotifyTime() {
		return notifyTime;
	}
	public void setNotifyTime(String notifyTime) {
		this.notifyTime = notifyTime;
	}
	public String getNotifyContent() {
		return notifyContent;
	}
	public void setNotifyContent(String notifyContent) {
		this.notifyContent = notifyContent;
	}
	public int getMyselfNum() {
		return myselfNum;
	}
	public void setMyselfNum(int myselfNum) {
		this.myselfNum = myselfNum;
	}
	public int getTicketNum() {
		return ticketNum;
	}
	public void setTicketNum(int ticketNum) {
		this.ticketNum = ticketNum;
	}
	public int getVisitNum() {
		return visitNum;
	}
	public void setVisitNum(int visitNum) {
		this.visitNum = visitNum;
	}
	
	
}
