/*
 * Shows the user's contacts in a pull-to-refresh list, with a search box and plan-group and
 * chat-group entries in a header above them. onCreateView builds the list and header, wires the
 * listeners and sends the first request through dataCallback. save replaces or appends to contacts
 * depending on loadingMore, and keeps the server's OrderStr so that the next loadMoreContacts
 * continues from it. load and setUrl read and write the cached contact JSON in preferences, and
 * refresh shows that cache while a new request is out.
 */
package cn.talvivan.android.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.InjectView;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.ContactAdapter;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.JsonStore;
import cn.talvivan.callback.Refreshable;
import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.model.User;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.ItemList;
import cn.talvivan.util.PrefsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactBookFragment extends BaseFragment implements JsonStore, Refreshable {

    Context context;
    @InjectView(R.id.filter_order)
    View filterView;

    PullToRefreshListView listView;
    ItemList<User> contacts;
    ContactAdapter contactAdapter;
    private TalvivanApi contactApi;
    private View planGroupArea;
    private View chatGroupArea;
    EditText searchEdit;
    String searchKeyword = "";

    private boolean loadingMore = false;
    /**
     * Paging cursor taken from the last response's OrderStr. An empty value means the first page,
     * which is what loadContacts requests.
     */
    private String orderStr = "";

    /**
     * Preference key under which load and setUrl keep the cached contact JSON.
     */
    public static final String PREF_CONTACT_BOOK_KEY = "pref_contact_book";

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_common_list_view, container,
                false);
        context = getActivity();
        // The view is looked up by hand, because nothing in this method runs ButterKnife.inject.
        filterView = v.findViewById(R.id.filter_order);
        hideFilter();
        contacts = new ItemList<User>();
        contactAdapter = new ContactAdapter(context, -1, contacts);
        listView = (PullToRefreshListView) v
                .findViewById(R.id.fragment_common_list);
        listView.setAdapter(contactAdapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The header becomes row 0 of the inner ListView, so the positions given to
        // ContactItemClickListener count it before the contacts.
        View headerView = LayoutInflater.from(context).inflate(
                R.layout.include_contact_book_search, null, false);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);

        planGroupArea = headerView.findViewById(R.id.contact_plan_group);
        chatGroupArea = headerView.findViewById(R.id.contact_chat_group);
        searchEdit = (EditText) headerView.findViewById(R.id.search_edittext);

        listView.setOnRefreshListener(new ContactRefreshListener(this));
        listView.setOnItemClickListener(new ContactItemClickListener(this));
        listView.setOnScrollListener(new ContactScrollListener(this));
        planGroupArea.setOnClickListener(new PlanGroupClickListener(this));
        chatGroupArea.setOnClickListener(new ChatGroupClickListener(this));
        contactApi = new TalvivanApi(context);
        setupSearch();
        loadContacts();
        return v;
    }

    private void setupSearch() {
        SearchFilter searchFilter = new SearchFilter(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this, searchFilter));
    }

    private ResponseCallback dataCallback;

    {
        // An instance initializer creates the callback when the fragment is constructed, before
        // onCreateView sends any request with it.
        dataCallback = new ContactDataCallback(this);
    }

    public void hideFilter() {
        filterView.setVisibility(View.GONE);
    }

    /** The next page of contacts, appended to the list; none while a page is on its way. */
    final void loadMoreContacts() {
        if (!loadingMore) {
            loadingMore = true;
            contactApi.getContactTalvivanList(orderStr, dataCallback);
        }
    }

    /** Whether the page on its way is a further page (appended) rather than the first. */
    final boolean isLoadingMore() {
        return loadingMore;
    }

    /** The page asked for has arrived (or failed): the next scroll may ask for another. */
    final void loadDone() {
        loadingMore = false;
    }

    final void loadContacts() {
        // A plain load always replaces the list. Only a set loadingMore makes save append.
        loadingMore = false;
        contactApi.getContactTalvivanList("", dataCallback);
    }

    @Override
    public JSONObject load() throws JSONException {
        String json = PrefsUtil.getUserString(context,
                PREF_CONTACT_BOOK_KEY);
        if (json == null) {
            return null;
        } else {
            return new JSONObject(json);
        }
    }

    @Override
    public void setUrl(String json) {
        PrefsUtil.putUserString(
                context,
                PREF_CONTACT_BOOK_KEY, json);
    }

    @Override
    public void save(JSONObject json) throws JSONException {
        if (json != null) {
            JSONArray list = json.getJSONArray("UserWrapperList");
            if (json.has("OrderStr")) {
                orderStr = json.getString("OrderStr");
            }
            // A first page replaces the list. A further page is appended, and an empty further
            // page only shows the no_more toast; for example, a load-more reply with 20 wrappers
            // adds them after the existing rows.
            if (!loadingMore) {
                contacts.clear();
            } else {
                if (list.length() == 0) {
                    CommonUtils.showToastRes(context, R.string.no_more);
                }
            }
            // Each wrapper is parsed as a RecommendedUser, and only its User is kept in the list.
            List<RecommendedUser> olist = CommonUtils.parseList(list.toString(), RecommendedUser.class);
            for (RecommendedUser user : olist) {
                contacts.add(user.getUser());
            }
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dataKey = savedInstanceState.getString(stateKey);
            if (dataKey != null) {
                try {
                    save(new JSONObject(dataKey));
                } catch (JSONException e) {
                    LogUtil.e(e.toString());
                }
            }
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // dataKey may be null, and onRestoreState then skips applying it.
        outState.putString(stateKey, dataKey);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies JSON already held in dataKey once the activity exists, for example after refresh
        // or a restore has set it.
        if (dataKey != null) {
            try {
                save(new JSONObject(dataKey));
            } catch (JSONException e) {
                LogUtil.e(e.toString());
            }
        }
    }

    @Override
    public void refresh() {
        // The network request goes out first. The cached JSON is then shown at once and kept in
        // dataKey for onSaveState.
        loadContacts();
        try {
            JSONObject json = load();
            if (json != null) {
                dataKey = json.toString();
                save(json);
            }
        } catch (JSONException e) {
            LogUtil.log("contact book fragment" + e.toString());
        }
    }


    public void scrollToTop() {
        // listView is set only in onCreateView, so a call before then does nothing.
        if (listView != null) {
            ((ListView) listView.getRefreshableView())
                    .smoothScrollToPosition(0);
        }
    }
}
