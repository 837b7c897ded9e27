package cn.talvivan.android.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.model.User;

/**
 * A member in a stage's grid of StageMemberAdapter was tapped: the member's home page opens.
 */
class MemberGridItemClickListener implements AdapterView.OnItemClickListener {
    private final StageMemberAdapter adapter;

    MemberGridItemClickListener(StageMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        User user = (User) parent.getItemAtPosition(position);
        if (user != null) {
            UserHomeActivity.startWithUuid(adapter.context, user.getUuid());
        }
    }
}
