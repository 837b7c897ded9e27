package cn.talvivan.model;

import com.c.a.a.b_2;

/**
 * Counters and latest-entry text for a user; every field stays at 0 or null until set.
 */
public class UserStats {

	/**
	 * A String while the other counts are int, so callers must parse it themselves and handle
	 * null.
	 */
	@b_2(a="LocalLeisureNum")
	private String localLeisureNum;
	@b_2(a="MsgNum")
	private int msgNum;
	@b_2(a="FocusNum")
	private int focusNum;
	@b_2(a="NotifyNum")
	private int notifyNum;
	/**
	 * Focus and notify times are plain strings; nothing here parses, orders or compares them.
	 */
	@b_2(a="FocusTime")
	private String focusTime;
	@b_2(a="FocusContent")
	private String focusContent;
	@b_2(a="NotifyTime")
	private String notifyTime;
	@b_2(a="NotifyContent")
	private String notifyContent;
	@b_2(a="MyselfNum")
	private int myselfNum; 
	@b_2(a="TicketNum")
	private int ticketNum;
	@b_2(a="VisitNum")
	private int visitNum;
	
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
