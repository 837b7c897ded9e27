package cn.talvivan.android.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the member grid outside the avatars ends the kick mode.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

    private final ChatPlanInfoActivity host;

    GridItemClickListener(ChatPlanInfoActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (host.kickMode) {
            host.kickMode = false;
            host.updateViews();
        }
    }
}
