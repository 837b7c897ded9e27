/*
 * Binds views of a layout to the fields of a SearchUserActivity: inject looks up each view by
 * resource id through the supplied Finder and stores it, cast to the field's type where one is
 * needed, and reset sets those same seven fields back to null so the activity stops holding the
 * views.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class SearchUserActivity$$ViewInjector<T extends SearchUserActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking any of these ids makes injection fail; the
    // quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.header_right_view, "field 'mRightImage'");
    target.mRightImage = view;
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.publish_plan, "field 'publishButton'");
    target.publishButton = finder.castView(view, R.id.publish_plan, "field 'publishButton'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.empty_text, "field 'emptyTextView'");
    view = finder.findRequiredView(source, R.id.publish_guide, "field 'publishGuideView'");
    target.publishGuideView = view;
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRightImage = null;
    target.emptyView = null;
    target.publishButton = null;
    target.progressBar = null;
    target.emptyTextView = null;
    target.publishGuideView = null;
  }
}
