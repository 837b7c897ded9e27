/*
 * Binds three views of the publish-success layout into fields of a PublishSuccessActivity. inject
 * looks up each view by its id and casts it to the field's type, and reset sets the three fields
 * back to null so the activity drops its view references.
 */
package cn.talvivan.android.tourpic;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PublishSuccessActivity$$ViewInjector<T extends PublishSuccessActivity> implements ButterKnife.Injector<T> {

  /**
   * The quoted text names the field each lookup is for. Every view is required and cast to the
   * declared field type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.success_text, "field 'successText'");
    target.successText = finder.castView(view, R.id.success_text, "field 'successText'");
    view = finder.findRequiredView(source, R.id.detail_container, "field 'detailContainer'");
    target.detailContainer = finder.castView(view, R.id.detail_container, "field 'detailContainer'");
    view = finder.findRequiredView(source, R.id.share_container, "field 'shareContainer'");
    target.shareContainer = finder.castView(view, R.id.share_container, "field 'shareContainer'");
  }

  /**
   * Sets each bound field back to null so the target no longer holds views.
   */
  @Override public void reset(T target) {
    target.successText = null;
    target.detailContainer = null;
    target.shareContainer = null;
  }
}
