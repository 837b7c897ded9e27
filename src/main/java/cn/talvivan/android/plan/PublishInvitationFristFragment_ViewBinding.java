/*
 * Connects the fragment's @BindView fields to the views of its inflated layout and clears them
 * again. The constructor looks up each id in the given root view and stores it on the target,
 * where ButterKnife's required lookups fail when a view is missing or has the wrong type. unbind
 * nulls every bound field and the stored target, so a second call is rejected.
 */
package cn.talvivan.android.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class PublishInvitationFristFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value is how a repeat unbind is detected.
   */
  private PublishInvitationFristFragment target;

  @UiThread
  public PublishInvitationFristFragment_ViewBinding(PublishInvitationFristFragment target,
      View source) {
    this.target = target;

    // Each lookup passes the field name so that a failed lookup can say which field could not be
    // bound.
    target.publishImage = Utils.findRequiredViewAsType(source, R.id.publish_image, "field 'publishImage'", ImageView.class);
    target.publishTitle = Utils.findRequiredViewAsType(source, R.id.publish_title, "field 'publishTitle'", EditText.class);
    target.publishImageButton = Utils.findRequiredViewAsType(source, R.id.publish_image_button, "field 'publishImageButton'", ImageView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next, "field 'nextButton'", Button.class);
    target.startTimeView = Utils.findRequiredView(source, R.id.start_time, "field 'startTimeView'");
    target.endTimeView = Utils.findRequiredView(source, R.id.end_time, "field 'endTimeView'");
    target.orginView = Utils.findRequiredView(source, R.id.origin, "field 'orginView'");
    target.locationView = Utils.findRequiredView(source, R.id.location, "field 'locationView'");
    target.explainEdit = Utils.findRequiredViewAsType(source, R.id.explain_edit, "field 'explainEdit'", EditText.class);
    target.costView = Utils.findRequiredView(source, R.id.cost, "field 'costView'");
    target.onePerson = Utils.findRequiredViewAsType(source, R.id.one_person, "field 'onePerson'", TextView.class);
    target.morePerson = Utils.findRequiredViewAsType(source, R.id.more_person, "field 'morePerson'", TextView.class);
    target.oneChoose = Utils.findRequiredView(source, R.id.image_one_choose, "field 'oneChoose'");
    target.moreChoose = Utils.findRequiredView(source, R.id.image_more_choose, "field 'moreChoose'");
    target.lookLimit = Utils.findRequiredView(source, R.id.look_limit, "field 'lookLimit'");
    target.activView = Utils.findRequiredView(source, R.id.publish_activ, "field 'activView'");
    target.invitView = Utils.findRequiredView(source, R.id.publish_invit, "field 'invitView'");
    target.activDetailView = Utils.findRequiredViewAsType(source, R.id.activ_detail, "field 'activDetailView'", LinearLayout.class);
    target.activTimeView = Utils.findRequiredView(source, R.id.activ_time, "field 'activTimeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishInvitationFristFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the target is no longer held by
    // this binding.
    this.target = null;

    // Every field bound in the constructor is reset here, so none keeps a view from the discarded
    // layout.
    target.publishImage = null;
    target.publishTitle = null;
    target.publishImageButton = null;
    target.nextButton = null;
    target.startTimeView = null;
    target.endTimeView = null;
    target.orginView = null;
    target.locationView = null;
    target.explainEdit = null;
    target.costView = null;
    target.onePerson = null;
    target.morePerson = null;
    target.oneChoose = null;
    target.moreChoose = null;
    target.lookLimit = null;
    target.activView = null;
    target.invitView = null;
    target.activDetailView = null;
    target.activTimeView = null;
  }
}
