/*
 * Binds ten child views of a list-item view holder to the holder's fields, and clears them again.
 * inject looks up each id inside source through the finder, casts the view to the field's type and
 * assigns it on target. reset sets the same fields back to null. inject must run before any of the
 * holder's fields are read, and after reset they stay null until inject runs again.
 */
package cn.talvivan.android.tourpic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.ScaleImageView;

/**
 * The generic bound lets this one injector fill any holder of type MyViewHolder or a subclass of
 * it.
 */
public class TourPicSquareListFragment$MyAdapter$MyViewHolder$$ViewInjector<T extends TourPicSquareListFragment.MyAdapter.MyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each found view is stored in its field before the
    // next lookup overwrites it.
    View view;
    // The lookups do not depend on each other. Adding a field takes a findRequiredView and
    // castView pair here plus a matching null assignment in reset. The quoted string names the
    // field being bound and is passed to the finder.
    view = finder.findRequiredView(source, R.id.cover_pic_square, "field 'coverImageView'");
    target.coverImageView = finder.castView(view, R.id.cover_pic_square, "field 'coverImageView'");
    view = finder.findRequiredView(source, R.id.tour_pic_content_square, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.tour_pic_content_square, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.tour_pic_address, "field 'addressTextView'");
    target.addressTextView = finder.castView(view, R.id.tour_pic_address, "field 'addressTextView'");
    view = finder.findRequiredView(source, R.id.tour_pic_nick_text, "field 'nickTextView'");
    target.nickTextView = finder.castView(view, R.id.tour_pic_nick_text, "field 'nickTextView'");
    view = finder.findRequiredView(source, R.id.tour_pic_avatar_image, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.tour_pic_avatar_image, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.prase_view_square, "field 'praiseView'");
    target.praiseView = finder.castView(view, R.id.prase_view_square, "field 'praiseView'");
    view = finder.findRequiredView(source, R.id.prase_img_square, "field 'praiseImageView'");
    target.praiseImageView = finder.castView(view, R.id.prase_img_square, "field 'praiseImageView'");
    view = finder.findRequiredView(source, R.id.tour_pic_like_number, "field 'likeNumberView'");
    target.likeNumberView = finder.castView(view, R.id.tour_pic_like_number, "field 'likeNumberView'");
    view = finder.findRequiredView(source, R.id.pic_count, "field 'picCountView'");
    target.picCountView = finder.castView(view, R.id.pic_count, "field 'picCountView'");
    view = finder.findRequiredView(source, R.id.video_play, "field 'videoPlayView'");
    target.videoPlayView = finder.castView(view, R.id.video_play, "field 'videoPlayView'");
  }

  /**
   * reset clears exactly the ten fields that inject assigns, so the two lists must be kept in
   * step.
   */
  @Override public void reset(T target) {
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
