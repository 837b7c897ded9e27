/*
 * Binds the activity's annotated view fields to views looked up by id in a given root, which
 * defaults to the window's decor view, and clears them again on unbind. The one-argument
 * constructor only finds the views once the layout has been set.
 */
package cn.talvivan.android.tourpic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class ViewMyPhotoActivity_ViewBinding implements Unbinder {
  private ViewMyPhotoActivity target;

  @UiThread
  public ViewMyPhotoActivity_ViewBinding(ViewMyPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewMyPhotoActivity_ViewBinding(ViewMyPhotoActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or its view has the wrong
    // type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitleView'", TextView.class);
    target.rightMenu = Utils.findRequiredView(source, R.id.menu_img_area, "field 'rightMenu'");
    target.contentView = Utils.findRequiredViewAsType(source, R.id.photo_content, "field 'contentView'", TextView.class);
    target.commentView = Utils.findRequiredView(source, R.id.photo_comment, "field 'commentView'");
    target.commentNumberView = Utils.findRequiredViewAsType(source, R.id.photo_comment_num, "field 'commentNumberView'", TextView.class);
    target.praiseView = Utils.findRequiredView(source, R.id.photo_praise, "field 'praiseView'");
    target.praiseNumberView = Utils.findRequiredViewAsType(source, R.id.photo_praise_num, "field 'praiseNumberView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewMyPhotoActivity target = this.target;
    // A second unbind throws because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
