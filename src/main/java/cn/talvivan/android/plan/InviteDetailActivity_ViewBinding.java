/*
 * Binds sixteen views of an InviteDetailActivity by id and nulls the same fields on unbind. These
 * are the header buttons, the pinned comment header, the comment list and the bottom bar with
 * comment, praise, reject, add-comment, join and more controls. findRequiredView only requires the
 * id to exist, while findRequiredViewAsType also fails when the found view is of a different
 * class. A second unbind throws.
 */
package cn.talvivan.android.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class InviteDetailActivity_ViewBinding implements Unbinder {
  private InviteDetailActivity target;

  @UiThread
  public InviteDetailActivity_ViewBinding(InviteDetailActivity target) {
    // Uses the decor view as the lookup root, so the activity's layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteDetailActivity_ViewBinding(InviteDetailActivity target, View source) {
    this.target = target;

    // Fields filled through findRequiredView hold plain View references, so their ids may point at
    // any widget type. The typed lookups below fail on a class mismatch instead.
    target.headerLeftView = Utils.findRequiredView(source, R.id.left_img_area, "field 'headerLeftView'");
    target.headerShareView = Utils.findRequiredView(source, R.id.transmit_img_area, "field 'headerShareView'");
    // Ids and field names do not line up: headerEditImage comes from faver_img while
    // headerEditView comes from favor_img_area. Keep layout ids spelled exactly as written here
    // when editing either side.
    target.headerEditImage = Utils.findRequiredViewAsType(source, R.id.faver_img, "field 'headerEditImage'", ImageView.class);
    target.headerEditView = Utils.findRequiredView(source, R.id.favor_img_area, "field 'headerEditView'");
    target.commentPinnedHeader = Utils.findRequiredViewAsType(source, R.id.tv_pinned_comment_header, "field 'commentPinnedHeader'", TextView.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.plan_free_comment_list, "field 'commentRecyclerView'", RecyclerView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.plan_free_bottom_layout, "field 'bottomView'");
    target.commentView = Utils.findRequiredView(source, R.id.plan_free_comment_view, "field 'commentView'");
    target.praiseView = Utils.findRequiredView(source, R.id.plan_free_praise_view, "field 'praiseView'");
    target.praiseImage = Utils.findRequiredViewAsType(source, R.id.plan_free_praise_image, "field 'praiseImage'", ImageView.class);
    target.rejectView = Utils.findRequiredView(source, R.id.plan_free_reject_view, "field 'rejectView'");
    target.rejectImage = Utils.findRequiredViewAsType(source, R.id.plan_free_reject_image, "field 'rejectImage'", ImageView.class);
    target.addCommentView = Utils.findRequiredView(source, R.id.plan_free_add_comment_view, "field 'addCommentView'");
    // The field is spelled planFreeJoinLayouty. It must match the activity's field name as is.
    target.planFreeJoinLayouty = Utils.findRequiredView(source, R.id.plan_free_join_layout, "field 'planFreeJoinLayouty'");
    target.planJoinText = Utils.findRequiredViewAsType(source, R.id.plan_join_text, "field 'planJoinText'", TextView.class);
    target.planMoreLayout = Utils.findRequiredView(source, R.id.plan_more_layout, "field 'planMoreLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDetailActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity holds no view references after
    // unbind.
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
