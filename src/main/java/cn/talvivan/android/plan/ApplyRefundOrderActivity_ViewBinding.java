/*
 * Binds the refund reason input and the refund rules text of an ApplyRefundOrderActivity by id,
 * and clears both fields on unbind. Construction fails if either view is missing or of the wrong
 * class.
 */
package cn.talvivan.android.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class ApplyRefundOrderActivity_ViewBinding implements Unbinder {
  private ApplyRefundOrderActivity target;

  @UiThread
  public ApplyRefundOrderActivity_ViewBinding(ApplyRefundOrderActivity target) {
    // Looks the views up under the window's decor view, so the activity's content layout must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundOrderActivity_ViewBinding(ApplyRefundOrderActivity target, View source) {
    this.target = target;

    target.inputTextView = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputTextView'", EditText.class);
    target.refundTextView = Utils.findRequiredViewAsType(source, R.id.refund_rules_text, "field 'refundTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundOrderActivity target = this.target;
    // Guards against a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears both fields the constructor set, so the activity keeps no view references after
    // unbind.
    target.inputTextView = null;
    target.refundTextView = null;
  }
}
