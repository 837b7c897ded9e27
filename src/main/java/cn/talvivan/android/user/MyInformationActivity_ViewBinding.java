/*
 * Connects each view field of MyInformationActivity to the view with the matching id, and clears
 * those fields again in unbind. The two-argument constructor does the lookups in a given root
 * view, while the one-argument form passes the activity window's decor view, which holds the
 * content layout once it is set. Every lookup is required: if an id is missing or the view has
 * another type, construction fails with an error that names the field.
 */
package cn.talvivan.android.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class MyInformationActivity_ViewBinding implements Unbinder {
  /**
   * The target is held only until unbind, and clearing it is how a second unbind is detected.
   */
  private MyInformationActivity target;

  @UiThread
  public MyInformationActivity_ViewBinding(MyInformationActivity target) {
    // The decor view contains everything set as content, so it can find the ids in the activity
    // layout; if this runs before the layout is set, the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInformationActivity_ViewBinding(MyInformationActivity target, View source) {
    this.target = target;

    // Lookups run in this order, and the first failure stops the rest. The description string
    // names the field so the error message points at the field rather than at a raw id.
    target.meEditAvatar = Utils.findRequiredViewAsType(source, R.id.me_edit_avatar, "field 'meEditAvatar'", CircularImage.class);
    target.meEditNickText = Utils.findRequiredViewAsType(source, R.id.me_edit_nick_text, "field 'meEditNickText'", TextView.class);
    target.meEditNick = Utils.findRequiredViewAsType(source, R.id.me_edit_nick, "field 'meEditNick'", RelativeLayout.class);
    target.meEditBirthdayText = Utils.findRequiredViewAsType(source, R.id.me_edit_birthday_text, "field 'meEditBirthdayText'", TextView.class);
    target.meEditBirthday = Utils.findRequiredViewAsType(source, R.id.me_edit_birthday, "field 'meEditBirthday'", RelativeLayout.class);
    target.meEditStatureText = Utils.findRequiredViewAsType(source, R.id.me_edit_stature_text, "field 'meEditStatureText'", TextView.class);
    target.meEditStature = Utils.findRequiredViewAsType(source, R.id.me_edit_stature, "field 'meEditStature'", RelativeLayout.class);
    target.meEditLivingplaceText = Utils.findRequiredViewAsType(source, R.id.me_edit_livingplace_text, "field 'meEditLivingplaceText'", TextView.class);
    target.meEditLivingplace = Utils.findRequiredViewAsType(source, R.id.me_edit_livingplace, "field 'meEditLivingplace'", RelativeLayout.class);
    target.meEditSchoolText = Utils.findRequiredViewAsType(source, R.id.me_edit_school_text, "field 'meEditSchoolText'", TextView.class);
    target.meEditSchool = Utils.findRequiredViewAsType(source, R.id.me_edit_school, "field 'meEditSchool'", RelativeLayout.class);
    target.meEditDutyText = Utils.findRequiredViewAsType(source, R.id.me_edit_duty_text, "field 'meEditDutyText'", TextView.class);
    target.meEditDuty = Utils.findRequiredViewAsType(source, R.id.me_edit_duty, "field 'meEditDuty'", RelativeLayout.class);
    target.meEditSalaryText = Utils.findRequiredViewAsType(source, R.id.me_edit_salary_text, "field 'meEditSalaryText'", TextView.class);
    target.meEditSalary = Utils.findRequiredViewAsType(source, R.id.me_edit_salary, "field 'meEditSalary'", RelativeLayout.class);
    target.meEditHobbyText = Utils.findRequiredViewAsType(source, R.id.me_edit_hobby_text, "field 'meEditHobbyText'", TextView.class);
    target.meEditHobby = Utils.findRequiredViewAsType(source, R.id.me_edit_hobby, "field 'meEditHobby'", RelativeLayout.class);
    target.meEditSignatureText = Utils.findRequiredViewAsType(source, R.id.me_edit_signature_text, "field 'meEditSignatureText'", TextView.class);
    target.meEditSignature = Utils.findRequiredViewAsType(source, R.id.me_edit_signature, "field 'meEditSignature'", RelativeLayout.class);
    target.myChangeAvatar = Utils.findRequiredViewAsType(source, R.id.my_change_avatar, "field 'myChangeAvatar'", LinearLayout.class);
    target.meEditIndustryText = Utils.findRequiredViewAsType(source, R.id.me_edit_industry_text, "field 'meEditIndustryText'", TextView.class);
    target.meEditIndustry = Utils.findRequiredViewAsType(source, R.id.me_edit_industry, "field 'meEditIndustry'", RelativeLayout.class);
    // icon, text and description are resolved from the whole window, so each gets the first view
    // found with that id. setupItem does its own lookups inside each row and does not use these
    // fields.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target and then clearing it makes a second call fail with IllegalStateException
    // instead of nulling the fields again.
    MyInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so that the activity no longer refers to its views
    // after unbinding.
    target.meEditAvatar = null;
    target.meEditNickText = null;
    target.meEditNick = null;
    target.meEditBirthdayText = null;
    target.meEditBirthday = null;
    target.meEditStatureText = null;
    target.meEditStature = null;
    target.meEditLivingplaceText = null;
    target.meEditLivingplace = null;
    target.meEditSchoolText = null;
    target.meEditSchool = null;
    target.meEditDutyText = null;
    target.meEditDuty = null;
    target.meEditSalaryText = null;
    target.meEditSalary = null;
    target.meEditHobbyText = null;
    target.meEditHobby = null;
    target.meEditSignatureText = null;
    target.meEditSignature = null;
    target.myChangeAvatar = null;
    target.meEditIndustryText = null;
    target.meEditIndustry = null;
    target.icon = null;
    target.text = null;
    target.description = null;
  }
}
