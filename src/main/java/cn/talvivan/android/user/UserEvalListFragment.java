package cn.talvivan.android.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.UserEvalController;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.model.EvalDraft;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluations a user has received, newest first, a page at a time: pull down to reload, pull
 * up for more.
 */
public class UserEvalListFragment extends Fragment {
    private static final String ARG_USER = "user";

    private final List<EvalDraft> evaluations = new ArrayList<EvalDraft>();
    private String userUuid;
    /** The cursor of the next page; "" asks for the first. */
    private String orderStr = "";
    private PullToRefreshListView listView;
    private ArrayAdapter<EvalDraft> adapter;

    public static UserEvalListFragment newInstance(User user) {
        UserEvalListFragment fragment = new UserEvalListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER, user.getUuid());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_plan_order_list, container, false);
        userUuid = getArguments() == null ? null : getArguments().getString(ARG_USER);
        listView = (PullToRefreshListView) root.findViewById(R.id.fragment_common_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new ArrayAdapter<EvalDraft>(getActivity(), R.layout.item_user_eval, evaluations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                UserEvalController controller;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_eval, parent, false);
                    controller = new UserEvalController(convertView, getContext());
                    convertView.setTag(controller);
                } else {
                    controller = (UserEvalController) convertView.getTag();
                }
                controller.bind(getItem(position));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                load("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                load(orderStr);
            }
        });
        load("");
        return root;
    }

    private void load(final String cursor) {
        new UserApi(getActivity()).getEvaluationList(userUuid, cursor, new ResponseListener() {
            @Override
            public void onResponse(int status, JSONObject data, String msg) throws JSONException {
                if (listView == null || getActivity() == null) {
                    return;
                }
                listView.onRefreshComplete();
                if (status != 0 || data == null) {
                    CommonUtils.showToast(getActivity(), msg == null ? "加载失败" : msg);
                    return;
                }
                List<EvalDraft> page = data.has("EvaluationList")
                        ? CommonUtils.parseList(data.getJSONArray("EvaluationList").toString(), EvalDraft.class)
                        : new ArrayList<EvalDraft>();
                if (cursor.isEmpty()) {
                    evaluations.clear();
                    if (page.isEmpty()) {
                        CommonUtils.showToast(getActivity(), R.string.empty_list);
                    }
                } else if (page.isEmpty()) {
                    CommonUtils.showToast(getActivity(), R.string.no_more);
                }
                evaluations.addAll(page);
                orderStr = data.optString("OrderStr", orderStr);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        listView = null;
        super.onDestroyView();
    }
}
