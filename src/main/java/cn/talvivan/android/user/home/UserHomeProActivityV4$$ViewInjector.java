/*
 * Binds the four @InjectView fields of UserHomeProActivityV4 to views in the activity's layout
 * through ButterKnife's Finder: the zoomable list, the bottom bar, and the follow button's image
 * and text. inject requires each id to exist, and reset sets the same four fields back to null.
 */
package cn.talvivan.android.user.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.pulltozoom.PullToZoomListViewEx;

public class UserHomeProActivityV4$$ViewInjector<T extends UserHomeProActivityV4> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_home_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.user_home_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.bottom_area, "field 'mBottomView'");
    // mBottomView is a plain View, so the found view is stored without a cast.
    target.mBottomView = view;
    view = finder.findRequiredView(source, R.id.user_add_follow_text, "field 'addFollowText'");
    target.addFollowText = finder.castView(view, R.id.user_add_follow_text, "field 'addFollowText'");
    view = finder.findRequiredView(source, R.id.user_add_follow_image, "field 'addFollowImage'");
    target.addFollowImage = finder.castView(view, R.id.user_add_follow_image, "field 'addFollowImage'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mBottomView = null;
    target.addFollowText = null;
    target.addFollowImage = null;
  }
}
