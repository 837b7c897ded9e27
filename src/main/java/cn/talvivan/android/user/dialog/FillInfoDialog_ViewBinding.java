/*
 * Connects FillInfoDialog's view fields to the views in its content layout and disconnects them
 * again. The one-argument constructor searches the dialog window's decor view, so it must run
 * after setContentView. Each lookup throws if its id is missing or the view has the wrong type.
 * unbind nulls every field it set and clears its own target, so a second call throws
 * IllegalStateException.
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

public class FillInfoDialog_ViewBinding implements Unbinder {
  private FillInfoDialog target;

  @UiThread
  public FillInfoDialog_ViewBinding(FillInfoDialog target) {
    // The whole window decor view serves as the search root, so the ids only have to exist
    // somewhere in the dialog's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillInfoDialog_ViewBinding(FillInfoDialog target, View source) {
    this.target = target;

    target.mLayUploadAvatar = Utils.findRequiredViewAsType(source, R.id.lay_upload_avatar, "field 'mLayUploadAvatar'", RelativeLayout.class);
    target.mLogoImage = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mLogoImage'", ImageView.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.reg_upload_avatar, "field 'mAvatarImage'", ImageView.class);
    target.mNickEdit = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mNickEdit'", EditText.class);
    target.mBirthText = Utils.findRequiredViewAsType(source, R.id.dialog_birthday, "field 'mBirthText'", TextView.class);
    // These two fields are plain Views, so the lookup checks no view type.
    target.mMaleBtn = Utils.findRequiredView(source, R.id.reg_sex_male, "field 'mMaleBtn'");
    target.mFemaleBtn = Utils.findRequiredView(source, R.id.reg_sex_female, "field 'mFemaleBtn'");
    target.mMaleText = Utils.findRequiredViewAsType(source, R.id.reg_sex_male_text, "field 'mMaleText'", TextView.class);
    target.mFemaleText = Utils.findRequiredViewAsType(source, R.id.reg_sex_female_text, "field 'mFemaleText'", TextView.class);
    target.mMaleArea = Utils.findRequiredViewAsType(source, R.id.reg_sex_male_region, "field 'mMaleArea'", LinearLayout.class);
    target.mFemaleArea = Utils.findRequiredViewAsType(source, R.id.reg_sex_female_region, "field 'mFemaleArea'", LinearLayout.class);
    target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.reg_continue, "field 'mContinueBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.mLayUploadAvatar = null;
    target.mLogoImage = null;
    target.mAvatarImage = null;
    target.mNickEdit = null;
    target.mBirthText = null;
    target.mMaleBtn = null;
    target.mFemaleBtn = null;
    target.mMaleText = null;
    target.mFemaleText = null;
    target.mMaleArea = null;
    target.mFemaleArea = null;
    target.mContinueBtn = null;
  }
}
