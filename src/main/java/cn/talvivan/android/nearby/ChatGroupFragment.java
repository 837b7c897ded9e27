package cn.talvivan.android.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.ChatGroupAdapter;
import cn.talvivan.api.PlanService;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.ChatGroup;

/**
 * A list of chat groups: type 1 the groups near the user, type 2 the groups whose name holds the
 * keyword. Pull down reloads, pull up loads the next page (OrderStr cursor, "GroupList" rows).
 */
public class ChatGroupFragment extends BaseFragment {

    public static final String KEY_TYPE = "group_type";
    public static final String KEY_KEYWORD = "group_keyword";
    public static final int TYPE_NEARBY = 1;
    public static final int TYPE_SEARCH = 2;

    private int type;
    private String keyword;
    private String orderStr = "";
    private PlanService groupApi;
    private PullToRefreshListView listView;
    private View emptyView;
    private final List<ChatGroup> groups = new ArrayList<ChatGroup>();
    private ChatGroupAdapter adapter;

    public static ChatGroupFragment newInstance(int type, String keyword) {
        ChatGroupFragment fragment = new ChatGroupFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(KEY_TYPE, TYPE_NEARBY);
            keyword = args.getString(KEY_KEYWORD);
        }
        groupApi = new PlanService(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat_group, container, false);
        listView = (PullToRefreshListView) root.findViewById(R.id.chat_group_list);
        emptyView = root.findViewById(R.id.chat_group_empty);
        adapter = new ChatGroupAdapter(getActivity(), R.layout.item_chat_group, groups);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(false);
            }
        });
        load(true);
        return root;
    }

    private void load(final boolean firstPage) {
        if (firstPage) {
            orderStr = "";
        }
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onResponse(int status, JSONObject data, String msg) throws JSONException {
                if (listView == null) {
                    return;
                }
                listView.onRefreshComplete();
                if (status != 0 || data == null) {
                    return;
                }
                if (firstPage) {
                    groups.clear();
                }
                if (data.has("GroupList")) {
                    groups.addAll(ChatGroup.parseList(data.getJSONArray("GroupList")));
                }
                orderStr = data.optString("OrderStr", orderStr);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        if (type == TYPE_SEARCH) {
            groupApi.searchGroups(keyword, orderStr, callback);
        } else {
            groupApi.getNearbyGroups(orderStr, callback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
    }
}
