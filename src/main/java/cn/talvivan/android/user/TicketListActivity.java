/*
 * Opens a subpage titled with the my-ticket string that shows an OrderListFragment2 instance and
 * nothing else.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.talvivan.android.BaseSubpageActivity;
import cn.talvivan.android.R;

public class TicketListActivity extends BaseSubpageActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, TicketListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_ticket);
        showFragment(OrderListFragment2.newInstance());
    }
}
