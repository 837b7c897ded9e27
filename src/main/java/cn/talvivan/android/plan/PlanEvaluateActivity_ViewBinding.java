/*
 * Puts the evaluation screen's views into fields of a PlanEvaluateActivity and clears them again.
 * The constructor finds each view by id under a root view and assigns it to the matching field.
 * unbind nulls the same seven fields, so it must follow a bind and may run only once.
 */
package cn.talvivan.android.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class PlanEvaluateActivity_ViewBinding implements Unbinder {
  private PlanEvaluateActivity target;

  @UiThread
  public PlanEvaluateActivity_ViewBinding(PlanEvaluateActivity target) {
    // The root defaults to the activity's decor view, so the layout must already be set or every
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanEvaluateActivity_ViewBinding(PlanEvaluateActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist and the view to be of the given class; the quoted field
    // name goes into the error raised otherwise.
    target.avtivPicImageView = Utils.findRequiredViewAsType(source, R.id.evaluate_activ_pic, "field 'avtivPicImageView'", ImageView.class);
    target.activTitleTextView = Utils.findRequiredViewAsType(source, R.id.evaluate_activ_title, "field 'activTitleTextView'", TextView.class);
    target.activDateTextView = Utils.findRequiredViewAsType(source, R.id.evaluate_activ_date, "field 'activDateTextView'", TextView.class);
    target.activAddressTextView = Utils.findRequiredViewAsType(source, R.id.evaluate_activ_address, "field 'activAddressTextView'", TextView.class);
    target.evaluateRatingBar = Utils.findRequiredViewAsType(source, R.id.evaluate_rating, "field 'evaluateRatingBar'", RatingBar.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.evaluate_content_et, "field 'contentEditText'", EditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submitButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanEvaluateActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    target.avtivPicImageView = null;
    target.activTitleTextView = null;
    target.activDateTextView = null;
    target.activAddressTextView = null;
    target.evaluateRatingBar = null;
    target.contentEditText = null;
    target.submitButton = null;
  }
}
