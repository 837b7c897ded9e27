/*
 * Binds sixteen views from a layout to fields of an InviteDetailActivity through ButterKnife, and
 * clears them again. inject finds each view in the given source by resource id and stores it on
 * the target. reset sets those same fields back to null, so views are usable only between the two
 * calls.
 */
package cn.talvivan.android.plan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class InviteDetailActivity$$ViewInjector<T extends InviteDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in field order. findRequiredView fails with an error that quotes the field
   * description when an id is absent, so the fields after the missing one stay unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Fields typed as plain View take the lookup result as is; only narrower types go through
    // castView.
    target.headerLeftView = (View) finder.findRequiredView(source, R.id.left_img_area, "field 'headerLeftView'");
    target.headerShareView = (View) finder.findRequiredView(source, R.id.transmit_img_area, "field 'headerShareView'");
    // castView checks the found view against ImageView and reports the id and field on a mismatch.
    // If faver_img were a TextView, binding would fail here instead of at first use.
    target.headerEditImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.faver_img, "field 'headerEditImage'"), R.id.faver_img, "field 'headerEditImage'");
    target.headerEditView = (View) finder.findRequiredView(source, R.id.favor_img_area, "field 'headerEditView'");
    target.commentPinnedHeader = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pinned_comment_header, "field 'commentPinnedHeader'"), R.id.tv_pinned_comment_header, "field 'commentPinnedHeader'");
    // The widget at plan_free_comment_list must be a RecyclerView or a subclass of it.
    target.commentRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.plan_free_comment_list, "field 'commentRecyclerView'"), R.id.plan_free_comment_list, "field 'commentRecyclerView'");
    target.bottomView = (View) finder.findRequiredView(source, R.id.plan_free_bottom_layout, "field 'bottomView'");
    target.commentView = (View) finder.findRequiredView(source, R.id.plan_free_comment_view, "field 'commentView'");
    target.praiseView = (View) finder.findRequiredView(source, R.id.plan_free_praise_view, "field 'praiseView'");
    target.praiseImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.plan_free_praise_image, "field 'praiseImage'"), R.id.plan_free_praise_image, "field 'praiseImage'");
    target.rejectView = (View) finder.findRequiredView(source, R.id.plan_free_reject_view, "field 'rejectView'");
    target.rejectImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.plan_free_reject_image, "field 'rejectImage'"), R.id.plan_free_reject_image, "field 'rejectImage'");
    target.addCommentView = (View) finder.findRequiredView(source, R.id.plan_free_add_comment_view, "field 'addCommentView'");
    target.planFreeJoinLayouty = (View) finder.findRequiredView(source, R.id.plan_free_join_layout, "field 'planFreeJoinLayouty'");
    target.planJoinText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.plan_join_text, "field 'planJoinText'"), R.id.plan_join_text, "field 'planJoinText'");
    target.planMoreLayout = (View) finder.findRequiredView(source, R.id.plan_more_layout, "field 'planMoreLayout'");
  }

  /**
   * Nulls exactly the sixteen fields that inject assigns. This drops the target's references to
   * the views without touching the source.
   */
  @Override public void reset(T target) {
    target.headerLeftView = null;
    target.headerShareView = null;
    target.headerEditImage = null;
    target.headerEditView = null;
    target.commentPinnedHeader = null;
    target.commentRecyclerView = null;
    target.bottomView = null;
    target.commentView = null;
    target.praiseView = null;
    target.praiseImage = null;
    target.rejectView = null;
    target.rejectImage = null;
    target.addCommentView = null;
    target.planFreeJoinLayouty = null;
    target.planJoinText = null;
    target.planMoreLayout = null;
  }
}
