/*
 * Binds the comment list, send button and comment input of the tour picture detail layout to the
 * activity's fields, casting each view to its declared widget type. reset nulls all three fields.
 */
package cn.talvivan.android.tourpic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TourPicDetailActivity$$ViewInjector<T extends cn.talvivan.android.tourpic.TourPicDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, so a missing id fails here, before onCreate configures the
   * pull-to-refresh list or the send button.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentList'");
    target.commentList = (PullToRefreshListView) finder.castView(view, R.id.comment_list, "field 'commentList'");
    view = finder.findRequiredView(source, R.id.add_comment_button, "field 'sendComment'");
    target.sendComment = (ImageView) finder.castView(view, R.id.add_comment_button, "field 'sendComment'");
    view = finder.findRequiredView(source, R.id.add_comment_text, "field 'commentEdit'");
    target.commentEdit = (EditText) finder.castView(view, R.id.add_comment_text, "field 'commentEdit'");
  }

  @Override public void reset(T target) {
    target.commentList = null;
    target.sendComment = null;
    target.commentEdit = null;
  }
}
