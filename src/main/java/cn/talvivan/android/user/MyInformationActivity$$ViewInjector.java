/*
 * Binds views from MyInformationActivity's layout to its fields and later clears them, using
 * ButterKnife's Injector interface. inject runs first with a Finder that knows how to search the
 * given source. Each field receives the view whose resource id matches it, cast to the field's
 * declared type. reset sets every field that inject assigned back to null, so those fields stay
 * null until inject runs again. Most fields come in pairs: a RelativeLayout with some id, and a
 * TextView whose id adds a "_text" suffix.
 */
package cn.talvivan.android.user;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

/**
 * T is bounded by MyInformationActivity, so subclasses can reuse this injector and its fields can
 * be assigned directly; those fields therefore cannot be private.
 */
public class MyInformationActivity$$ViewInjector<T extends cn.talvivan.android.user.MyInformationActivity> implements ButterKnife.Injector<T> {
  /**
   * Views are looked up one after another in field order, and every lookup is required. If an id
   * is missing or a view has the wrong type, inject stops at that point and the fields before it
   * are already set.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when no view with this id exists in the source, and castView fails
    // when the view is not a CircularImage. Both put the quoted field description into the error
    // message so it names the field.
    target.meEditAvatar = (cn.talvivan.customui.CircularImage) finder.castView(finder.findRequiredView(source, R.id.me_edit_avatar, "field 'meEditAvatar'"), R.id.me_edit_avatar, "field 'meEditAvatar'");
    // The TextView is assigned just before its RelativeLayout with the same id stem on the next
    // line, and the pattern repeats through meEditSignature.
    target.meEditNickText = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.me_edit_nick_text, "field 'meEditNickText'"), R.id.me_edit_nick_text, "field 'meEditNickText'");
    target.meEditNick = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.me_edit_nick, "field 'meEditNick'"), R.id.me_edit_nick, "field 'meEditNick'");
    target.meEditBirthdayText = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.me_edit_birthday_text, "field 'meEditBirthdayText'"), R.id.me_edit_birthday_text, "field 'meEditBirthdayText'");
    target.meEditBirthday = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.me_edit_birthday, "field 'meEditBirthday'"), R.id.me_edit_birthday, "field 'meEditBirthday'");
    target.meEditStatureText = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.me_edit_stature_text, "field 'meEditStatureText'"), R.id.me_edit_stature_text, "field 'meEditStatureText'");
    target.meEditStature = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.me_edit_stature, "field 'meEditStature'"), R.id.me_edit_stature, "field 'meEditStature'");
    target.meEditLivingplaceText = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.me_edit_livingplace_text, "field 'meEditLivingplaceText'"), R.id.me_edit_livingplace_text, "field 'meEditLivingplaceText'");
    target.meEditLivingplace = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.me_edit_livingplace, "field 'meEditLivingplace'"), R.id.me_edit_livingplace, "field 'meEditLivingplace'");
    target.meEditSchoolText = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.me_edit_school_text, "field 'meEditSchoolText'"), R.id.me_edit_school_text, "field 'meEditSchoolText'");
    target.meEditSchool = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.me_edit_school, "field 'meEditSchool'"), R.id.me_edit_school, "field 'meEditSchool'");
    target.meEditDutyText = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.me_edit_duty_text, "field 'meEditDutyText'"), R.id.me_edit_duty_text, "field 'meEditDutyText'");
    target.meEditDuty = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.me_edit_duty, "field 'meEditDuty'"), R.id.me_edit_duty, "field 'meEditDuty'");
    target.meEditSalaryText = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.me_edit_salary_text, "field 'meEditSalaryText'"), R.id.me_edit_salary_text, "field 'meEditSalaryText'");
    target.meEditSalary = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.me_edit_salary, "field 'meEditSalary'"), R.id.me_edit_salary, "field 'meEditSalary'");
    target.meEditHobbyText = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.me_edit_hobby_text, "field 'meEditHobbyText'"), R.id.me_edit_hobby_text, "field 'meEditHobbyText'");
    target.meEditHobby = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.me_edit_hobby, "field 'meEditHobby'"), R.id.me_edit_hobby, "field 'meEditHobby'");
    target.meEditSignatureText = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.me_edit_signature_text, "field 'meEditSignatureText'"), R.id.me_edit_signature_text, "field 'meEditSignatureText'");
    target.meEditSignature = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.me_edit_signature, "field 'meEditSignature'"), R.id.me_edit_signature, "field 'meEditSignature'");
    // This view is a LinearLayout and stands alone, with no paired TextView, unlike the rows
    // around it.
    target.myChangeAvatar = (android.widget.LinearLayout) finder.castView(finder.findRequiredView(source, R.id.my_change_avatar, "field 'myChangeAvatar'"), R.id.my_change_avatar, "field 'myChangeAvatar'");
    // The industry pair comes after myChangeAvatar rather than with the other rows; only the
    // lookup order changes, not the result.
    target.meEditIndustryText = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.me_edit_industry_text, "field 'meEditIndustryText'"), R.id.me_edit_industry_text, "field 'meEditIndustryText'");
    target.meEditIndustry = (android.widget.RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.me_edit_industry, "field 'meEditIndustry'"), R.id.me_edit_industry, "field 'meEditIndustry'");
    // These generic ids (icon, text, description) are also required here, so inject fails if the
    // activity's view tree lacks any of them.
    target.icon = (android.widget.ImageView) finder.castView(finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.text = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
    target.description = (android.widget.TextView) finder.castView(finder.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'");
  }

  /**
   * Clearing the fields lets the activity drop its references to the view hierarchy; code that
   * touches these fields after reset must allow for null.
   */
  @Override public void reset(T target) {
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
    // reset clears the same 25 fields that inject assigns, so a field added to inject needs a
    // matching null assignment here.
    target.icon = null;
    target.text = null;
    target.description = null;
  }
}
