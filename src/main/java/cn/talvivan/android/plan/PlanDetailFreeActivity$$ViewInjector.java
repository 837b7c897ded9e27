/*
 * Binds PlanDetailFreeActivity's view fields to the views of its layout and clears them again.
 * inject looks up each id in the source through the finder, assigning plain View fields directly
 * and passing typed ones (image, text and list views) through castView first. reset sets the same
 * sixteen fields back to null. The two methods cover the same field set, so a field added to one
 * must be added to the other.
 */
package cn.talvivan.android.plan;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PlanDetailFreeActivity$$ViewInjector<T extends PlanDetailFreeActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: the quoted text names the field in the error the finder reports when
   * the id is not found. A layout lacking any of these ids therefore makes injection fail rather
   * than leave a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_img_area, "field 'headerLeftView'");
    target.headerLeftView = view;
    view = finder.findRequiredView(source, R.id.transmit_img_area, "field 'headerShareView'");
    target.headerShareView = view;
    view = finder.findRequiredView(source, R.id.faver_img, "field 'headerEditImage'");
    // faver_img and favor_img_area are separate ids. The image is cast so the activity can call
    // setImageResource on it, while the enclosing area is the click target and the view whose
    // visibility is toggled.
    target.headerEditImage = finder.castView(view, R.id.faver_img, "field 'headerEditImage'");
    view = finder.findRequiredView(source, R.id.favor_img_area, "field 'headerEditView'");
    target.headerEditView = view;
    view = finder.findRequiredView(source, R.id.plan_free_comment_list, "field 'mCommentListView'");
    target.mCommentListView = finder.castView(view, R.id.plan_free_comment_list, "field 'mCommentListView'");
    view = finder.findRequiredView(source, R.id.plan_free_pinned_comment_header, "field 'commentPinnedHeader'");
    target.commentPinnedHeader = view;
    view = finder.findRequiredView(source, R.id.plan_free_bottom_layout, "field 'bottomView'");
    target.bottomView = view;
    view = finder.findRequiredView(source, R.id.plan_free_quit_view, "field 'quitView'");
    target.quitView = view;
    view = finder.findRequiredView(source, R.id.plan_free_quit_image, "field 'quitImage'");
    target.quitImage = finder.castView(view, R.id.plan_free_quit_image, "field 'quitImage'");
    view = finder.findRequiredView(source, R.id.plan_free_quit_text, "field 'quitText'");
    target.quitText = finder.castView(view, R.id.plan_free_quit_text, "field 'quitText'");
    view = finder.findRequiredView(source, R.id.plan_free_quit_line, "field 'quitLine'");
    target.quitLine = view;
    view = finder.findRequiredView(source, R.id.plan_free_comment_view, "field 'commentView'");
    target.commentView = view;
    view = finder.findRequiredView(source, R.id.plan_free_apply_in_view, "field 'applyView'");
    target.applyView = view;
    view = finder.findRequiredView(source, R.id.plan_free_add_comment_view, "field 'addCommentView'");
    target.addCommentView = view;
    view = finder.findRequiredView(source, R.id.plan_free_apply_image, "field 'applyImage'");
    target.applyImage = finder.castView(view, R.id.plan_free_apply_image, "field 'applyImage'");
    view = finder.findRequiredView(source, R.id.plan_free_apply_text, "field 'applyText'");
    target.applyText = finder.castView(view, R.id.plan_free_apply_text, "field 'applyText'");
  }

  /**
   * Drops every reference taken by inject so the views are not held after the target is done with
   * them. Each line is an independent assignment, so their order does not matter.
   */
  @Override public void reset(T target) {
    target.headerLeftView = null;
    target.headerShareView = null;
    target.headerEditImage = null;
    target.headerEditView = null;
    target.mCommentListView = null;
    target.commentPinnedHeader = null;
    target.bottomView = null;
    target.quitView = null;
    target.quitImage = null;
    target.quitText = null;
    target.quitLine = null;
    target.commentView = null;
    target.applyView = null;
    target.addCommentView = null;
    target.applyImage = null;
    target.applyText = null;
  }
}
