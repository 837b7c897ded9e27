/*
 * Reminder picker page shown inside CreateCalendarEventActivity. It takes the option labels and a
 * parallel array of checked flags from the host. Tapping an option runs selectItem, which stores
 * that option in the draft, leaves only that row checked, returns the host to page 0 and writes
 * the label into the host's field 2. A separate "nothing" row does the same for "no reminder": it
 * stores type 0, clears every flag and shows its own check mark instead.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 日程创建中的提醒
 */
public class CalendarRemindFragment extends BaseFragment {

    @BindView(R.id.calendar_remind_list)
    RecyclerView calendarRemindList;
    @BindView(R.id.calendar_remind_no)
    View calendarRemindNo;

    private View rootView;

    /**
     * Checked flag for each reminder option, parallel to reminders and taken from the host. It
     * must be at least as long as reminders, because rows read it by position.
     */
    private boolean[] checked;
    private ReminderAdapter adapter;
    /**
     * Replaced in setupViews by the host's option list, which the adapter then shows.
     */
    private List<String> reminders = new ArrayList<>();
    private CreateCalendarEventActivity activity;
    /**
     * Check mark of the "nothing" row. It is shown only after that row is tapped, and any option
     * selection hides it again.
     */
    private ImageView emptyIcon;

    public static CalendarRemindFragment newInstance() {
        return new CalendarRemindFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_calendar_remind, container, false);
        // The cast requires CreateCalendarEventActivity as host, and setupViews reads its options
        // through this field.
        activity = (CreateCalendarEventActivity) getActivity();

        ButterKnife.bind(this, rootView);

        setupViews();

        return rootView;
    }

    private void setupViews() {
        checked = activity.getRemindSelected();
        reminders = activity.getRemindOptions();

        TextView emptyLabel = (TextView) calendarRemindNo.findViewById(R.id.item_calendar_remind_text);
        emptyIcon = (ImageView) calendarRemindNo.findViewById(R.id.item_calendar_remind_img);
        emptyLabel.setText(R.string.nothing);
        // The "nothing" row starts unchecked whatever remind type the draft already holds.
        emptyIcon.setVisibility(View.INVISIBLE);
        calendarRemindNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setTitle(getString(R.string.creat_event));
                // Remind type 0 means no reminder. List options are stored offset by one in
                // selectItem, so they never collide with it.
                activity.draft.setRemindType(0);
                Arrays.fill(checked, false);
                adapter.notifyDataSetChanged();
                emptyIcon.setVisibility(View.VISIBLE);
                activity.showPage(0);
                activity.updateFieldText(getString(R.string.nothing), 2);
            }
        });

        adapter = new ReminderAdapter(activity, reminders);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        calendarRemindList.setLayoutManager(manager);
        calendarRemindList.setAdapter(adapter);

        DividerDecoration itemDecoration = new DividerDecoration(getActivity());
        itemDecoration.setDividerColor(getActivity().getResources().getColor(R.color.divider_line));
        itemDecoration.setPaddingStartDp(12);
        itemDecoration.setOrientation(1);
        calendarRemindList.addItemDecoration(itemDecoration);
    }

    /**
     * Stores remind type as position + 1, so the first option is 1 and 0 stays reserved for
     * "nothing": position 2 stores 3. All flags are cleared before one is set, which keeps exactly
     * one option checked. The "nothing" mark is hidden, the host returns to page 0, and field 2
     * shows the option's label.
     */
    public void selectItem(int position) {
        activity.setTitle(getString(R.string.creat_event));

        activity.draft.setRemindType(position + 1);

        Arrays.fill(checked, false);

        checked[position] = true;

        emptyIcon.setVisibility(View.INVISIBLE);

        adapter.notifyDataSetChanged();

        activity.showPage(0);

        activity.updateFieldText(reminders.get(position), 2);
    }


    class ReminderAdapter extends BaseRecyclerAdapter<String> {

        public ReminderAdapter(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the list applies the row root's layout parameters, while attach
            // false leaves adding the view to RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_calendar_remind,
                    calendarRemindList, false);
            return new ReminderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            ReminderViewHolder viewHolder = (ReminderViewHolder) holder;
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

        class ReminderViewHolder extends RecyclerView.ViewHolder {

            TextView label;
            ImageView checkIcon;

            public ReminderViewHolder(View view) {
                super(view);
                label = (TextView) view.findViewById(R.id.item_calendar_remind_text);
                checkIcon = (ImageView) view.findViewById(R.id.item_calendar_remind_img);
            }
        }
    }
}
