/*
 * Binds the ten view fields of a feed row's holder to views found by id in the row layout, and
 * clears them again. The constructor must run on the UI thread with the inflated row. unbind may
 * be called only once; after it, the holder's fields are null.
 */
package cn.talvivan.android.tourpic;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.ScaleImageView;

public class TourPicSquareListFragment$MyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a second call can be detected.
   */
  private TourPicSquareListFragment.MyAdapter.MyViewHolder target;

  /**
   * Each lookup requires the id to exist in source and the view to be of the given class; if
   * either check fails, the quoted field name appears in the error.
   */
  @UiThread
  public TourPicSquareListFragment$MyAdapter$MyViewHolder_ViewBinding(TourPicSquareListFragment.MyAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.cover_pic_square, "field 'coverImageView'", ScaleImageView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.tour_pic_content_square, "field 'contentTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.tour_pic_address, "field 'addressTextView'", TextView.class);
    target.nickTextView = Utils.findRequiredViewAsType(source, R.id.tour_pic_nick_text, "field 'nickTextView'", TextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.tour_pic_avatar_image, "field 'avatarImageView'", CircularImage.class);
    target.praiseView = Utils.findRequiredViewAsType(source, R.id.prase_view_square, "field 'praiseView'", LinearLayout.class);
    target.praiseImageView = Utils.findRequiredViewAsType(source, R.id.prase_img_square, "field 'praiseImageView'", ImageView.class);
    target.likeNumberView = Utils.findRequiredViewAsType(source, R.id.tour_pic_like_number, "field 'likeNumberView'", TextView.class);
    target.picCountView = Utils.findRequiredViewAsType(source, R.id.pic_count, "field 'picCountView'", TextView.class);
    target.videoPlayView = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlayView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TourPicSquareListFragment.MyAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be released even while the holder object
    // itself is still reachable.
    target.coverImageView = null;
    target.contentTextView = null;
    target.addressTextView = null;
    target.nickTextView = null;
    target.avatarImageView = null;
    target.praiseView = null;
    target.praiseImageView = null;
    target.likeNumberView = null;
    target.picCountView = null;
    target.videoPlayView = null;
  }
}
