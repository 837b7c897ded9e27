package cn.talvivan.model;

public class EventWrapper {

	@com.c.a.a.b_2(a="UserWrapper")
	private RecommendedUser userWrapper;
	@com.c.a.a.b_2(a="Event")
	private CalendarEvent event;
	@com.c.a.a.b_2(a="Activ")
	private Activity2 activ;
	@com.c.a.a.b_2(a="Theme")
	private Article theme;
	public RecommendedUser getUserWrapper() {
		return userWrapper;
	}
	public void setUserWrapper(RecommendedUser userWrapper) {
		this.userWrapper = userWrapper;
	}
	public CalendarEvent getEvent() {
		return event;
	}
	public void setEvent(CalendarEvent event) {
		this.event = event;
	}
	public Activity2 getActiv() {
		return activ;
	}
	public void setActiv(Activity2 activ) {
		this.activ = activ;
	}
	public Article getTheme() {
		return theme;
	}
	public void setTheme(Article theme) {
		this.theme = theme;
	}
	/**
	 * Throws NullPointerException when event is null.
	 */
	public String getEventEuid() {
		return event.getEuid();
	}
}
