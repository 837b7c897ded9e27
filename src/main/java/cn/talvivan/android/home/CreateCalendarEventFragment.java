/*
 * Shows and edits the event form rows: title, place, time, repeat, theme, people, remind, URL and
 * description. It keeps no event of its own. The option lists, selection flags, related users and
 * draft all live on the hosting CreateCalendarEventActivity, which it casts and reads directly. In
 * edit mode it first copies the detail page's event into the rows, then binds each row to a
 * picker, another page or another activity. On publish, collectEventData writes the row texts back
 * into the activity's draft.
 */
package cn.talvivan.android.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.plan.ChooseThemeActivity;
import cn.talvivan.android.tourpic.PoiKeywordSearchActivity;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.DatePickerHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.ItemViewBinder;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateCalendarEventFragment extends BaseFragment {
    public static CreateCalendarEventFragment newInstance() {
        return new CreateCalendarEventFragment();
    }

    @BindView(R.id.calendar_event_title)
    EditText calendarEventTitle;                //标题

    @BindView(R.id.calendar_place)
    View calendarPlace;                           //地点

    @BindView(R.id.calendar_all_day)
    View calendarAllDay;

    @BindView(R.id.calendar_start_time)
    View calendarStartTime;                       //开始时间

    @BindView(R.id.calendar_end_time)
    View calendarEndTime;                         //结束时间

    @BindView(R.id.calendar_repeatable)
    View calendarRepeatable;                      //重复

    @BindView(R.id.calendar_repeatable_end)
    View calendarRepeatableEnd;                   //重复结束时间

    @BindView(R.id.calendar_repeatable_layout)
    LinearLayout calendarRepeatableLayout;

    @BindView(R.id.calendar_theme)
    View calendarTheme;                           //选题

    @BindView(R.id.calendar_person)
    View calendarPerson;

    @BindView(R.id.calendar_remind)
    View calendarRemind;                          //选择提醒

    @BindView(R.id.calendar_url)
    EditText calendarURL;                         //url

    @BindView(R.id.calendar_explain)
    EditText calendarExplain;                   //说明

    /**
     * Description views found inside the row layouts; fillFromEvent and updateRowText write them,
     * and setupRows passes their current text as row subtitles.
     */
    protected TextView repeatText;                //重复

    protected TextView repeatEndText;             //重复结束时间

    protected TextView remindText;                //提醒

    protected TextView themeText;                 //主题

    protected TextView placeText;

    /**
     * Set only by fillFromEvent; setupRows shows it on the place row when editing.
     */
    private String placeName;

    private CreateCalendarEventActivity activity;

    private View rootView;

    private TextView startTimeText;

    private TextView endTimeText;

    /**
     * Chooses date-only or date-and-time values. It is derived from the edited event, flipped by
     * the switch, and read when a time picker opens and when data is collected.
     */
    private boolean allDay;

    private static final String EDIT_EXTRA = "EDIT";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be CreateCalendarEventActivity, whose shared state this fragment reads
        // from its first view creation on.
        activity = (CreateCalendarEventActivity) getActivity();

        rootView = inflater.inflate(R.layout.fragment_calendar_event_creat, container, false);
        ButterKnife.bind(this, rootView);
        // Order matters: the description views must be found before fillFromEvent writes into
        // them, and setupRows runs last so the rows show the filled texts and the derived allDay.
        bindTextViews();
        if (activity.type == CreateCalendarEventActivity.TYPE_EDIT) {      //编辑状态
            fillFromEvent();
        }
        setupRows();

        return rootView;
    }

    private void bindTextViews() {
        placeText = (TextView) calendarPlace.findViewById(R.id.text);                //地点
        // The place text starts grey as a placeholder and turns dark once a place is filled in.
        placeText.setTextColor(activity.getResources().getColor(R.color.grey_text));        //设置灰色

        startTimeText = (TextView) calendarStartTime.findViewById(R.id.description);
        endTimeText = (TextView) calendarEndTime.findViewById(R.id.description);


        repeatText = (TextView) calendarRepeatable.findViewById(R.id.description);

        repeatEndText = (TextView) calendarRepeatableEnd.findViewById(R.id.description);

        themeText = (TextView) calendarTheme.findViewById(R.id.description);

        remindText = (TextView) calendarRemind.findViewById(R.id.description);

        // A new event defaults to now and one hour later; edit mode overwrites both.
        startTimeText.setText(CommonUtils.getCurrentTime());
        endTimeText.setText(CommonUtils.addHours(CommonUtils.getCurrentTime(), 1));

    }

    private void fillFromEvent() {
        // The edit starts from the event as it is, so what the form doesn't show (theme, repeat,
        // remind, people) stays unless it is changed.
        activity.draft = activity.getDetailEvent().getEvent();
        calendarEventTitle.setText(activity.getDetailEvent().getEvent().getTitle());             //标题

        placeText.setTextColor(activity.getResources().getColor(R.color.talvivan_black_text2));
        placeName = activity.getDetailEvent().getEvent().getPlaceName();                              //地点

        // Detects an all-day event: an end time is present, the day difference is zero, and the
        // times are exactly 00:00 and 23:59. A same-day event from 00:00 to 23:59 is all-day; one
        // from 09:00 to 23:59 is not. collectEventData appends the same two times to date-only
        // values, so the pair round-trips.
        if (activity.getDetailEvent().getEvent().getEndTime() != null && !TextUtils.isEmpty(activity.getDetailEvent().getEvent().getEndTime()) &&
                CommonUtils.getDayDiff(activity.getDetailEvent().getEvent().getStartTime(), activity.getDetailEvent().getEvent().getEndTime()).equals("0")) {
            String startTime = CommonUtils.getHourMinute(activity.getDetailEvent().getEvent().getStartTime());
            String endTime = CommonUtils.getHourMinute(activity.getDetailEvent().getEvent().getEndTime());
            if (startTime.equals("00:00") && endTime.equals("23:59")) {
                allDay = true;
            }
        }

        // All-day values keep only their first ten characters, the same part the all-day switch
        // keeps.
        startTimeText.setText(allDay ? activity.getDetailEvent().getEvent().getStartTime().substring(0, 10)
                : activity.getDetailEvent().getEvent().getStartTime());       //开始时间
        endTimeText.setText(allDay ? activity.getDetailEvent().getEvent().getEndTime().substring(0, 10)
                : activity.getDetailEvent().getEvent().getEndTime());         //结束时间

        // repeatType is used directly as an index into the option list and the flags, and the
        // flags are reset so only that option is selected.
        repeatText.setText(activity.getRepeatOptions().get(activity.getDetailEvent().getEvent().getRepeatType()));      //重复

        Arrays.fill(activity.getRepeatSelected(), false);
        activity.getRepeatSelected()[activity.getDetailEvent().getEvent().getRepeatType()] = true;
        repeatEndText.setText(activity.getDetailEvent().getEvent().getEndRepeatDate());      //重复结束

        themeText.setText(activity.getDetailEvent().getTheme().getTitle());               //主题

        // Each stored related user becomes a RecommendedUser appended to the shared list; a
        // missing Uuid reads as an empty string through optString.
        String Json = activity.getDetailEvent().getEvent().getRelateUser();
        if (Json != null)
            try {
                JSONArray array = new JSONArray(Json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject relateUser = array.optJSONObject(i);
                    String username = relateUser.optString("Name");
                    String id = relateUser.optString("Uuid");
                    User user = new User(id,username);
                    RecommendedUser u = new RecommendedUser(user);
                    activity.relatedUsers.add(u);
                }

            } catch (JSONException e) {
            }

        // Remind type 0 means none; other values are shifted by one into the option list, so type
        // 3 shows remindOptions[2].
        if (activity.getDetailEvent().getEvent().getRemindType() == 0) {
            remindText.setText(getString(R.string.nothing));
        } else {
            remindText.setText(activity.getRemindOptions().get(activity.getDetailEvent().getEvent().getRemindType() - 1));
        }   //提醒

        calendarURL.setText(activity.getDetailEvent().getEvent().getRelateUrl());            //url
        calendarExplain.setText(activity.getDetailEvent().getEvent().getBrief());        //说明
    }

    private void setupRows() {
        // The place row shows the generic place label when creating and the event's place name
        // when editing.
        ItemViewBinder.bindDescriptionItem(
                calendarPlace, activity.type == CreateCalendarEventActivity.TYPE_CREATE ? getString(R.string.place) : placeName,
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PoiKeywordSearchActivity.start(activity, PoiKeywordSearchActivity.MODE_LOCATION);
                    }
                }
        );
        ItemViewBinder.bindSwitchItem(
                calendarAllDay, getString(R.string.all_day), allDay,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggling redraws the switch with this same listener. Turning it on keeps
                        // only the first ten characters of both times, and turning it off replaces
                        // them with now and one hour later. The time rows are then bound again to
                        // show the new texts.
                        allDay = !allDay;
                        ItemViewBinder.bindSwitchItem(calendarAllDay, getString(R.string.all_day), allDay, this);
                        if (allDay) {               //如果是全天
                            startTimeText.setText(startTimeText.getText().toString().substring(0, 10));
                            endTimeText.setText(endTimeText.getText().toString().substring(0, 10));
                        } else {
                            startTimeText.setText(CommonUtils.getCurrentTime());
                            endTimeText.setText(CommonUtils.addHours(CommonUtils.getCurrentTime(), 1));
                        }
                        setupTimeRows();
                    }
                }
        );
        setupTimeRows();
        ItemViewBinder.bindTitleSubtextItem(
                calendarRepeatable, getString(R.string.repeatable), null,
                repeatText.getText().toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before the repeat page opens, the repeat-end text is reset to the first
                        // ten characters of the end time.
                        repeatEndText.setText(endTimeText.getText().toString().substring(0, 10));
                        activity.showPage(CreateCalendarEventActivity.PAGE_REPEAT);
                    }
                }
        );
        // Hidden while the first repeat option is selected.
        updateRepeatableVisibility();
        ItemViewBinder.bindTitleSubtextItem(
                calendarRepeatableEnd, getString(R.string.repeatable_end), null, repeatEndText.getText().toString(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeat end is chosen with a date picker that writes into repeatEndText.
                        new DatePickerHelper(activity).createDatePicker(repeatEndText, true).show();
                    }
                }
        );
        ItemViewBinder.bindTitleSubtextItem(
                calendarTheme, getString(R.string.theme), null,
                themeText.getText().toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChooseThemeActivity.startForResult(activity, ChooseThemeActivity.TYPE_CALENDAR);
                    }
                }
        );
        // The people row has no subtitle; its page works on the activity's related users.
        ItemViewBinder.bindTitleSubtextItem(
                calendarPerson, getString(R.string.person), null,
               null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.showPage(CreateCalendarEventActivity.PAGE_PERSON);
                    }
                }
        );
        ItemViewBinder.bindTitleSubtextItem(
                calendarRemind, getString(R.string.remind), null,
                remindText.getText().toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showPage(CreateCalendarEventActivity.PAGE_REMIND);
                    }
                }
        );
    }

    /**
     * Rebinds both time rows with their current text. Each click opens a date-only picker if
     * allDay is set at that moment, otherwise a date-and-time picker, and the choice is written
     * into the matching text view.
     */
    private void setupTimeRows() {
        ItemViewBinder.bindTitleSubtextItem(
                calendarStartTime, getString(R.string.start_time), null,
                startTimeText.getText().toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        (allDay ?
                                new DatePickerHelper(activity).createDatePicker(startTimeText, false) :
                                new DatePickerHelper(activity).createDateTimePicker(startTimeText)).show();        //如果全天，只选日期
                    }
                }
        );
        ItemViewBinder.bindTitleSubtextItem(
                calendarEndTime, getString(R.string.end_time), null,
                endTimeText.getText().toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        (allDay ? new DatePickerHelper(activity).createDatePicker(endTimeText, false)
                                : new DatePickerHelper(activity).createDateTimePicker(endTimeText)).show();
                    }
                }
        );
    }

    /**
     * Reads the activity's first repeat flag; the activity exposes this as refreshRepeatable.
     */
    protected void updateRepeatableVisibility() {
        if (activity.getRepeatSelected()[0]) {
            calendarRepeatableLayout.setVisibility(View.GONE);
        } else {
            calendarRepeatableLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the rows into the activity's draft; the place is copied only when it differs from the
     * placeholder label.
     */
    public void collectEventData() {
        //地点
        if (placeText != null && !placeText.getText().equals(getString(R.string.place)))
            activity.draft.setPlaceName(placeText.getText().toString());

        //标题
        if (calendarEventTitle.getText() != null)
            activity.draft.setTitle(calendarEventTitle.getText().toString());

        //开始时间
        //实体日程-全天状态
        if (allDay) {
            // All-day date-only texts get 00:00 and 23:59, so a start text D becomes D 00:00. An
            // end showing the unimportant label falls back to the start date at 23:59.
            activity.draft.setIsAllDay(1);
            activity.draft.setStartTime(startTimeText.getText().toString() + " 00:00");
            if (endTimeText.getText() != null && !endTimeText.getText().equals(getString(R.string.unimportant)))
                activity.draft.setEndTime(endTimeText.getText().toString() + " 23:59");
            else    //如果选择的结束时间是"不重要"
                activity.draft.setEndTime(startTimeText.getText().toString() + " 23:59");

        }//日程-非全天状态
        else {
            // Timed values are sent as shown, and an unimportant end becomes one hour after the
            // start.
            activity.draft.setIsAllDay(0);
            activity.draft.setStartTime(startTimeText.getText().toString());
            if (endTimeText.getText() != null && !endTimeText.getText().equals(getString(R.string.unimportant)))
                activity.draft.setEndTime(endTimeText.getText().toString());
            else    //如果选择的结束时间是"不重要"
                activity.draft.setEndTime(CommonUtils.addHours(startTimeText.getText().toString(), 1));

        }

        //重复结束事件
        if (activity.draft.getRepeatType() != 0)
            activity.draft.setEndRepeatDate(repeatEndText.getText().toString());


        //网址
        if (calendarURL.getText() != null)
            activity.draft.setRelateUrl(calendarURL.getText().toString());

        //说明
        if (calendarExplain.getText() != null)
            activity.draft.setBrief(calendarExplain.getText().toString());

        // The repeat end is written above only when the draft's repeat type is non-zero; this
        // loading indicator is dismissed by the activity's publish callback.
        activity.showLoading();
    }

    /**
     * Routes a picked value to the row matching one of the SELECT_ codes; a place also switches
     * its text from placeholder grey to dark.
     */
    protected void updateRowText(String text, int type) {
        if (type == SELECT_REPEAT) {
            repeatText.setText(text);
        } else if (type == SELECT_REMIND) {
            remindText.setText(text);
        } else if (type == SELECT_THEME) {
            themeText.setText(text);
        } else if (type == SELECT_PLACE) {
            placeText.setText(text);
            placeText.setTextColor(activity.getResources().getColor(R.color.talvivan_black_text2));
        }
    }

    /**
     * Codes the activity passes through updateFieldText to pick the row.
     */
    public static final int SELECT_REPEAT = 1;
    public static final int SELECT_REMIND = 2;
    public static final int SELECT_THEME = 3;
    public static final int SELECT_PLACE = 4;
}
