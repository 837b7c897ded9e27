/*
 * Calendar decorator that circles the current day.
 */
package cn.talvivan.customui;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class TodayDecorator implements DayViewDecorator {

	@Override
	public boolean shouldDecorate(CalendarDay date) {
		return CalendarDay.today().equals(date);

	}

	@Override
	public void decorate(DayViewFacade view) {
		// A new span is made on each decorate call.
		view.addSpan(new CircleBackgroundSpan());
	}
}
