/*
 * Lets the user mark free slots for the coming seven days and saves them to the server. onCreate
 * labels seven date headers starting today and fills a grid with 21 cells all set to 1. It then
 * asks the server for the stored list, and each tap on a cell flips it between 1 and 0.
 * selectedStates is what the grid shows and what gets saved, while originalStates keeps the
 * server's list so that leaving can compare the two and offer to save changes. A save that returns
 * 0 records the mark in RuntimeStore and closes the screen.
 */
package cn.talvivan.android.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.android.adapter.FreeTimeAdapter;
import cn.talvivan.api.CalendarApi;
import cn.talvivan.customui.AverageGridView;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimeStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkFreeTimeActivity extends SimpleSubpageActivity {

    /**
     * Replaced with a new instance on every refresh rather than notified of changes.
     */
    private FreeTimeAdapter adapter;
    private CalendarApi controller;
    /**
     * One entry per grid cell, mirroring the server's true/false as 1/0; starts as 21 ones and may
     * be replaced by the server list.
     */
    private List<Integer> selectedStates = new ArrayList<>();
    /**
     * Stays empty if the fetch fails or never answers, and in that case confirmExit closes the
     * screen without asking.
     */
    private List<Integer> originalStates = new ArrayList<>();
    /**
     * Becomes true on the first grid tap and is never reset.
     */
    private boolean userEdited;

    @BindView(R.id.container) AverageGridView container;
    @BindViews({R.id.mark_date_1, R.id.mark_date_2, R.id.mark_date_3, R.id.mark_date_4, R.id.mark_date_5, R.id.mark_date_6, R.id.mark_date_7})
    List<View> dateViews;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, MarkFreeTimeActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_mark_free_time);
        ButterKnife.bind(this);
        setTitle(R.string.mark_leisure);
        leftImageButton.setImageResource(R.drawable.header_close_brown);
        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });
        // The header's right-hand text saves directly, without the comparison that closing goes
        // through.
        showRightText(R.string.calendar_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFreeTime();
            }
        });
        controller = new CalendarApi(this);
        // Headers come before the grid, and the fetch started inside setupContent runs after the
        // defaults are already in place, so its response always has a list to replace.
        fillDates();
        setupContent();
    }

    private void fillDates() {
        Calendar calendar = Calendar.getInstance();
        // Starts from today and advances one day per header; Calendar.add rolls over month ends,
        // so after the 31st of a 31-day month the next header shows 1.
        for (int i = 0; i < dateViews.size(); i++) {
            View dateView = dateViews.get(i);
            TextView tvDate = (TextView) dateView.findViewById(R.id.date);
            tvDate.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            TextView tvDay = (TextView) dateView.findViewById(R.id.week);
            tvDay.setText(CommonUtils.formatWeek(1, calendar));
            TextView tvLunar = (TextView) dateView.findViewById(R.id.lunar);
            // The lunar line is hidden for every header, including today's.
            tvLunar.setVisibility(View.GONE);
            // The first header is relabelled as today and given the highlight colour in place of
            // its weekday.
            if (i == 0) {
                tvDay.setText(getString(R.string.today));
                tvDate.setTextColor(getResources().getColor(R.color.tourpic_btn_follow_text));
                tvDay.setTextColor(getResources().getColor(R.color.tourpic_btn_follow_text));
                tvLunar.setTextColor(getResources().getColor(R.color.tourpic_btn_follow_text));
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void setupContent() {
        selectedStates.clear();
        // Twenty-one default ones let the grid render before the server answers.
        for (int i = 0; i < 21; i++) {
            selectedStates.add(1);
        }
        container.setDataRule(2);
        refreshAdapter();

        container.setOnItemClickLitener(new AverageGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                // Subtracting from 1 turns 1 into 0 and 0 into 1.
                selectedStates.set(position, 1 - selectedStates.get(position));
                userEdited = true;
                // Rebuilding the adapter makes the grid redraw from the current list.
                refreshAdapter();
            }
        });

        controller.listFreeTime(new JsonCallback() {
            @Override
            public void onResult(int ret, JSONObject data, String msg) throws JSONException {
                // Any nonzero ret keeps the defaults and leaves originalStates empty.
                if (ret == 0) {
                    LogUtil.json("free time list", data);
                    loadFreeTime(data);
                }
            }
        });
    }

    private void refreshAdapter() {
        adapter = new FreeTimeAdapter(context, selectedStates);
        container.setAdapter(adapter);
    }

    private void loadFreeTime(JSONObject json) {
        if (!userEdited) {
            selectedStates.clear();
        }
        originalStates.clear();
        // Booleans in the list's text are rewritten as digits so it parses as integers; for
        // example [true,false,true] becomes [1,0,1].
        String freeTimeList = json.optString("FreeTimeList").replace("true", "1").replace("false", "0");
        LogUtil.e("free time", freeTimeList);
        List<Integer> list = CommonUtils.parseList(freeTimeList, Integer.class);
        // The server list replaces the defaults unless the user has already toggled cells, and
        // its length need not be 21.
        if (!userEdited) {
            selectedStates.addAll(list);
        }
        // originalStates always takes the server list, so the exit comparison is against what the
        // server holds even after user edits.
        originalStates.addAll(list);
        refreshAdapter();
    }

    private void confirmExit() {
        // Differences are looked for only when both lists are non-empty and of equal length; for
        // example, 21 displayed cells against a 14-entry server list finish the screen without a
        // prompt.
        if (selectedStates.size() == originalStates.size() && selectedStates.size() > 0) {
            // The loop stops at the first differing cell, shows one dialog and returns, so
            // finish() below is skipped while the dialog is open.
            for (int i = selectedStates.size() - 1; i >= 0; i--) {
                if (selectedStates.get(i).intValue() != originalStates.get(i).intValue()) {
                    // The positive choice saves, which closes the screen only on success; the
                    // negative choice discards the edits by finishing.
                    CommonUtils.showConfirmDialog(this, "是否保存修改的空闲时间?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    saveFreeTime();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    return;
                }
            }
        }
        finish();
    }

    private void saveFreeTime() {
        // The progress indicator is dismissed on every callback result, but the screen closes only
        // when ret is 0, so a failed save leaves the user on the page with their edits intact.
        showLoading();
        // The whole list is sent as JSON, including cells the user never touched.
        String freeTime = CommonUtils.toJson(selectedStates);
        controller.markFreeTime(freeTime, new JsonCallback() {
            @Override
            public void onResult(int ret, JSONObject data, String msg) throws JSONException {
                dismissProgress();
                if (ret == 0) {
                    RuntimeStore.getInstance(context).markFreeNow();
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }
}
