/*
 * Binds views from a ViewMyPhotoActivity layout to its fields: inject looks up each id in the
 * given source through the finder and stores the result, and reset clears the same nine fields.
 * inject must run before the activity reads any of these fields.
 */
package cn.talvivan.android.tourpic;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ViewMyPhotoActivity$$ViewInjector<T extends cn.talvivan.android.tourpic.ViewMyPhotoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; in ButterKnife a missing id makes findRequiredView throw, naming
    // the quoted field in its message.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    // castView converts the found View to the field's declared type.
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'mSubtitleView'");
    target.mSubtitleView = finder.castView(view, R.id.subtitle, "field 'mSubtitleView'");
    view = finder.findRequiredView(source, R.id.menu_img_area, "field 'rightMenu'");
    // Stored as a plain View, so no cast is needed.
    target.rightMenu = view;
    view = finder.findRequiredView(source, R.id.photo_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.photo_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.photo_comment, "field 'commentView'");
    target.commentView = view;
    view = finder.findRequiredView(source, R.id.photo_comment_num, "field 'commentNumberView'");
    target.commentNumberView = finder.castView(view, R.id.photo_comment_num, "field 'commentNumberView'");
    view = finder.findRequiredView(source, R.id.photo_praise, "field 'praiseView'");
    target.praiseView = view;
    view = finder.findRequiredView(source, R.id.photo_praise_num, "field 'praiseNumberView'");
    target.praiseNumberView = finder.castView(view, R.id.photo_praise_num, "field 'praiseNumberView'");
  }

  @Override public void reset(T target) {
    // After this the fields stay null until inject runs again.
    target.mViewPager = null;
    target.mTitleView = null;
    target.mSubtitleView = null;
    target.rightMenu = null;
    target.contentView = null;
    target.commentView = null;
    target.commentNumberView = null;
    target.praiseView = null;
    target.praiseNumberView = null;
  }
}
