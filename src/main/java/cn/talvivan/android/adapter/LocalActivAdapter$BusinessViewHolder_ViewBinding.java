/*
 * Wires the business row holder's title text view and its LinearLayout tile container to the item
 * view by id when constructed. unbind nulls both fields, so the holder stops pointing at those
 * views. Each lookup throws if its view is absent or has the wrong class, so the layout must
 * contain both ids.
 */
package cn.talvivan.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class LocalActivAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
  private LocalActivAdapter.BusinessViewHolder target;

  @UiThread
  public LocalActivAdapter$BusinessViewHolder_ViewBinding(LocalActivAdapter.BusinessViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recommendOthersContainer = Utils.findRequiredViewAsType(source, R.id.recommend_others_container, "field 'recommendOthersContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalActivAdapter.BusinessViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recommendOthersContainer = null;
  }
}
