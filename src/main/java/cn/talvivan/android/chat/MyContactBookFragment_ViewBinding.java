/*
 * Finds search_edittext in the given root view and assigns it to the fragment's searchEdittext
 * field. unbind clears that field and drops the target.
 */
package cn.talvivan.android.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class MyContactBookFragment_ViewBinding implements Unbinder {
  private MyContactBookFragment target;

  @UiThread
  public MyContactBookFragment_ViewBinding(MyContactBookFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an EditText.
    target.searchEdittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEdittext'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContactBookFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdittext = null;
  }
}
