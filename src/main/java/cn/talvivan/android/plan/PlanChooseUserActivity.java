/*
 * Lists the user's contacts so one can be picked for a plan passed in as JSON. onCreate decodes
 * the plan, builds the shared userList and its adapter, starts a contact-list request through
 * loadCallback, sets up the pull-to-refresh list with a search header, then fills the list at once
 * from the contact book cached in user preferences. parseUsers takes a JSON object holding a
 * UserList array, replaces or appends rows depending on isLoadingMore, and refreshes the adapter.
 * saveContactBook and readContactBook store and load that JSON as a string under
 * PREF_CONTACT_BOOK.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.adapter.ContactAdapter;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.model.Plan;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.talvivan.util.ItemList;
import cn.talvivan.util.PrefsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import eu.siacs.conversations.ui.BaseLoginActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 选择某个具体的用户
 */
public class PlanChooseUserActivity extends BaseLoginActivity {
    /**
     * Intent extra holding the plan as JSON; onCreate decodes it into partnerPlan.
     */
    public static final String EXTRA_PARTNER_PLAN = "partner_plan";
    public static final String PREF_CONTACT_BOOK = "pref_contact_book";
    PullToRefreshListView listView;
    ItemList<User> userList;
    ContactAdapter userAdapter;
    private UserApi userLoader;
    protected String keyword = null;
    String searchText = "";
    /**
     * false makes parseUsers replace the list; true makes it append and show a toast when the page
     * is empty. loadUsers sets it back to false.
     */
    private boolean isLoadingMore = false;

    private EditText searchEdit;
    /**
     * One callback instance, bound to this activity at construction, serves every contact-list
     * request.
     */
    private ResponseCallback loadCallback = new UserListCallback(this);
    Plan partnerPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_choose_specific_user);
        setTitle(R.string.share_to_who);
        userLoader = new UserApi(context);
        partnerPlan = (Plan) CommonUtils.fromJson(getIntent().getStringExtra(EXTRA_PARTNER_PLAN), Plan.class);

        userList = new ItemList<User>();
        userAdapter = new ContactAdapter(context, -1, userList);
        loadUsers();
        setupListView();
        // Must come after setupListView, because parseUsers calls listView.setLayoutParams when
        // the list ends up empty and needs listView already found.
        loadCachedUsers();
    }

    private void setupListView() {
        listView = (PullToRefreshListView) findViewById(R.id.choose_user_list);
        // Only a pull down from the top triggers the refresh listener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(userAdapter);

        View headView = LayoutInflater.from(context).inflate(R.layout.include_contact_book_search, null, false);
        // The shared search header also holds a plan-group section, hidden on this screen.
        headView.findViewById(R.id.contact_plan_group).setVisibility(View.GONE);
        searchEdit = (EditText) headView.findViewById(R.id.search_edittext);
        ((ListView) listView.getRefreshableView()).addHeaderView(headView);

        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        setupSearch();
        View noView = findViewById(R.id.empty_view);
        TextView emptyView = (TextView) noView.findViewById(R.id.empty_text);
        emptyView.setText(R.string.no_more_follwing_users);
        listView.setEmptyView(noView);
    }

    final void loadUsers() {
        isLoadingMore = false;
        // Requests with an empty keyword; the result arrives through loadCallback.
        userLoader.getContactList("", loadCallback);

    }

    private void loadCachedUsers() {
        try {
            JSONObject cacheUsers = readContactBook();
            if (cacheUsers != null) {
                parseUsers(cacheUsers);
            }
        } catch (JSONException e) {
            LogUtil.log(e.toString());
        }
    }

    public void saveContactBook(String contactBook) {
        PrefsUtil.putUserString(context, PREF_CONTACT_BOOK, contactBook);
    }

    @Override
    public void onServiceReady() {

    }


    private void setupSearch() {
        SearchFilter searchFilter = new SearchFilter(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this, searchFilter));
    }

    /**
     * Returns null when no contact book is stored; a stored string that is not valid JSON throws
     * JSONException.
     */
    public JSONObject readContactBook() throws JSONException {
        String contactBook = PrefsUtil.getUserString(context, PREF_CONTACT_BOOK);
        JSONObject json = null;
        if (contactBook != null) {
            json = new JSONObject(contactBook);
        }

        return json;
    }

    /**
     * Example: with isLoadingMore false and a cached UserList of 3 users, the list is cleared and
     * then holds those 3; with isLoadingMore true and an empty UserList, a no-more toast shows and
     * no rows are added. A missing UserList key throws JSONException.
     */
    public void parseUsers(JSONObject json) throws JSONException {
        if (json != null) {
            JSONArray users = json.getJSONArray("UserList");
            if (!isLoadingMore) {
                userList.clear();
            } else {
                if (users.length() == 0) {
                    CommonUtils.showToast(context, R.string.no_more);
                }
            }
            List<User> userList2 = User.parseList(users);
            for (User u : userList2) {
                userList.add(u);
            }
            if (userList.isEmpty()) {
                // -1 is MATCH_PARENT, so an empty list stretches to fill its parent in both
                // directions.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                listView.setLayoutParams(params);
            }

            userAdapter.notifyDataSetChanged();
        }
    }
}
