/*
 * Shows a list of recommended users to follow, with a footer button for following all of them at
 * once. onCreate sets the title, shows loading and asks UserApi for the default recommendation
 * list through a RecommendLoadCallback. onCreate does not set the layout itself; that happens only
 * in initViews. The adapter wraps the shared recommendations list, so whatever fills that list
 * feeds the ListView.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.RecommendAdapter;
import cn.talvivan.api.UserApi;
import cn.talvivan.model.User;

import java.util.ArrayList;
import java.util.List;

public class AddRecommendActivity extends BaseActivity2 {
    private ListView recommendListView;
    private Button followAtOnceButton;
    RecommendAdapter adapter;
    List<User> recommendations = new ArrayList<>();
    UserApi userApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(R.string.recommend_follow);
        userApi = new UserApi(this);
        showLoading();
        userApi.getRcmdTalvivanListDefault(new RecommendLoadCallback(this));
    }

    /**
     * Sets the content layout and creates the list, adapter and footer button, so those fields
     * stay null until this runs.
     */
    final void initViews() {
        setContentLayout(R.layout.activity_add_recommend);

        recommendListView = (ListView) findViewById(R.id.chat_add_recommend_listview);
        adapter = new RecommendAdapter(this, 0, recommendations, 1);
        View footer = LayoutInflater.from(this).inflate(R.layout.footer_add_recommend, recommendListView, false);
        // The footer is added before setAdapter, which older Android releases require. Inflating
        // against the list with attachToRoot false gives it list layout params without attaching
        // it yet.
        recommendListView.addFooterView(footer);

        followAtOnceButton = (Button) footer.findViewById(R.id.follow_at_once);
        followAtOnceButton.setOnClickListener(new FollowAllClickListener(this));
        recommendListView.setAdapter(adapter);
        recommendListView.setOnItemClickListener(new RecommendItemClickListener(this));
    }
}
