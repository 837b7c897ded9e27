/*
 * Shows an expandable list with two groups: app users returned for the phone's contacts, who get a
 * follow control, and the remaining phone contacts, who get an invite control. onCreateView builds
 * the list, its search header and the adapter, and reads the phone contacts. loadData sends the
 * contacts to TalvivanApi behind a progress dialog, and onContactsLoaded keeps the reply JSON in
 * dataKey and hands it to parseContacts. parseContacts fills both groups and refreshes the
 * adapter, and the same JSON is parsed again on restore and in onActivityCreated. phoneContacts
 * must be read before a reply is parsed, because parsing removes entries from it and flags the
 * invited ones.
 */
package cn.talvivan.android.chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.ItemList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddContactBookFragment extends BaseFragment {
    private LayoutInflater inflater;

    ExpandableListAdapter adapter;
    private ExpandableListView contactListView;
    private EditText searchEditText;
    TalvivanApi contactController;

    /**
     * Children of group 0; parseContacts replaces this list on each call.
     */
    ItemList<User> talvivanUsers = new ItemList<User>();
    /**
     * Children of group 1. The list is replaced by the contacts read in onCreateView, then trimmed
     * and flagged by parseContacts.
     */
    ItemList<PhoneContacter> phoneContacts = new ItemList<PhoneContacter>();

    private static final int TYPE_CONTACT_HEADER = 1;
    private static final int TYPE_INVITE_HEADER = 2;

    String savedJson = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_contact_book,
                container, false);
        this.inflater = inflater;
        contactListView = (ExpandableListView) view
                .findViewById(R.id.add_contact_book_listview);
        // The header is added before setAdapter, an order that ListView requires on older platform
        // versions.
        initSearchHeader();
        adapter = new ExpandableListAdapter();
        contactListView.setAdapter(adapter);

        // Both groups start expanded. This works before any data arrives because getGroupCount is
        // fixed at 2.
        contactListView.expandGroup(0);
        contactListView.expandGroup(1);
        contactListView.setOnGroupClickListener(new GroupClickListener(this));
        contactListView.setOnChildClickListener(new RecommendLoadCallback(this));
        contactController = new TalvivanApi(getActivity());
        phoneContacts = CommonUtils.readPhoneContacts(getActivity());
        return view;
    }

    private void initSearchHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(
                R.layout.include_search_text, null, false);
        contactListView.addHeaderView(header);
        searchEditText = (EditText) header.findViewById(R.id.search_edittext);

        FollowAllClickListener followAll = new FollowAllClickListener(this);
        ContactSearchTask textWatcher = new ContactSearchTask(this);

        // A single RecommendItemClickListener watches the search text and is handed both the
        // FollowAllClickListener and the ContactSearchTask.
        searchEditText.addTextChangedListener(new RecommendItemClickListener(this,followAll,textWatcher));
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // dataKey and stateKey are inherited. Parsing the saved JSON rebuilds both groups
            // without a new request.
            dataKey = savedInstanceState.getString(stateKey);
            if (dataKey != null)
                try {
                    JSONObject jo = new JSONObject(dataKey);
                    parseContacts(jo);
                } catch (JSONException e) {
                    LogUtil.e(e.toString());
                }
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Saves the last reply JSON so onRestoreState can rebuild both groups; dataKey is null if
        // no reply has arrived yet.
        outState.putString(stateKey, dataKey);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // parseContacts replaces talvivanUsers with the parsed users, so a repeated call does not
        // duplicate them.
        if (dataKey != null)
            try {
                JSONObject jo = new JSONObject(dataKey);
                parseContacts(jo);
            } catch (JSONException e) {
                LogUtil.e(e.toString());
            }
    }

    @Override
    protected void loadData() {

        // The dialog is passed into the AgreeClickListener callback along with this fragment
        // rather than dismissed here.
        final ProgressDialog dialog = CommonUtils.showProgressDialog(getActivity(), R.string.loading, ProgressDialog.THEME_HOLO_LIGHT);
        // Sends the contacts from CommonUtils.readContacts, with an empty string as the second
        // argument.
        contactController.getRecommendContacts(CommonUtils.readContacts(getActivity()), "", new AgreeClickListener(this,dialog));
    }


    /** The contact reply (in the form parseContacts reads): kept for a restore, then shown. */
    final void onContactsLoaded(JSONObject jo) throws JSONException {
        // Storing the string before parsing keeps it for a restore even if parsing then throws.
        dataKey = jo.toString();
        parseContacts(jo);
    }

    private void parseContacts(JSONObject jo) throws JSONException {
        // Both arrays are read first, so a missing key throws JSONException before either group
        // changes.
        JSONArray userArray = jo.getJSONArray("UserList");
        JSONArray invitedArray = jo.getJSONArray("InvitedUserList");

        List<User> users = User.parseWrapperList(userArray);
        talvivanUsers = new ItemList<User>();
        for (int i = 0; i < users.size(); i++) {
            talvivanUsers.add(users.get(i));
        }
        LogUtil.d("contact", "talvivan user list:" + talvivanUsers.size());
        List<PhoneContacter> invitedContacters = PhoneContacter.getListFromJSONArray(invitedArray);
        // A phone contact whose number matches an app user's telephone is removed, so that person
        // appears only in group 0. For example, with 5 contacts and 2 matched users, group 1 keeps
        // 3.
        for(User user : users) {
            PhoneContacter phoneContacter = TalvivanUtil.findContacterByPhone(phoneContacts, user.getTelephone());
            if (phoneContacter != null)
                phoneContacts.remove(phoneContacter);
        }
        // Each remaining phone contact that isEqual to any invited entry is flagged, which
        // getChildView shows as already invited. Contacts that match nothing keep their current
        // flag.
        for(int i=0;i<invitedContacters.size();i++)
        {
            PhoneContacter contacterInvited = invitedContacters.get(i);
            for(PhoneContacter contacter : phoneContacts)
            {
                if(contacterInvited.isEqual(contacter))
                {
                    contacter.setInvited(true);
                }
            }
        }
        // Refreshes only after both groups have been rebuilt.
        adapter.notifyDataSetChanged();
    }

    /**
     * Group 0 lists talvivanUsers and group 1 lists phoneContacts. Every call reads the fragment's
     * fields directly, so a list that parseContacts replaces takes effect at the next refresh.
     */
    class ExpandableListAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return 2;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (groupPosition == 0)
                return talvivanUsers.size();
            else
                return phoneContacts.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (groupPosition == 0)
                return talvivanUsers.get(childPosition);
            else
                return phoneContacts.get(childPosition);
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // App users get type 1 and phone contacts type 2; getChildTypeCount returns 3, so both
            // values lie below it.
            if (groupPosition == 0)
                return 1;
            else
                return 2;
        }

        @Override
        public int getChildTypeCount() {
            return 3;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, which shift whenever the lists change.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            // Group header views are inflated anew on each call and carry no data.
            if (groupPosition == 0) {
                convertView = inflater.inflate(R.layout.add_friend_follow_text,
                        parent, false);
            } else
                convertView = inflater.inflate(R.layout.invite_friend_text, parent, false);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition,
                                 final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {

            // Both child types use the same row layout and holder. They differ in which of the
            // follow and invite views is shown.
            if (getChildType(groupPosition, childPosition) == 1) {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_add_friend,
                            parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Clears the avatar and name that a recycled row still holds before binding.
                resetHolder(holder);

                final User user = (User) getChild(groupPosition, childPosition);

                if (!TextUtils.isEmpty(user.getAvatarUrl()))
                    TalvivanUtil.loadImage(holder.avatar, user
                            .getAvatarUrl());
                else
                    holder.avatar.setImageResource(R.drawable.default_avatar);
                holder.nameText.setText(user.getNick());
                holder.inviteText.setVisibility(View.INVISIBLE);
                holder.followText.setVisibility(View.VISIBLE);
                // A follow status of 1 shows the already-followed state. The click listener is
                // cleared here and set only in the other branch.
                if (user.getFollowStatus() == 1) {
                    holder.followText.setOnClickListener(null);
                    holder.followText.setSelected(true);
                    holder.followText.setText(R.string.already_followed);
                } else {
                    holder.followText.setSelected(false);
                    holder.followText.setText(R.string.follow);
                    holder.followText.setOnClickListener(new AuthWebChromeClient(this,user,holder));
                }


            } else {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_add_friend,
                            parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                resetHolder(holder);
                final PhoneContacter phoneContacter = (PhoneContacter) getChild(
                        groupPosition, childPosition);
                holder.nameText.setText(phoneContacter.getName());
                holder.avatar.setImageResource(R.drawable.default_avatar);
                holder.inviteText.setVisibility(View.VISIBLE);
                holder.followText.setVisibility(View.INVISIBLE);
                // The invited flag comes from parseContacts.
                if(phoneContacter.isInvited()) {
                    holder.inviteText.setSelected(true);
                    holder.inviteText.setText(R.string.already_invited);
                } else {
                    holder.inviteText.setSelected(false);
                    holder.inviteText.setText(R.string.invite);
                }

                // Each bind sets a new HideKeyboardTouchListener for this contact, so a recycled
                // row does not keep the previous contact's listener.
                holder.inviteText.setOnClickListener(new HideKeyboardTouchListener(this,phoneContacter));
            }
            return convertView;
        }

        private void resetHolder(ViewHolder holder) {
            holder.avatar.setImageResource(R.drawable.default_avatar);
            holder.nameText.setText("");
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets the child-click listener set in onCreateView fire.
            return true;
        }

        class ViewHolder {
            @InjectView(R.id.item_addfriend_avatar)
            CircularImage avatar;
            @InjectView(R.id.item_addfriend_name)
            TextView nameText;
            @InjectView(R.id.item_addfriend_follow)
            TextView followText;
            @InjectView(R.id.item_addfriend_invite)
            TextView inviteText;

            private ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }


    }
}
