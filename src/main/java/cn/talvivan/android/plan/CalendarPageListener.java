package cn.talvivan.android.plan;

import android.support.v4.view.ViewPager;

/**
 * The month pager of the first step: a newly selected page first records the slide direction,
 * then moves that page's calendar by a month.
 */
class CalendarPageListener implements ViewPager.OnPageChangeListener {
    private final CreatePlanFirstActivity host;

    CalendarPageListener(CreatePlanFirstActivity host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        host.updateSlideDirection(position);
        host.updateCalendarPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
