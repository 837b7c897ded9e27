/*
 * Shows an add-friends screen whose single list switches between two sections: a contact section
 * listing registered users found from the phone book followed by phone contacts to invite, and a
 * recommended-user section. onCreate builds the views and ContactBookAdapter, reads local
 * contacts, then requests matches from TalvivanApi; updateUserList and updateRecommendList replace
 * the shared lists and refresh the adapter. currentTab is the state every adapter method reads to
 * decide the row count, row types and which list an item comes from, and selectTab flips it and
 * sends the recommend request.
 */
package cn.talvivan.android.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.pulltozoom.PullToZoomListViewEx;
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

//添加好友：通讯录与推荐用户两个标签页，带搜索框
public class AddFriendsActivityV4 extends BaseActivity2 {

    /**
     * Zoomable list wrapper; the adapter is set on it, while the tab header goes onto its inner
     * ListView from getPullRootView.
     */
    private PullToZoomListViewEx pullListView;
    private View headerView;
    private View tabHeaderView;
    private LayoutInflater inflater;
    private TextView contactTab;
    private TextView recommendTab;
    private TextView bottomLine;
    private View searchView;
    private EditText searchEditText;
    ContactBookAdapter adapter;
    TalvivanApi friendLoader;
    /**
     * Registered users returned for the phone book, shown in rows 1 to userList.size() of the
     * contact section.
     */
    ItemList<User> userList = new ItemList<User>();
    /**
     * Phone contacts read from the device in onCreate; updateUserList removes those that turn out
     * to be registered users and marks invited ones, so the section it feeds holds only people to
     * invite.
     */
    ItemList<PhoneContacter> contactList = new ItemList<PhoneContacter>();
    private ItemList<User> recommendList = new ItemList<User>();
    String keyword = "";
    private static final int TAB_CONTACT = 1;
    private static final int TAB_RECOMMEND = 2;
    private final int tabCount = 2;
    /**
     * 0 shows the contact section and 1 the recommended section; the adapter's methods branch on
     * this value.
     */
    private int currentTab = 0;
    /**
     * Set in initViews and used by selectTab to place the underline across half of this width.
     */
    private int screenWidth = 0;

    // 供外部回调类调用的访问方法
    static void access$5200(AddFriendsActivityV4 activity, JSONObject resp) throws JSONException {
        activity.updateUserList(resp);
    }

    static void access$5400(AddFriendsActivityV4 activity, JSONObject resp) throws JSONException {
        activity.updateRecommendList(resp);
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setMainLayout(R.layout.activity_add_friend_v4);

        // inflater must exist before initViews, which inflates both header views and the search
        // view with it.
        inflater = LayoutInflater.from(context);

        initBase();
        initCommon();
        initViews();
        // The adapter and contactList are set before loadContacts because updateUserList, which
        // handles the contacts response, matches against contactList and calls
        // adapter.notifyDataSetChanged.
        adapter = new ContactBookAdapter();
        pullListView.setAdapter(adapter);
        friendLoader = new TalvivanApi(this);
        contactList = CommonUtils.readPhoneContacts(AddFriendsActivityV4.this);
        loadContacts();
    }

    private void initViews() {
        pullListView = (PullToZoomListViewEx) findViewById(R.id.add_friend_list_view);
        headerView = inflater.inflate(R.layout.include_add_friend_header, null, false);
        tabHeaderView = inflater.inflate(R.layout.include_add_friend_tab_header, null, false);
        // The zoom header sits above the list; the tab header is added to the inner ListView as an
        // ordinary list header.
        pullListView.setHeaderView(headerView);
        ((ListView) pullListView.getPullRootView()).addHeaderView(tabHeaderView);
        contactTab = (TextView) tabHeaderView.findViewById(R.id.contact_tab);
        recommendTab = (TextView) tabHeaderView.findViewById(R.id.recommend_tab);
        bottomLine = (TextView) tabHeaderView.findViewById(R.id.bottom_line);
        // Display.getWidth is in pixels; selectTab gives each of the two tabs half of it.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        initSearchView();

        headerView.findViewById(R.id.user_search_layout).setOnClickListener(new UserSearchClickListener(this));
        contactTab.setOnClickListener(new ContactTabClickListener(this));
        recommendTab.setOnClickListener(new RecommendTabClickListener(this));
        headerView.findViewById(R.id.dest_header_return).setOnClickListener(new ReturnClickListener(this));
    }

    /**
     * Clears both selected states so selectTab can then set exactly one.
     */
    private void resetTabs() {
        contactTab.setSelected(false);
        recommendTab.setSelected(false);
    }

    /**
     * Toggles between the two sections whenever newTab differs from currentTab: from 0 it selects
     * the recommend tab, sets currentTab to 1, refreshes and requests recommendations; from 1 it
     * selects the contact tab and sets currentTab to 0. The switch tests currentTab, not newTab,
     * so the value passed only decides whether anything happens.
     */
    final void selectTab(int newTab) {
        if (newTab != currentTab) {
            resetTabs();
            switch (currentTab) {
                case 0:
                    if (!recommendTab.isSelected()) {
                        recommendTab.setSelected(true);
                        currentTab = 1;
                        // Refreshing before the request redraws the list at once from the current
                        // recommendList; updateRecommendList refreshes again once it replaces the
                        // list.
                        adapter.notifyDataSetChanged();
                        // Every switch to the recommended section sends a fresh request.
                        loadRecommend();
                    } else {
                        return;
                    }
                    break;
                case 1:
                    if (!contactTab.isSelected()) {
                        contactTab.setSelected(true);
                        currentTab = 0;
                        adapter.notifyDataSetChanged();
                    } else {
                        return;
                    }
                    break;
            }

            // Moves the underline to the chosen half by direct layout: with screenWidth 1080 and
            // currentTab 1 it spans 540 to 1080, with currentTab 0 it spans 0 to 540.
            bottomLine.layout(currentTab * screenWidth / 2, 0, (currentTab + 1) * screenWidth / 2, bottomLine.getHeight());
        }

    }

    private void initSearchView() {
        // The search box comes from its own layout; one text watcher combines the keyword listener
        // and the result listener.
        searchView = inflater.inflate(R.layout.include_search_text, null, false);
        searchEditText = (EditText) searchView.findViewById(R.id.search_edittext);
        SearchKeywordListener keywordListener = new SearchKeywordListener(this);
        SearchResultListener resultListener = new SearchResultListener(this);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, keywordListener, resultListener));
    }

    /**
     * Serves both sections from the activity's lists; since its getters read currentTab, any
     * change to currentTab or to the lists must be followed by notifyDataSetChanged.
     */
    class ContactBookAdapter extends BaseAdapter {
        /**
         * These holder fields are only scratch during getView; each row's own holder lives in its
         * view tag.
         */
        private RecommandHolder recommandHolder;
        ContactHolder contactHolder;

        @Override
        public int getCount() {
            if (currentTab == 0) {
                // Two extra rows hold the two section titles: with 3 users and 5 contacts the
                // count is 10.
                return userList.size() + contactList.size() + 2;
            } else {
                return recommendList.size();
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Contact section order: row 0 is the joined title (type 0), rows 1 to userList.size()
            // are users (type 1), the next row is the invite title (type 2), and the rest are
            // phone contacts (type 3). With 3 users, rows 1-3 are users, row 4 the invite title
            // and rows 5-9 contacts.
            if (currentTab == 0) {
                if (position == 0)
                    return 0;
                else if (position <= userList.size())
                    return 1;
                else if (position == userList.size() + 1)
                    return 2;
                else if (position > userList.size() + 1)
                    return 3;
            }
            if (currentTab == 1)
                return 4;
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns, 0 through 4, so ListView keeps a
            // separate recycling pool for each type.
            return 5;
        }

        @Override
        public Object getItem(int position) {
            Object item = null;
            switch (getItemViewType(position)) {
                case 0:
                    item = "已加入Sample";
                    break;
                case 1:
                    item = userList.get(position - 1);
                    break;
                case 2:
                    item = "邀请加入Sample";
                    break;
                case 3:
                    // Subtracts the users and both title rows: with 3 users, position 5 maps to
                    // contact index 0.
                    item = contactList.get(position - userList.size() - 2);
                    break;
                case 4:
                    item = recommendList.get(position);
                    break;
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Clears the avatar and name left by a recycled row before binding; the follow and invite
         * widgets are set explicitly in getView instead.
         */
        private void resetContactHolder(ContactHolder contactHolder) {
            contactHolder.avatar.setImageResource(R.drawable.default_avatar);
            contactHolder.nameText.setText("");
        }

        /**
         * Returns every optional part to its hidden or default state, because bindRecommandHolder
         * only switches parts on; without this a recycled row would keep the badges of the user it
         * showed before. distanceText and checkItem stay hidden because nothing in this adapter
         * shows them.
         */
        private void resetRecommandHolder(RecommandHolder recommandHolder) {
            recommandHolder.identityView.setVisibility(View.GONE);
            recommandHolder.nickText.setText("");
            recommandHolder.fromPlaceText.setText("");
            recommandHolder.ageSexText.setBackgroundResource(R.drawable.boy);
            recommandHolder.ageSexText.setText("");
            recommandHolder.jobImage.setVisibility(View.GONE);
            recommandHolder.provideCarView.setVisibility(View.GONE);
            recommandHolder.tourGuideView.setVisibility(View.GONE);
            recommandHolder.travelWordsText.setText("");
            recommandHolder.distanceText.setVisibility(View.GONE);
            recommandHolder.checkItem.setVisibility(View.GONE);
            recommandHolder.addFollowText.setVisibility(View.VISIBLE);
            recommandHolder.addFollowText.setText(R.string.follow);
            recommandHolder.addFollowText.setSelected(false);
            recommandHolder.addFollowText.setOnClickListener(null);
        }

        /**
         * Fills avatar, identity badge, nick, city, age/sex label, job icon and car and guide
         * badges from the user; it only ever sets visibility to VISIBLE, so it relies on
         * resetRecommandHolder having run first.
         */
        private void bindRecommandHolder(User item, RecommandHolder recommandHolder) {
            if (!TextUtils.isEmpty(item.getAvatarUrl())) {
                TalvivanUtil.loadImage(recommandHolder.avatarImage, item.getAvatarUrl());
            } else {
                recommandHolder.avatarImage.setImageResource(R.drawable.default_avatar);
            }
            if (item.getIsNameAuth() == 1) {
                recommandHolder.identityView.setVisibility(View.VISIBLE);
            }
            recommandHolder.nickText.setText(item.getNick());
            recommandHolder.fromPlaceText.setText(item.getLiveCityName());
            recommandHolder.ageSexText.setText(item.getAgeText());
            recommandHolder.ageSexText.setBackgroundResource(item.getAgeSexBackground());
            // A job icon id of 0 or less leaves the job image hidden from the reset.
            if (item.getJob().getIcon() > 0) {
                recommandHolder.jobImage.setVisibility(View.VISIBLE);
                recommandHolder.jobImage.setImageResource(item.getJob().getIcon());
            }
            if (item.isProvideCar()) {
                recommandHolder.provideCarView.setVisibility(View.VISIBLE);
            }
            if (item.isTourGuide()) {
                recommandHolder.tourGuideView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View ret = null;
            switch (getItemViewType(position)) {
                case 0:
                    // Title rows are inflated fresh each time and ignore convertView.
                    ret = inflater.inflate(R.layout.add_friend_follow_text, parent, false);
                    break;
                case 1:
                    // Reuses the recycled row's holder from its tag, or inflates a row and tags a
                    // new holder; types 1 and 3 share this layout, but ListView recycles them in
                    // separate pools.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_add_friend, parent, false);
                        contactHolder = new ContactHolder(convertView);
                        convertView.setTag(contactHolder);
                    } else {
                        contactHolder = (ContactHolder) convertView.getTag();
                    }
                    resetContactHolder(contactHolder);
                    User user = (User) getItem(position);
                    convertView.setOnClickListener(new ContactItemClickListener(this, user));
                    if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                        TalvivanUtil.loadImage(contactHolder.avatar, user.getAvatarUrl());
                    } else {
                        contactHolder.avatar.setImageResource(R.drawable.default_avatar);
                    }
                    contactHolder.nameText.setText(user.getNick());
                    // Registered users show only the follow control; INVISIBLE, unlike GONE, keeps
                    // the invite control's space in the row.
                    contactHolder.inviteText.setVisibility(View.INVISIBLE);
                    contactHolder.followText.setVisibility(View.VISIBLE);
                    // Follow status 1 shows the followed state with no click handler, so an
                    // already followed user cannot be followed again from this row; any other
                    // value offers the follow action.
                    if (user.getFollowStatus() == 1) {
                        contactHolder.followText.setSelected(true);
                        contactHolder.followText.setText(R.string.already_followed);
                        contactHolder.followText.setOnClickListener(null);
                    } else {
                        contactHolder.followText.setSelected(false);
                        contactHolder.followText.setText(R.string.follow);
                        contactHolder.followText.setOnClickListener(new FollowClickListener(this, user));
                    }
                    ret = convertView;
                    break;
                case 2:
                    ret = inflater.inflate(R.layout.invite_friend_text, parent, false);
                    break;
                case 3:
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_add_friend, parent, false);
                        contactHolder = new ContactHolder(convertView);
                        convertView.setTag(contactHolder);
                    } else {
                        contactHolder = (ContactHolder) convertView.getTag();
                    }
                    resetContactHolder(contactHolder);
                    PhoneContacter contact = (PhoneContacter) getItem(position);
                    // Contact rows have no whole-row click handler, only the invite control below.
                    convertView.setOnClickListener(null);
                    contactHolder.nameText.setText(contact.getName());
                    contactHolder.avatar.setImageResource(R.drawable.default_avatar);
                    contactHolder.inviteText.setVisibility(View.VISIBLE);
                    contactHolder.followText.setVisibility(View.INVISIBLE);
                    if (contact.isInvited()) {
                        contactHolder.inviteText.setSelected(true);
                        contactHolder.inviteText.setText(R.string.already_invited);
                    } else {
                        contactHolder.inviteText.setSelected(false);
                        contactHolder.inviteText.setText(R.string.invite);
                    }
                    // The invite handler is attached whether or not the contact is already
                    // invited; only the label and selected state differ.
                    contactHolder.inviteText.setOnClickListener(new InviteClickListener(this, contact));
                    ret = convertView;
                    break;
                case 4:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
                        recommandHolder = new RecommandHolder(convertView);
                        convertView.setTag(recommandHolder);
                    } else {
                        recommandHolder = (RecommandHolder) convertView.getTag();
                    }
                    resetRecommandHolder(recommandHolder);
                    User recommendUser = (User) getItem(position);
                    convertView.setOnClickListener(new RecommandItemClickListener(this, recommendUser));
                    bindRecommandHolder(recommendUser, recommandHolder);
                    // Set after bindRecommandHolder, replacing the empty text left by the reset.
                    recommandHolder.travelWordsText.setText(recommendUser.getSignature());
                    if (recommendUser.getFollowStatus() == 1) {
                        recommandHolder.addFollowText.setSelected(true);
                        recommandHolder.addFollowText.setText(R.string.already_followed);
                        recommandHolder.addFollowText.setOnClickListener(null);
                    } else {
                        recommandHolder.addFollowText.setSelected(false);
                        recommandHolder.addFollowText.setText(R.string.follow);
                        recommandHolder.addFollowText.setOnClickListener(new RecommandFollowClickListener(this, recommendUser));
                    }
                    ret = convertView;
                    break;
            }
            return ret;
        }

        class ContactHolder {
            @InjectView(R.id.item_addfriend_avatar)
            CircularImage avatar;
            @InjectView(R.id.item_addfriend_name)
            TextView nameText;
            @InjectView(R.id.item_addfriend_follow)
            TextView followText;
            @InjectView(R.id.item_addfriend_invite)
            TextView inviteText;

            private ContactHolder(View contactView) {
                ButterKnife.inject(this, contactView);
            }
        }

        class RecommandHolder {
            @InjectView(R.id.item_user_avatar)
            CircularImage avatarImage;
            @InjectView(R.id.item_user_identity_tag)
            View identityView;
            @InjectView(R.id.item_user_nick)
            TextView nickText;
            @InjectView(R.id.item_user_from)
            TextView fromPlaceText;
            @InjectView(R.id.item_user_age_sex)
            TextView ageSexText;
            @InjectView(R.id.item_user_job)
            ImageView jobImage;
            @InjectView(R.id.item_user_provide_car)
            View provideCarView;
            @InjectView(R.id.item_user_tour_guide)
            View tourGuideView;
            @InjectView(R.id.item_user_desc)
            TextView travelWordsText;
            @InjectView(R.id.item_user_distance)
            TextView distanceText;
            @InjectView(R.id.item_user_follow)
            TextView addFollowText;
            @InjectView(R.id.regist_recommend_click)
            ImageView checkItem;

            private RecommandHolder(View itemView) {
                ButterKnife.inject(this, itemView);
            }
        }


    }

    /**
     * Rebuilds the contact section from a server response: userList becomes the parsed "UserList",
     * local contacts whose phone number matches a registered user are dropped from contactList,
     * and remaining contacts that match an entry of "InvitedUserList" are marked invited. userList
     * is cleared before either array is read, so a response missing a key throws JSONException
     * with userList already empty.
     */
    private void updateUserList(JSONObject resp) throws JSONException {

        userList.clear();
        JSONArray userArray = resp.getJSONArray("UserList");
        JSONArray phoneArray = resp.getJSONArray("InvitedUserList");
        List<User> lst = User.parseWrapperList(userArray);
        for (int i = 0; i < lst.size(); i++) {
            userList.add(lst.get(i));
        }
        LogUtil.log("sample user list:" + userList.size());
        List<PhoneContacter> phoneLst = PhoneContacter.getListFromJSONArray(phoneArray);
        // Removes matched contacts from contactList rather than rebuilding it, so a contact
        // removed here stays removed until contactList is read again in onCreate.
        for (User user : lst) {
            PhoneContacter pcLocal = TalvivanUtil.findContacterByPhone(contactList, user.getTelephone());
            if (pcLocal != null) contactList.remove(pcLocal);
        }

        for (int i = 0; i < phoneLst.size(); i++) {
            PhoneContacter pcServer = phoneLst.get(i);
            // Compares every server entry with every local contact using isEqual; every match is
            // marked, not just the first.
            for (PhoneContacter pcLocal : contactList) {
                if (pcServer.isEqual(pcLocal)) {
                    pcLocal.setInvited(true);

                }
            }
        }
        // Needed because getCount depends on both list sizes.
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces recommendList with the parsed "UserWrapperList" entries and refreshes; the contact
     * section's lists are left as they are.
     */
    private void updateRecommendList(JSONObject resp) throws JSONException {
        recommendList.clear();
        JSONArray userArray = resp.getJSONArray("UserWrapperList");
        List<User> lst = User.parseWrapperList(userArray);
        for (int i = 0; i < lst.size(); i++) {
            recommendList.add(lst.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    private void loadContacts() {
        // The contacts sent to the server come from CommonUtils.readContacts, separate from
        // contactList, which holds the readPhoneContacts result that updateUserList matches
        // against.
        friendLoader.getRecommendContacts(CommonUtils.readContacts(this), "", new ContactLoadCallback(this));
    }

    private void loadRecommend() {
        // Called from selectTab on each switch to the recommended section; RecommendLoadCallback
        // receives the response.
        friendLoader.getRecommendTalvivanList("", new RecommendLoadCallback(this));
    }

}
