/*
 * Binds the praise list, empty view and empty text of an AllPraiseListActivity to its fields. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches a given source view. unbind later nulls those same fields.
 */
package cn.talvivan.android.tourpic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.PullToRefreshRecyclerView;

public class AllPraiseListActivity_ViewBinding implements Unbinder {
  private AllPraiseListActivity target;

  @UiThread
  public AllPraiseListActivity_ViewBinding(AllPraiseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllPraiseListActivity_ViewBinding(AllPraiseListActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.tour_pic_praise_list, "field 'mList'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPraiseListActivity target = this.target;
    // Nulling target first means a second unbind fails here, so the bindings are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.emptyView = null;
    target.emptyText = null;
  }
}
