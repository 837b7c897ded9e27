/*
 * Builds the list of people linked to an event being created in CreateCalendarEventActivity. A
 * name typed into the text field becomes a RecommendedUser that has only a nickname, and it is
 * appended to the host's relatedUsers. The plus button opens the contact book with the host's
 * current related users. The list shows the host's getRelatedUsers() list, and each row's cancel
 * button removes its entry. refreshAdapter redraws the list after each add or removal.
 */
package cn.talvivan.android.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.chat.ContactBookActivity;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

import java.util.List;

/**
 * 日程创建中的关联用户
 */
public class CalendarRelateUserFragment extends BaseFragment {

    @BindView(R.id.calendar_relate_user)
    EditText calendarRelateUser;
    @BindView(R.id.calendar_relate_add)
    ImageView calendarRelateAdd;
    @BindView(R.id.calendar_relate_list)
    RecyclerView calendarRelateList;

    private View rootView;
    /**
     * Set by a cast in onCreateView, so this fragment only works inside
     * CreateCalendarEventActivity; any other host fails the cast.
     */
    private CreateCalendarEventActivity activity;
    private UserAdapter adapter;

    public static CalendarRelateUserFragment newInstance() {
        return new CalendarRelateUserFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Assigned before setupViews, which reaches the host's user list and system services
        // through it.
        activity = (CreateCalendarEventActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_relate_user, container, false);
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        calendarRelateUser.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, @Nullable KeyEvent event) {
                // Accepts Done or Send from the keyboard, or a hardware Enter on key-down. A
                // matching key-up alone adds nothing, so one press adds one entry.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The keyboard is hidden before the text is checked, so it closes even when
                    // nothing gets added.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(calendarRelateUser.getWindowToken(), 0);

                    String content = calendarRelateUser.getText().toString().trim();
                    // Blank or whitespace-only input adds nothing. Duplicate names are not
                    // checked, so typing the same name twice gives two entries.
                    if (content.isEmpty()) {
                        return false;
                    }

                    // A typed name becomes a user with only a nickname and no uuid, which the
                    // adapter draws with the default avatar and no age badge.
                    User userInfo = new User();
                    userInfo.setNick(content);
                    RecommendedUser userWrapper = new RecommendedUser();
                    userWrapper.setUser(userInfo);
                    activity.relatedUsers.add(userWrapper);
                    calendarRelateUser.setText(null);
                    refreshAdapter();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        calendarRelateAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact book to add people, passing the current related users.
                ContactBookActivity.startForResult(activity, ContactBookActivity.TYPE_ADD_PERSON,
                        activity.getRelatedUsers());
            }
        });

        adapter = new UserAdapter(activity, activity.getRelatedUsers());
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        calendarRelateList.setLayoutManager(manager);
        calendarRelateList.setAdapter(adapter);

        DividerDecoration itemDecoration = new DividerDecoration(getActivity());
        itemDecoration.setDividerColor(getActivity().getResources().getColor(R.color.divider_line));
        itemDecoration.setPaddingStartDp(36);
        itemDecoration.setOrientation(1);
        calendarRelateList.addItemDecoration(itemDecoration);
    }

    /**
     * Redraws every row. It is called after each add or removal because the list is changed in
     * place, without item-level notifications.
     */
    protected void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    class UserAdapter extends BaseRecyclerAdapter<RecommendedUser> {

        public UserAdapter(Context context, List<RecommendedUser> items) {
            super(context, items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the row root's layout_ attributes are not applied when it is
            // inflated.
            View view = LayoutInflater.from(context).inflate(
                    R.layout.controller_user, null, false);
            return new UserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            UserViewHolder viewHolder = (UserViewHolder) holder;

            // The item is captured here so the cancel button below removes this object, not
            // whatever has moved into this position since the row was bound.
            final RecommendedUser user = items.get(position);
            viewHolder.nick.setText(user.getUser().getNick());
            viewHolder.selectedIcon.setVisibility(View.GONE);

            // A uuid marks a user with a profile; without one, only the typed nickname is known.
            if (user.getUser().getUuid() != null) {
                viewHolder.sex.setVisibility(View.VISIBLE);
                viewHolder.sex.setText(user.getUser().getAgeText());
                viewHolder.sex.setBackgroundResource(user.getUser().getAgeSexBackground());
                TalvivanUtil.loadImageWithLoading(context, viewHolder.avatar, user.getUser().getAvatarUrl());
            } else {
                viewHolder.sex.setVisibility(View.GONE);
                viewHolder.avatar.setImageResource(R.drawable.no_avatar);
            }

            viewHolder.job.setText(user.getUser().getJobDesc());

            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List.remove(Object) drops the first element equal to user.
                    items.remove(user);
                    refreshAdapter();
                }
            });

        }


        /**
         * Looks up its views once per inflated row, so rebinding only sets values.
         */
        class UserViewHolder extends RecyclerView.ViewHolder {

            ImageView selectedIcon;
            CircularImage avatar;
            TextView nick;
            TextView sex;
            TextView job;
            ImageView cancelButton;
            RelativeLayout itemLayout;

            public UserViewHolder(View view) {
                super(view);
                selectedIcon = (ImageView) view.findViewById(R.id.user_selected);
                avatar = (CircularImage) view.findViewById(R.id.user_avatar);
                nick = (TextView) view.findViewById(R.id.user_nick);
                sex = (TextView) view.findViewById(R.id.user_sex);
                job = (TextView) view.findViewById(R.id.user_job);
                cancelButton = (ImageView) view.findViewById(R.id.user_cancel);
                itemLayout = (RelativeLayout) view.findViewById(R.id.item);
            }
        }
    }
}
