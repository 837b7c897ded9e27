/*
 * Assigns and clears the annotated view fields of MoreInfoDialog for ButterKnife. Binding looks up
 * each id under the dialog's decor view, or a given root, and casts the view to the field's type.
 * unbind clears the same fields and may run only once per binding.
 */
package cn.talvivan.android.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class MoreInfoDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws IllegalStateException.
   */
  private MoreInfoDialog target;

  @UiThread
  public MoreInfoDialog_ViewBinding(MoreInfoDialog target) {
    // Searches the dialog's decor view, so setContentView must already have run, as onCreate does
    // before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreInfoDialog_ViewBinding(MoreInfoDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception when its id is missing or the view has another type, and
    // the quoted field name appears in that error.
    target.registerCome = Utils.findRequiredViewAsType(source, R.id.register_come, "field 'registerCome'", TextView.class);
    target.registerIndustry = Utils.findRequiredViewAsType(source, R.id.register_industry, "field 'registerIndustry'", EditText.class);
    target.regContinue = Utils.findRequiredViewAsType(source, R.id.reg_continue, "field 'regContinue'", TextView.class);
    target.registerHeader = Utils.findRequiredViewAsType(source, R.id.register_header, "field 'registerHeader'", LinearLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.regUploadAvatar = Utils.findRequiredViewAsType(source, R.id.reg_upload_avatar, "field 'regUploadAvatar'", ImageView.class);
    target.layUploadAvatar = Utils.findRequiredViewAsType(source, R.id.lay_upload_avatar, "field 'layUploadAvatar'", RelativeLayout.class);
    target.registerSkip = Utils.findRequiredViewAsType(source, R.id.register_skip, "field 'registerSkip'", TextView.class);
    target.registerSchool = Utils.findRequiredViewAsType(source, R.id.register_school, "field 'registerSchool'", EditText.class);
    target.registerName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'registerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a repeat call hits the guard
    // while the clearing below uses the saved reference.
    MoreInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the ten bound view fields; the dialog's other fields, such as the user and
    // avatar, are untouched.
    target.registerCome = null;
    target.registerIndustry = null;
    target.regContinue = null;
    target.registerHeader = null;
    target.imgLogo = null;
    target.regUploadAvatar = null;
    target.layUploadAvatar = null;
    target.registerSkip = null;
    target.registerSchool = null;
    target.registerName = null;
  }
}
