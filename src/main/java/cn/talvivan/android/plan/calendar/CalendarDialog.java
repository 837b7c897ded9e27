/*
 * A bottom dialog lets the user pick one date, or a start and end date, from a paging month
 * calendar, and passes the choice to a listener when confirmed. Three MonthView instances back a
 * ViewPager. Each page change becomes a slide direction, which tells the view at the new position
 * to step one month forward or back. The selection lives in static fields on MonthView: the
 * listener constructor resets them and the confirm button reads them. The month title is refreshed
 * through the onMonthChanged callback.
 */
package cn.talvivan.android.plan.calendar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.customui.calendar.CalendarDate;
import cn.talvivan.customui.calendar.MonthPagerAdapter;
import cn.talvivan.customui.calendar.MonthView;
import cn.talvivan.util.CommonUtils;

public class CalendarDialog extends Dialog implements MonthView.MonthCallback {
    /**
     * Starts at 498, the same page setupPager opens on, so the first page change is compared
     * against the opening page.
     */
    private int currentPosition = 498;
    /**
     * applySlide resets this to NO_SILDE after each use, so a page change that leaves the position
     * unchanged applies no slide.
     */
    private SlideDirection slideDirection = SlideDirection.NO_SILDE;
    private ViewPager viewPager;
    private MonthPagerAdapter<MonthView> pagerAdapter;
    private MonthView[] months;
    private TextView monthTitleText;
    private TextView departDateText;
    private Button confirmButton;
    private ImageButton prevMonthButton;
    private ImageButton nextMonthButton;
    private boolean rangeMode;
    private DateSelectListener listener;
    private Context context;

    public interface DateSelectListener {
        void onDatesConfirmed(CalendarDate start, CalendarDate end);
    }

    enum SlideDirection {RIGHT, LEFT, NO_SILDE}

    /**
     * This constructor leaves rangeMode false, so the dialog runs in single-date mode.
     */
    public CalendarDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }

    protected CalendarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public CalendarDialog(Context context, boolean isRangeMode, DateSelectListener listener) {
        super(context, R.style.my_dialog_bottom);
        this.context = context;
        rangeMode = isRangeMode;
        this.listener = listener;
        setCancelable(true);
        // Clear any selection left over from a previous dialog
        MonthView.startDate = null;
        MonthView.endDate = null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_plan_calendar);
        initViews();
    }

    private void initViews() {
        departDateText = (TextView) findViewById(R.id.tv_choose_depart_date);
        viewPager = (ViewPager) findViewById(R.id.vp_calendar);
        prevMonthButton = (ImageButton) findViewById(R.id.btnPreMonth);
        nextMonthButton = (ImageButton) findViewById(R.id.btnNextMonth);
        monthTitleText = (TextView) findViewById(R.id.tvCurrentMonth);
        confirmButton = (Button) findViewById(R.id.calendar_confirm);
        if (rangeMode) {
            departDateText.setText("选择起止日期");
        }
        prevMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        // Three views are enough because applySlide picks the view by position modulo the array
        // length. For example, page 498 maps to views[0] and page 499 maps to views[1].
        MonthView[] views = new MonthView[3];
        for (int i = 0; i < 3; i++) {
            // The third MonthView argument depends on the mode: 0 in range mode and 1 in
            // single-date mode.
            if (rangeMode) {
                views[i] = new MonthView(context, this, 0);
            } else {
                views[i] = new MonthView(context, this, 1);
            }
        }
        pagerAdapter = new MonthPagerAdapter<>(views);
        setupPager();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rangeMode) {
                    // Range mode needs both ends chosen before it notifies the listener. The
                    // dialog is then hidden rather than dismissed.
                    if (MonthView.startDate != null && MonthView.endDate != null) {
                        listener.onDatesConfirmed(MonthView.startDate, MonthView.endDate);
                        CalendarDialog.this.hide();
                    } else {
                        CommonUtils.showToast(context, "请点击选择出发和结束日期");
                    }
                } else {
                    if (MonthView.startDate != null) {
                        // Single-date mode also passes endDate, which may still be null here.
                        listener.onDatesConfirmed(MonthView.startDate, MonthView.endDate);
                        CalendarDialog.this.hide();
                    } else {
                        CommonUtils.showToast(context, "请点击选择出发日期");
                    }
                }
            }
        });
    }

    /**
     * Left empty: the chosen days are read from MonthView's static fields at confirm time rather
     * than tracked here.
     */
    @Override
    public void onDaySelected(CalendarDate day) {

    }

    @Override
    public void onMonthChanged(CalendarDate date) {
        // Months below 10 get a leading zero, so month 3 shows as "03" and month 11 stays "11".
        int month = date.month;
        String mMonth;
        if (month < 10) {
            mMonth = "0" + String.valueOf(month);
        } else {
            mMonth = String.valueOf(month);
        }
        monthTitleText.setText(date.year + "年" + mMonth + "月");
    }

    /**
     * An equal position leaves the direction unchanged; currentPosition is always updated.
     */
    private void updateSlideDirection(int newPosition) {
        if (newPosition > currentPosition) {
            slideDirection = SlideDirection.RIGHT;
        } else if (newPosition < currentPosition) {
            slideDirection = SlideDirection.LEFT;
        }
        currentPosition = newPosition;
    }

    /**
     * Moving from page 498 to 499 sets RIGHT, so views[499 % 3], which is views[1], shows the next
     * month.
     */
    private void applySlide(int position) {
        months = pagerAdapter.getItems();
        if (slideDirection == SlideDirection.RIGHT) {
            months[position % months.length].showNextMonth();
        } else if (slideDirection == SlideDirection.LEFT) {
            months[position % months.length].showPreviousMonth();
        }
        slideDirection = SlideDirection.NO_SILDE;
    }

    private void setupPager() {
        viewPager.setAdapter(pagerAdapter);
        // Start in the middle so the pager can scroll in both directions
        viewPager.setCurrentItem(498);
        // Only onPageSelected acts. It must compute the direction before applySlide, because
        // applySlide reads and then clears it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSlideDirection(position);
                applySlide(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
