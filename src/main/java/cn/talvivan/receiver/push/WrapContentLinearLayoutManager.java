package cn.talvivan.receiver.push;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.talvivan.util.LogUtil;

/**
 * A LinearLayoutManager for lists whose data can change a moment before the adapter is told (the
 * comment list of an invitation): the layout pass that then finds positions out of step with the
 * adapter is logged and skipped instead of ending the app; the next notify lays the list out again.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("WrapContentLinearLayoutManager", e.toString());
        }
    }
}
