/*
 * Runs the home schedule screen: a header with a day/week toggle, search and add buttons, and two
 * child panes for the day and week views. The toggle flips selectedTab through showTab. showTab
 * creates each child fragment the first time it is needed, in its own frame, then shows the chosen
 * pane and hides the other in one transaction. Picking the tab that is already selected asks that
 * pane to refresh if it implements Refreshable. When the host activity is ready, the day pane is
 * opened, and the free-time marking screen is launched if no marking is recorded or the last one
 * is more than seven whole days old.
 */
package cn.talvivan.android.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.callback.Refreshable;
import cn.talvivan.util.RuntimeStore;

/**
 * 首页 日程界面
 */
public class CalendarFragment extends BaseFragment {

    @BindView(R.id.calendar_switch_img)
    ImageView calendarSwitchImg;
    @BindView(R.id.calendar_switch)
    LinearLayout calendarSwitch;
    @BindView(R.id.calendar_place)
    TextView calendarPlace;
    @BindView(R.id.calendar_add)
    LinearLayout calendarAdd;
    @BindView(R.id.calendar_search)
    LinearLayout calendarSearch;
    @BindView(R.id.calendar_header)
    RelativeLayout calendarHeader;
    @BindView(R.id.fragment_day)
    FrameLayout fragmentDay;
    @BindView(R.id.fragment_week)
    FrameLayout fragmentWeek;
    @BindView(R.id.container)
    FrameLayout container;


    /**
     * Child panes indexed by TAB_DAY and TAB_WEEK. A slot stays null until showTab first creates
     * that pane, and later calls reuse the same instance.
     */
    private final Fragment[] fragments = new Fragment[2];

    private static final int TAB_DAY = 0;
    private static final int TAB_WEEK = 1;

    /**
     * Starts as TAB_DAY, the same tab onActivityCreated opens, and this decides which branch of
     * showTab that first call takes.
     */
    private int selectedTab = TAB_DAY;

    /**
     * Captured in onCreateView and used by the add button; the search handler calls getActivity()
     * again instead.
     */
    private FragmentActivity activity;

    /**
     * Indexed directly by the tab constants, so its order must match TAB_DAY = 0 and TAB_WEEK = 1.
     */
    private final int[] switchIcons = {
            R.drawable.calendar_switch_day,
            R.drawable.calendar_switch_week,
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        activity = getActivity();
        // Must run before the listeners below, because the clickable views are only assigned by
        // this bind.
        ButterKnife.bind(this, view);

        calendarSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the view: day goes to week and week goes back to day.
                switch (selectedTab) {
                    case TAB_DAY:
                        showTab(TAB_WEEK);
                        break;
                    case TAB_WEEK:
                        showTab(TAB_DAY);
                        break;
                }
            }
        });
        calendarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarSearchActivity.start(getActivity());
            }
        });
        calendarAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateCalendarEventActivity.start(activity, 1);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // selectedTab already equals TAB_DAY here, so this call adds the day pane and takes the
        // refresh branch of showTab. No show/hide transaction runs and the switch icon is not set
        // by this call.
        showTab(TAB_DAY);
        promptMarkFreeTime();
    }

    /***
     * 提示标记空闲时间
     */
    private void promptMarkFreeTime() {
        long lastMarkFreeTime = RuntimeStore.getInstance(getActivity()).getLastMarkFreeTime();
        long now = System.currentTimeMillis();
        // Integer division turns the elapsed milliseconds into whole days, rounding down, so the
        // prompt only appears from eight full days on: 7.9 days gives 7 and is skipped, while 8.0
        // days gives 8. A negative stored time counts as never marked.
        if (lastMarkFreeTime < 0 || (now - lastMarkFreeTime) / 1000 / 3600 / 24 > 7) {
            MarkFreeTimeActivity.start(getActivity());
        }
    }

    /**
     * Creates the requested pane on first use. If it is already the selected tab, the pane is
     * refreshed. Otherwise it becomes the selected tab, the icon is updated, and it is shown while
     * the other pane is hidden. tab must be TAB_DAY or TAB_WEEK, because it also indexes
     * switchIcons. Nothing happens while the fragment is detached from an activity.
     */
    public void showTab(int tab) {
        if (getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            Fragment fragment = null;
            switch (tab) {
                case TAB_DAY:
                    if (fragments[TAB_DAY] == null) {
                        fragments[TAB_DAY] = new CalendarDayFragment();
                        // Each pane has its own container, so this replace only affects that
                        // frame. This add is committed separately, before the show/hide
                        // transaction below.
                        fm.beginTransaction().replace(R.id.fragment_day,
                                fragments[TAB_DAY]).commit();
                    }
                    fragment = fragments[TAB_DAY];
                    break;
                case TAB_WEEK:
                    if (fragments[TAB_WEEK] == null) {
                        fragments[TAB_WEEK] = new CalendarWeekFragment();
                        fm.beginTransaction().replace(R.id.fragment_week,
                                fragments[TAB_WEEK]).commit();
                    }
                    fragment = fragments[TAB_WEEK];
                    break;
            }

            // Choosing the visible tab again reloads it instead of switching, but only for panes
            // that implement Refreshable.
            if (selectedTab == tab) {
                if (fragment instanceof Refreshable) {
                    ((Refreshable) fragment).refresh();
                }
            } else {
                selectedTab = tab;
                updateSwitchIcon(selectedTab);

                FragmentTransaction ft = fm.beginTransaction();
                // Only panes that already exist are shown or hidden; null slots are skipped.
                for (Fragment frag : fragments) {
                    if (frag != null) {
                        if (frag == fragment) {
                            ft.show(frag);
                        } else {
                            ft.hide(frag);
                        }
                    }
                }
                ft.commit();
            }
        }
    }

    /**
     * 更新页面上的icon
     */
    private void updateSwitchIcon(int tab) {
        calendarSwitchImg.setImageResource(switchIcons[tab]);
    }
}
