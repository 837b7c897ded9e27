/*
 * Binds SelectMyPlanActivity's three annotated view fields from a view tree and clears them on
 * unbind. The one-argument constructor uses the window's decor view as the root. Each lookup
 * throws if the id is not found, naming the field in the message. unbind works once, and a second
 * call throws because target is set to null first.
 */
package cn.talvivan.android.tourpic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.PullToRefreshRecyclerView;

public class SelectMyPlanActivity_ViewBinding implements Unbinder {
    private SelectMyPlanActivity target;

    @UiThread
    public SelectMyPlanActivity_ViewBinding(SelectMyPlanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectMyPlanActivity_ViewBinding(SelectMyPlanActivity target, View source) {
        this.target = target;

        target.laySearchPlan = Utils.findRequiredViewAsType(source, R.id.lay_search, "field 'laySearchPlan'", LinearLayout.class);
        target.listMyPlan = Utils.findRequiredViewAsType(source, R.id.list_my_plan, "field 'listMyPlan'", PullToRefreshRecyclerView.class);
        // emptyView is a plain View field, so it is looked up without a type check.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectMyPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.laySearchPlan = null;
        target.listMyPlan = null;
        target.emptyView = null;
    }
}
