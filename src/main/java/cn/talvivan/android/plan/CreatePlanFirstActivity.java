/*
 * First step of the plan wizard, covering the departure place, the destinations and a month range
 * picked on a paged calendar. It edits the app's current plan; a fixed-city plan takes its
 * departure from a city and district picker instead of typed text, hides the destination row, and
 * uses the departure as its only destination. The calendar is a ViewPager over three reused
 * CalendarView pages, where each page change feeds updateSlideDirection and then
 * updateCalendarPage. The chosen range lives in the static CalendarView.selectedStart and
 * selectedEnd, and saveDraft copies it into the plan on destroy along with the place fields.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.dialog.CityDialog;
import cn.talvivan.customui.ObservableScrollView;
import cn.talvivan.customui.calendar.CalendarMonth;
import cn.talvivan.customui.calendar.CalendarPagerAdapter;
import cn.talvivan.customui.calendar.CalendarView;
import cn.talvivan.customui.imagepicker.util.ImagePicker;
import cn.talvivan.util.TalvivanUtil;

import java.util.ArrayList;
import java.util.List;

public class CreatePlanFirstActivity extends PlanBaseActivity implements View.OnClickListener, CalendarView.CalendarListener {


	private ViewPager calendarPager;
	private ImageButton prevMonthButton;
	private ImageButton nextMonthButton;
	private TextView monthText;
	public EditText placeInput;
	private EditText destInput;
	private LinearLayout destLayout;
    Button nextButton;
	
	/**
	 * These are static, so the chosen city and district outlive this activity instance and are
	 * reused when the screen is built again.
	 */
	public static String cityName = null;
	public static String districtName = null;
	
	/**
	 * When set, the next onResume of a fixed-city plan opens the picker once and then clears the
	 * flag.
	 */
	public static boolean pendingDialog = false;
	List<String> destinations = new ArrayList<String>();
	/**
	 * Splits on commas, whitespace, hyphens, colons, question marks, periods, semicolons and the
	 * Chinese comma, enumeration comma, full stop, semicolon and colon. There is no quantifier, so
	 * "A, B" yields "A", "" and "B", and collectDestinations drops the empty piece.
	 */
	String separatorRegex = "[,\\s\\-:\\?、，。；：.;:]";
    boolean isFixedCity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_create_plan_first);
        ImagePicker.init(this);
		ButterKnife.inject(this);

        plan = TalvivanApp.getCurrentPlan();
        if (plan.isFixedCity()) {
        	isFixedCity = true;
        } else {
        	isFixedCity = false;
        }

		saved = false;
		setHeaderLeftClickListener(new BackClickListener(this));
		showRightText(R.string.cancel,cancelListener);

		initViews();

		new Handler().postDelayed(new DelayedSetupRunnable(this), 200);
	}


	@Override
    public void initViews() {

		((ObservableScrollView)findViewById(R.id.lay_create_plan_first_scroll)).setOnTouchListener(touchListener);
    	calendarPager = (ViewPager) findViewById(R.id.vp_calendar);
		prevMonthButton = (ImageButton) findViewById(R.id.btnPreMonth);
		nextMonthButton = (ImageButton) findViewById(R.id.btnNextMonth);
		monthText = (TextView) findViewById(R.id.tvCurrentMonth);
		placeInput = (EditText) findViewById(R.id.st_place_input);
		destInput = (EditText) findViewById(R.id.ed_place_input);
		destLayout = (LinearLayout) findViewById(R.id.lay_dest);
	    nextButton = (Button)findViewById(R.id.next_step);

		// Needs a non-null departure on the plan, since its length is read to place the caret.
		restoreDraft();
		// Month navigation buttons
		prevMonthButton.setOnClickListener(this);
		nextMonthButton.setOnClickListener(this);

        // The selection is static, so it is cleared here when the plan has no months; otherwise a
        // previous plan's range would still show.
        if (plan.getStartMonth().isEmpty() || plan.getEndMonth().isEmpty()) {
            CalendarView.selectedStart = null;
            CalendarView.selectedEnd = null;
        } else {
             CalendarView.selectedStart = new CalendarMonth(plan.getStartMonth());
             CalendarView.selectedEnd = new CalendarMonth(plan.getEndMonth());
        }

        CalendarView[] calendarViews = new CalendarView[3];
        for(int i=0; i < 3; i++){
        	CalendarView calendarView = new CalendarView(this, this, 0);
        	calendarViews[i] = calendarView;
        }

		calendarAdapter = new CalendarPagerAdapter<CalendarView>(calendarViews);
		setupPager();

        destInput = (EditText) findViewById(R.id.ed_place_input);

		// With no saved departure, the located city prefills the field with the caret at its end,
		// and it also becomes cityName.
		if (TextUtils.isEmpty(plan.getDeparture())){
	        if (TalvivanApp.location != null) {
				String currentCity = TalvivanApp.location.getCity();
				if (!TextUtils.isEmpty(currentCity)) {
					placeInput.setText(currentCity);
					placeInput.setSelection(currentCity.length());
					cityName = currentCity;
				}
            }
        }

        // A fixed-city departure reads "city-district". It comes from the location when nothing is
        // chosen yet and a district is known (city X and district Y give "X-Y"), from the stored
        // names once a district was picked, or else from the saved departure as it is.
        if (isFixedCity) {

        	if  (TextUtils.isEmpty(plan.getDeparture()) ) {
            	if (districtName == null) {
            		if (TalvivanApp.location != null) {
						String currentCity = TalvivanApp.location.getCity();
						String currentDistrict = TalvivanApp.location.getDistrict();
						if (!TextUtils.isEmpty(currentDistrict)) {
							placeInput.setText(currentCity + "-" + currentDistrict);
							placeInput.setSelection((currentCity +"-"+ currentDistrict).length());
							districtName = currentDistrict;
						}
            		}
            	} else {
            		placeInput.setText(cityName + "-" + districtName);
					placeInput.setSelection((cityName +"-"+districtName).length());
            	}
            } else {
            	placeInput.setText(plan.getDeparture());
            }

        	destLayout.setVisibility(View.GONE);
        }

		nextButton.setOnClickListener(new FirstNextClickListener(this));
	}

	@Override
	protected void onResume() {
        super.onResume();

        if (TalvivanApp.finishAll) {
            finish();
        }
		
        // Set again on every resume: a fixed-city field cannot be typed in and reacts to clicks
        // instead, while a free field is typed in and watched for focus.
        if (isFixedCity) {
			placeInput.setFocusableInTouchMode(false);
        	placeInput.setOnClickListener(new DestClickListener(this));

        	if (pendingDialog) {
            	CityDialog cityDialog = new CityDialog(context, cityName, districtName);
				TalvivanUtil.setBottomDialog(cityDialog);
        		cityDialog.show();
        		pendingDialog = false;
        	}
		} else {
			placeInput.setFocusableInTouchMode(true);
			placeInput.setOnFocusChangeListener(new DestFocusListener(this));
		}
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        saveDraft();
        cleanUp();
    }

	// 设置ViewPager页面
	private void setupPager() {
		calendarPager.setAdapter(calendarAdapter);
		// Starts on page 498, the same value currentPage starts with, so the first page change is
		// compared against the right page.
		calendarPager.setCurrentItem(498);
		calendarPager.setOnPageChangeListener(new CalendarPageListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPreMonth:
			calendarPager.setCurrentItem(calendarPager.getCurrentItem() - 1);
			break;
		case R.id.btnNextMonth:
			calendarPager.setCurrentItem(calendarPager.getCurrentItem() + 1);
			break;
		}
	}



	enum SlideDirection {
		RIGHT, LEFT, NO_SILDE
	}

	private int currentPage = 498; // 当前页

	private SlideDirection slideDirection = SlideDirection.NO_SILDE;

	private CalendarView[] pageViews;

	private CalendarPagerAdapter<CalendarView> calendarAdapter;

	@Override
	public void onDateSelected(CalendarMonth selectedCalendarItem) {
	}

	@Override
	public void onMonthChanged(CalendarMonth selectedMonth) {
		int month = selectedMonth.month;
		// The month is zero-padded to two digits, so 3 gives "03" and 11 stays "11"; the header
		// reads year年MM月.
		String monthString = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
		monthText.setText(selectedMonth.year + "年" + monthString + "月");
	}

	/**
	 * Moving from 498 to 499 gives RIGHT and from 499 to 498 gives LEFT, while an equal index
	 * leaves the direction as it was. This must run before updateCalendarPage for the same change.
	 */
	final void updateSlideDirection(int arg0) {
		if (arg0 > currentPage)
			slideDirection = SlideDirection.RIGHT;
		else if (arg0 < currentPage)
			slideDirection = SlideDirection.LEFT;

		currentPage = arg0;
	}

	/**
	 * The view at offSet modulo three steps one month, so offset 499 gives index 1. The direction
	 * is reset afterwards, so a second call without a new slide changes nothing.
	 */
	final void updateCalendarPage(int offSet) {
		pageViews = calendarAdapter.getViews();
		if (slideDirection == SlideDirection.RIGHT) {
			pageViews[offSet % pageViews.length].showNextMonth();
		} else if (slideDirection == SlideDirection.LEFT) {
			pageViews[offSet % pageViews.length].showPreviousMonth();
		}
		slideDirection = SlideDirection.NO_SILDE;
	}

	/**
	 * Rebuilds destinations from the text: empty input leaves the list empty, text with separators
	 * adds each non-empty piece, and text without any is added whole.
	 */
	final void collectDestinations() {
		destinations.clear();
		String destString = destInput.getText().toString().trim();
		if (TextUtils.isEmpty(destString))
			return;

		boolean hasSeparator = false;
		String[] dests = destString.split(separatorRegex);
		if (dests.length > 1) {
			hasSeparator = true;
			for (String dest : dests)
				if (!TextUtils.isEmpty(dest))
					destinations.add(dest);
		}

		if (!hasSeparator) {
			destinations.add(destString);
		}
	}

	@Override
	public void saveDraft() {
		plan.setDeparture(placeInput.getText().toString().trim());
		collectDestinations();
		if (isFixedCity) {
			destinations.clear();
			destinations.add(plan.getDeparture());
		}
		plan.setDestinations(destinations);
		// Months are written only when selected, so a cleared selection never erases months
		// already on the plan.
		if (null != CalendarView.selectedStart)
			plan.setStartMonth(CalendarView.selectedStart.toString());
		if (null != CalendarView.selectedEnd)
			plan.setEndMonth(CalendarView.selectedEnd.toString());
	}

	@Override
	public void restoreDraft() {
		placeInput.setText(plan.getDeparture());
		placeInput.setSelection(plan.getDeparture().length());

		destinations.clear();
		for(String d:plan.getDestinations())
			destinations.add(d);
		showDestinations();

	}

	/**
	 * Joins entries with single spaces, which separatorRegex splits on, so ["A", "B"] shows as "A
	 * B" and parses back to the same two entries.
	 */
	private void showDestinations() {
		String dests = "";
		for (int i=0; i<destinations.size(); i++) {
			dests = dests + destinations.get(i) + " ";
		}
		dests = dests.trim();
		destInput.setText(dests);		
	}

	protected View.OnClickListener cancelListener = new FirstCancelListener(this);

	final void showKeyboard(View view) {
		inputMethodManager.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_FORCED);
	}

	/** The city and district picker of a same-city plan, opened on the choice made so far. */
	final void showCityDialog() {
		CityDialog cityDialog = new CityDialog(context, cityName, districtName);
		TalvivanUtil.setBottomDialog(cityDialog);
		cityDialog.show();
	}
}
