/*
 * Searches users by the typed text and lists the results. start passes a type number as an intent
 * extra; onCreate reads it and every query sends it. Releasing Enter hides the keyboard, clears
 * orderStr and calls searchRecommend with the type, the text and orderStr. The callback replaces
 * the list with the parsed response and switches between the list and the empty view. ButterKnife
 * binds the annotated views in onCreate before initViews uses them.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.BaseActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.UserAdapter;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserActivity extends BaseActivity {

    /**
     * The extra key shared by start and onCreate.
     */
    private static final String TYPE_KEY = "type";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.header_right_view)
    View mRightImage;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.publish_plan)
    Button publishButton;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.empty_text)
    TextView emptyTextView;
    @BindView(R.id.publish_guide)
    View publishGuideView;

    private UserAdapter userAdapter;
    private EditText searchEdit;
    private TalvivanApi searchApi;
    private int searchType;
    private List<RecommendedUser> users = new ArrayList<>();
    /**
     * Holds the OrderStr from the last response and is sent with the next query; each search
     * started from the keyboard clears it first.
     */
    private String orderStr = "";


    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SearchUserActivity.class);
        intent.putExtra(TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);

        // Must come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        searchApi = new TalvivanApi(this);
        // Without the extra, the type falls back to 0.
        searchType = this.getIntent().getIntExtra(TYPE_KEY, 0);
        initViews();
    }

    private void initViews() {

        mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchUserActivity.this.finish();
            }
        });

        // This field is looked up by hand rather than bound by ButterKnife.
        searchEdit = (EditText) this.findViewById(R.id.search_edit);
        searchEdit.setHint(R.string.hint_input_user_name);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the same list object; each response builds a new list and passes
        // it in through setItems.
        userAdapter = new UserAdapter(this, users, 6);

        mRecyclerView.setAdapter(userAdapter);

        // The keyboard opens after 550 ms, posted to the main thread because the Handler is
        // created in onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showKeyboard(searchEdit);
            }
        }, 550);

        //监听enter 事件 发送搜索请求
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // A null event, which comes from an IME action button, is not handled. Both the
                // key-down and key-up events of Enter are consumed, but only key-up searches, so
                // one press starts one search.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            break;
                        case KeyEvent.ACTION_UP:
                            CommonUtils.hideKeyboard(SearchUserActivity.this);
                            orderStr = "";
                            searchUsers();
                            break;
                    }
                    result = true;
                }
                return result;
            }
        }
        );

        // Starting state: the list is visible and the empty view hidden. The publish guide and
        // button stay hidden for the activity's lifetime, and the empty text is set ahead for a
        // later empty result.
        mRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        publishGuideView.setVisibility(View.GONE);
        publishButton.setVisibility(View.GONE);
        emptyTextView.setText(R.string.empty_search_user);
    }

    private void searchUsers() {
        JsonCallback jsonCallback = new JsonCallback() {
            @Override
            public void onResult(int code, JSONObject data, String result) throws JSONException {
                // The spinner is hidden for any code, but the list changes only when code is 0;
                // otherwise the previous results stay on screen.
                progressBar.setVisibility(View.GONE);
                if (code == 0) {
                    LogUtil.json("searchUser", data);
                    // A response without UserWrapperList counts as zero results, so the empty view
                    // is shown.
                    if (data.has("UserWrapperList")) {
                        users = CommonUtils.parseList(data.optString("UserWrapperList"), RecommendedUser.class);
                    } else {
                        users = new ArrayList<>();
                    }
                    orderStr = data.optString("OrderStr");

                    userAdapter.setItems(users);
                    // For example, a reply with an empty UserWrapperList hides the list and shows
                    // the empty text; three users show the list with three rows.
                    if (users.isEmpty()) {
                        userAdapter.notifyDataSetChanged();
                        mRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        userAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        LogUtil.log("mType", searchType + "");
        LogUtil.log("searchText", searchEdit.getText().toString());
        LogUtil.log("orderStr", orderStr);

        searchApi.searchRecommend(searchType, searchEdit.getText().toString(), orderStr, jsonCallback);
        // The spinner appears after the request is sent; the callback hides it.
        progressBar.setVisibility(View.VISIBLE);
    }


}
