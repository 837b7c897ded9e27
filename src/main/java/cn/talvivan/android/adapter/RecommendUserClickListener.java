package cn.talvivan.android.adapter;

import android.view.View;

import cn.talvivan.model.User;

/**
 * A tap on a row of the recommended companions: ticks the user or clears the tick, and redraws
 * the list.
 */
class RecommendUserClickListener implements View.OnClickListener {

    private final PlanRecommendUserAdapter adapter;
    private final User user;

    RecommendUserClickListener(PlanRecommendUserAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        user.setChecked(!user.isChecked());
        adapter.notifyDataSetChanged();
    }
}
