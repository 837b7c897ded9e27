/*
 * Lists the chat groups that PlanService's getMyGroups returns, each with a rounded avatar and a
 * name. onCreate sends the request and then shows the list cached in preferences; responses go to
 * dataCallback, a GroupDataCallback. onListLoaded parses the GroupList array and either replaces
 * or extends groups depending on loadingMore, updating the empty view on a fresh load.
 * getCachedJson and onJsonCached read and write the cached JSON.
 */
package cn.talvivan.android.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.api.PlanService;
import cn.talvivan.callback.ListContentCallback;
import cn.talvivan.callback.ResponseCallback;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.ChatGroup;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;
import cn.talvivan.util.TalvivanUtil;
import eu.siacs.conversations.ui.BaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyChatGroupActivity extends BaseActivity implements
        ListContentCallback {

    /**
     * Preference key for the cached group-list JSON that getCachedJson and onJsonCached use.
     */
    public static final String PREF_CHAT_GROUP_KEY = "pref_contact_chatgroup";
    @InjectView(R.id.filter_order)
    View filterView;

    PullToRefreshListView listView;
    private PlanService groupApi;
    private List<ChatGroup> groups;
    private ChatGroupListAdapter groupAdapter;
    /**
     * Decides in onListLoaded whether the next list replaces groups or is added to it.
     */
    private boolean loadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.fragment_common_list_view);
        setTitleRes(R.string.local_chatroom);
        filterView = findViewById(R.id.filter_order);
        hideFilterView();

        groups = new ArrayList<ChatGroup>();

        groupAdapter = new ChatGroupListAdapter();
        listView = (PullToRefreshListView) findViewById(R.id.fragment_common_list);
        listView.setAdapter(groupAdapter);
        // With mode DISABLED the list offers no pull gesture, so pulling does not trigger
        // GroupRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(new GroupRefreshListener(this));
        listView.setOnItemClickListener(new GroupItemClickListener(this));
        groupApi = new PlanService(context);
        // The request is sent first, and the cached list is then applied. With no cache, getCachedJson
        // returns null and onListLoaded does nothing.
        loadGroups();
        try {
            onListLoaded(getCachedJson());
        } catch (JSONException e) {
            LogUtil.log("contact chat group" + e.toString());
        }

    }

    public void hideFilterView() {
        filterView.setVisibility(View.GONE);
    }

    /**
     * Both loads send the same getMyGroups request with no cursor. Only the loadingMore flag set
     * beforehand tells onListLoaded whether to clear or append.
     */
    final void loadGroups() {
        loadingMore = false;
        groupApi.getMyGroups(dataCallback);
    }

    final void loadMoreGroups() {
        loadingMore = true;
        groupApi.getMyGroups(dataCallback);
    }

    private ResponseCallback dataCallback;

    {
        // Created by an instance initializer, so it already exists when onCreate calls loadGroups.
        dataCallback = new GroupDataCallback(this);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public JSONObject getCachedJson() throws JSONException {
        String json = PrefsUtil.getUserString(context,
                PREF_CHAT_GROUP_KEY);
        if (json == null) {
            return null;
        } else {
            return new JSONObject(json);
        }
    }

    @Override
    public void onJsonCached(String json) {
        PrefsUtil.putUserString(
                context,
                PREF_CHAT_GROUP_KEY, json);
    }

    @Override
    public void onListLoaded(JSONObject json) throws JSONException {
        // A null json changes nothing. GroupList must be present, or getJSONArray throws before
        // the list is touched.
        if (json != null) {
            JSONArray array = json.getJSONArray("GroupList");
            // Only a fresh load clears groups and sets the empty view: zero groups shows it, and
            // any groups hide it. A load-more that brings nothing leaves both the list and the
            // empty view as they were.
            if (!loadingMore) {
                if (array.length() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                groups.clear();
            }

            // ChatGroup.parseList turns the array into models, which are added in order after any
            // rows already kept.
            List<ChatGroup> olist = ChatGroup.parseList(array);
            for (int i = 0; i < olist.size(); i++) {
                groups.add(olist.get(i));
            }
            groupAdapter.notifyDataSetChanged();
        }
    }

    class ChatGroupListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return getGroupAt(position);
        }

        public ChatGroup getGroupAt(int pos) {
            // A position outside groups throws IndexOutOfBoundsException from the list.
            return groups.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_chat_group_simple, parent, false);
                holder = new ViewHolder(convertView);
                // Rounded corners are set once, when the row is inflated. A recycled row keeps
                // them and only gets a new name and avatar.
                TalvivanUtil.setRoundedCorners(context, holder.avatar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChatGroup group = getGroupAt(position);
            holder.name.setText(group.getName());
            TalvivanUtil.loadImage(holder.avatar, group.getAvatar());
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.item_plangroup_avatar)
            SelectableRoundedImageView avatar;
            @InjectView(R.id.item_plangroup_name)
            TextView name;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    @Override
    public void showEmptyView() {
        // Looks up empty_view in the layout on each call and fills in the chat group image and
        // text.
        View emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.VISIBLE);
        ((ImageView) emptyView.findViewById(R.id.empty_image))
                .setImageResource(R.drawable.empty_chat_group);
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.empty_view_chat_room);
    }

    @Override
    public void hideEmptyView() {
        // INVISIBLE hides the empty view while its space stays in the layout.
        findViewById(R.id.empty_view).setVisibility(View.INVISIBLE);
    }

}
