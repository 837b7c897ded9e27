/*
 * Binds eleven views from a layout source into fields of a PhotoDetailActivity and later clears
 * them. inject looks up each id through the finder, casts the view to the field's widget type and
 * assigns it. reset nulls the same eleven fields, so both methods must be changed together
 * whenever a field is added or removed.
 */
package cn.talvivan.android.tourpic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * The bound on PhotoDetailActivity lets the fields written below be assigned on any subtype passed
 * as target.
 */
public class PhotoDetailActivity$$ViewInjector<T extends PhotoDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * source is whatever the finder searches for the ids. Each lookup is independent of the others,
   * so their order does not affect the result.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast using the same id and field label, so a wrong id or a
    // widget of another type is reported against that field name.
    view = finder.findRequiredView(source, R.id.comment_praise_layout, "field 'commentPraiseLayout'");
    target.commentPraiseLayout = (LinearLayout) finder.castView(view, R.id.comment_praise_layout, "field 'commentPraiseLayout'");
    view = finder.findRequiredView(source, R.id.tour_pic_comment_layout2, "field 'commentView'");
    target.commentView = (LinearLayout) finder.castView(view, R.id.tour_pic_comment_layout2, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.tour_pic_comment_num2, "field 'commentNumTextView'");
    target.commentNumTextView = (TextView) finder.castView(view, R.id.tour_pic_comment_num2, "field 'commentNumTextView'");
    view = finder.findRequiredView(source, R.id.tour_pic_praise2, "field 'praiseLayout'");
    target.praiseLayout = (LinearLayout) finder.castView(view, R.id.tour_pic_praise2, "field 'praiseLayout'");
    view = finder.findRequiredView(source, R.id.tour_pic_praise_img2, "field 'praiseImageView'");
    target.praiseImageView = (ImageView) finder.castView(view, R.id.tour_pic_praise_img2, "field 'praiseImageView'");
    view = finder.findRequiredView(source, R.id.tour_pic_praise_num2, "field 'praiseNumTextView'");
    target.praiseNumTextView = (TextView) finder.castView(view, R.id.tour_pic_praise_num2, "field 'praiseNumTextView'");
    view = finder.findRequiredView(source, R.id.photo_more_menu, "field 'moreMenuView'");
    target.moreMenuView = (ImageView) finder.castView(view, R.id.photo_more_menu, "field 'moreMenuView'");
    view = finder.findRequiredView(source, R.id.add_comment_content_layout, "field 'addCommentLayout'");
    target.addCommentLayout = (RelativeLayout) finder.castView(view, R.id.add_comment_content_layout, "field 'addCommentLayout'");
    // The RecyclerView is only bound here; its adapter and layout manager are not set in this
    // code.
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentList'");
    target.commentList = (RecyclerView) finder.castView(view, R.id.comment_list, "field 'commentList'");
    view = finder.findRequiredView(source, R.id.add_comment_button, "field 'sendComment'");
    target.sendComment = (ImageView) finder.castView(view, R.id.add_comment_button, "field 'sendComment'");
    view = finder.findRequiredView(source, R.id.add_comment_text, "field 'commentEdit'");
    target.commentEdit = (EditText) finder.castView(view, R.id.add_comment_text, "field 'commentEdit'");
  }

  /**
   * Drops the references to the views so the target no longer holds them; any later use of these
   * fields by the target sees null.
   */
  @Override public void reset(T target) {
    target.commentPraiseLayout = null;
    target.commentView = null;
    target.commentNumTextView = null;
    target.praiseLayout = null;
    target.praiseImageView = null;
    target.praiseNumTextView = null;
    target.moreMenuView = null;
    target.addCommentLayout = null;
    target.commentList = null;
    target.sendComment = null;
    target.commentEdit = null;
  }
}
