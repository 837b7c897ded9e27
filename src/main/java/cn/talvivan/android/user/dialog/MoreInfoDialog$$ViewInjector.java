/*
 * Binds the more-info dialog's views to its ten fields. inject finds each id in the source through
 * the Butter Knife finder, casts it to the field's type and assigns it on the target, and reset
 * nulls the same fields. Fields read before inject or after reset are null.
 */
package cn.talvivan.android.user.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class MoreInfoDialog$$ViewInjector<T extends MoreInfoDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required and carries the target field's name as its label. castView then
    // narrows the found View to the declared type, so a layout whose view at that id has another
    // class fails at this step rather than later in the dialog.
    view = finder.findRequiredView(source, R.id.register_come, "field 'registerCome'");
    target.registerCome = finder.<TextView>castView(view, R.id.register_come, "field 'registerCome'");
    view = finder.findRequiredView(source, R.id.register_industry, "field 'registerIndustry'");
    target.registerIndustry = finder.<EditText>castView(view, R.id.register_industry, "field 'registerIndustry'");
    view = finder.findRequiredView(source, R.id.reg_continue, "field 'regContinue'");
    target.regContinue = finder.<TextView>castView(view, R.id.reg_continue, "field 'regContinue'");
    view = finder.findRequiredView(source, R.id.register_header, "field 'registerHeader'");
    target.registerHeader = finder.<LinearLayout>castView(view, R.id.register_header, "field 'registerHeader'");
    // The logo, avatar, avatar-container and continue ids are the same ones the fill-info dialog
    // binds, so each dialog's own layout must define them.
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = finder.<ImageView>castView(view, R.id.img_logo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.reg_upload_avatar, "field 'regUploadAvatar'");
    target.regUploadAvatar = finder.<ImageView>castView(view, R.id.reg_upload_avatar, "field 'regUploadAvatar'");
    view = finder.findRequiredView(source, R.id.lay_upload_avatar, "field 'layUploadAvatar'");
    target.layUploadAvatar = finder.<RelativeLayout>castView(view, R.id.lay_upload_avatar, "field 'layUploadAvatar'");
    view = finder.findRequiredView(source, R.id.register_skip, "field 'registerSkip'");
    target.registerSkip = finder.<TextView>castView(view, R.id.register_skip, "field 'registerSkip'");
    view = finder.findRequiredView(source, R.id.register_school, "field 'registerSchool'");
    target.registerSchool = finder.<EditText>castView(view, R.id.register_school, "field 'registerSchool'");
    view = finder.findRequiredView(source, R.id.register_name, "field 'registerName'");
    target.registerName = finder.<TextView>castView(view, R.id.register_name, "field 'registerName'");
  }

  /**
   * Sets back to null each of the ten fields assigned in inject, releasing the dialog's hold on
   * its views.
   */
  @Override public void reset(T target) {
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
