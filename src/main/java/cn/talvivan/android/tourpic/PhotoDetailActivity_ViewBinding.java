/*
 * Connects eleven fields of the photo detail screen to views found by id under a root view, and
 * releases them. The fields cover the comment and praise counters, the praise icon, the more-menu
 * icon, the comment list and the add-comment input. Binding has to happen after the activity's
 * layout is in place, because each lookup is required and throws when the id is missing or the
 * view has another type. unbind() releases every field and refuses to run twice.
 */
package cn.talvivan.android.tourpic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  @UiThread
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
    // Delegates with the decor view so that ids anywhere in the window content can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
    this.target = target;

    target.commentPraiseLayout = Utils.findRequiredViewAsType(source, R.id.comment_praise_layout, "field 'commentPraiseLayout'", LinearLayout.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.tour_pic_comment_layout2, "field 'commentView'", LinearLayout.class);
    target.commentNumTextView = Utils.findRequiredViewAsType(source, R.id.tour_pic_comment_num2, "field 'commentNumTextView'", TextView.class);
    target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.tour_pic_praise2, "field 'praiseLayout'", LinearLayout.class);
    target.praiseImageView = Utils.findRequiredViewAsType(source, R.id.tour_pic_praise_img2, "field 'praiseImageView'", ImageView.class);
    target.praiseNumTextView = Utils.findRequiredViewAsType(source, R.id.tour_pic_praise_num2, "field 'praiseNumTextView'", TextView.class);
    target.moreMenuView = Utils.findRequiredViewAsType(source, R.id.photo_more_menu, "field 'moreMenuView'", ImageView.class);
    target.addCommentLayout = Utils.findRequiredViewAsType(source, R.id.add_comment_content_layout, "field 'addCommentLayout'", RelativeLayout.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
    // The send control is bound as an ImageView, so the layout must hold an ImageView or a
    // subclass under this id, or binding throws.
    target.sendComment = Utils.findRequiredViewAsType(source, R.id.add_comment_button, "field 'sendComment'", ImageView.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.add_comment_text, "field 'commentEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDetailActivity target = this.target;
    // A null target means unbind() already ran, and the exception keeps a second release from
    // passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
