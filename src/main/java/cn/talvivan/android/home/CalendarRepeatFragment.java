/*
 * Repeat picker page shown inside CreateCalendarEventActivity. The option labels and a parallel
 * array of checked flags come from the host. Tapping a row runs selectItem, which stores the row's
 * position as the draft's repeat type and leaves only that row checked. It then returns the host
 * to page 0, writes the label into field 1 and asks the host to refresh its repeat-dependent
 * state. Unlike the reminder page, there is no separate "none" row and no offset on the stored
 * value.
 */
package cn.talvivan.android.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.DividerDecoration;

import java.util.Arrays;
import java.util.List;

/**
 * 日程创建中的重复
 */
public class CalendarRepeatFragment extends BaseFragment {
    @BindView(R.id.calendar_repeat_list)
    RecyclerView calendarRepeatList;

    private View rootView;

    /**
     * Option labels and their checked flags, taken from the host in setupViews. Rows read checked
     * by position, so it must be at least as long as options.
     */
    protected List<String> options;
    protected boolean[] checked;
    private RepeatAdapter adapter;
    private CreateCalendarEventActivity activity;

    public static CalendarRepeatFragment newInstance() {
        return new CalendarRepeatFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cast requires CreateCalendarEventActivity as host; it is set before setupViews,
        // which reads the options through it.
        activity = (CreateCalendarEventActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_calendar_repeat, container, false);

        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        options = activity.getRepeatOptions();
        checked = activity.getRepeatSelected();

        adapter = new RepeatAdapter(activity, options);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        calendarRepeatList.setLayoutManager(manager);
        calendarRepeatList.setAdapter(adapter);

        DividerDecoration itemDecoration = new DividerDecoration(getActivity());
        itemDecoration.setDividerColor(getActivity().getResources().getColor(R.color.divider_line));
        itemDecoration.setPaddingStartDp(36);
        itemDecoration.setOrientation(1);
        calendarRepeatList.addItemDecoration(itemDecoration);
    }

    /**
     * The repeat type is the position itself: position 0 stores 0 and position 2 stores 2. All
     * flags are cleared before one is set, so exactly one row stays checked.
     */
    public void selectItem(int position) {

        activity.draft.setRepeatType(position);

        Arrays.fill(checked, false);
        checked[position] = true;
        adapter.notifyDataSetChanged();

        activity.showPage(0);
        activity.updateFieldText(options.get(position), 1);
        // Runs last, after the draft's repeat type and the field text have been updated.
        activity.refreshRepeatable();
    }


    class RepeatAdapter extends BaseRecyclerAdapter<String> {

        public RepeatAdapter(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the list applies the row root's layout parameters, while attach
            // false leaves adding the view to RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_calendar_repeat,
                    calendarRepeatList, false);
            return new RepeatViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            RepeatViewHolder viewHolder = (RepeatViewHolder) holder;
            viewHolder.label.setText(items.get(position));

            if (checked[position]) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkIcon.setVisibility(View.GONE);
            }

            // The click reports the position this row was bound at.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                }
            });
        }

        class RepeatViewHolder extends RecyclerView.ViewHolder {

            TextView label;
            ImageView checkIcon;

            public RepeatViewHolder(View view) {
                super(view);
                checkIcon = (ImageView) view.findViewById(R.id.item_calendar_repeat_img);
                label = (TextView) view.findViewById(R.id.item_calendar_repeat_text);
            }
        }
    }
}
