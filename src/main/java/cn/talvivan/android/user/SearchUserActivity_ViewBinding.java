/*
 * Binds SearchUserActivity's seven annotated view fields from a view tree, then clears them again.
 * The one-argument constructor searches the window's decor view. Each lookup is required, so
 * ButterKnife throws if an id is missing or a view has the wrong type. unbind nulls every field
 * and may run only once.
 */
package cn.talvivan.android.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class SearchUserActivity_ViewBinding implements Unbinder {
    private SearchUserActivity activity;

    @UiThread
    public SearchUserActivity_ViewBinding(SearchUserActivity activity) {
        // Uses the whole window content as the search root, so the layout must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SearchUserActivity_ViewBinding(SearchUserActivity activity, View source) {
        this.activity = activity;
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        activity.mRightImage = Utils.findRequiredView(source, R.id.header_right_view, "field 'mRightImage'");
        activity.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
        activity.publishButton = Utils.findRequiredViewAsType(source, R.id.publish_plan, "field 'publishButton'", Button.class);
        activity.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        activity.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTextView'", TextView.class);
        activity.publishGuideView = Utils.findRequiredView(source, R.id.publish_guide, "field 'publishGuideView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds the reference already cleared and throws.
        SearchUserActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so this binding cannot touch the activity
        // again.
        this.activity = null;

        activity.mRecyclerView = null;
        activity.mRightImage = null;
        activity.emptyView = null;
        activity.publishButton = null;
        activity.progressBar = null;
        activity.emptyTextView = null;
        activity.publishGuideView = null;
    }
}
