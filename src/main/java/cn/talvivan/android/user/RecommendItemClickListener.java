package cn.talvivan.android.user;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of AddRecommendActivity's list checks or unchecks that user. The list view has
 * a footer, so only positions inside the adapter count.
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    private final AddRecommendActivity host;

    RecommendItemClickListener(AddRecommendActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < host.adapter.getCount()) {
            host.adapter.toggle(position);
        }
    }
}
