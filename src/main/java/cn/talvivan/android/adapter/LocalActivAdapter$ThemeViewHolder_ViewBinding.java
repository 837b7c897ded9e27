/*
 * Wires the theme row holder's title, lead activity view and tile container to the item view by id
 * when constructed, and nulls all three on unbind. The holder's constructor reads activView right
 * after binding, so that view must resolve here or construction fails with an exception.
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

public class LocalActivAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private LocalActivAdapter.ThemeViewHolder target;

  @UiThread
  public LocalActivAdapter$ThemeViewHolder_ViewBinding(LocalActivAdapter.ThemeViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // activView is bound as a plain View, so only its presence is checked, not its class.
    target.activView = Utils.findRequiredView(source, R.id.activ_view, "field 'activView'");
    target.othersContainer = Utils.findRequiredViewAsType(source, R.id.others_container, "field 'othersContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalActivAdapter.ThemeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.activView = null;
    target.othersContainer = null;
  }
}
