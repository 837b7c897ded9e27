/*
 * Binds the fill-info dialog's views to its fields. inject looks up each id in the given source
 * through the Butter Knife finder, casts the view to the field's widget type and stores it on the
 * target. reset sets the same twelve fields back to null. The target's fields are only set between
 * an inject call and the next reset, so the dialog must run inject after its layout exists and
 * before it reads any of them.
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

public class FillInfoDialog$$ViewInjector<T extends FillInfoDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted text names the target field so a missing id can be
    // reported against it. castView then narrows the plain View to the declared widget type.
    view = finder.findRequiredView(source, R.id.lay_upload_avatar, "field 'mLayUploadAvatar'");
    target.mLayUploadAvatar = finder.<RelativeLayout>castView(view, R.id.lay_upload_avatar, "field 'mLayUploadAvatar'");
    view = finder.findRequiredView(source, R.id.img_logo, "field 'mLogoImage'");
    target.mLogoImage = finder.<ImageView>castView(view, R.id.img_logo, "field 'mLogoImage'");
    view = finder.findRequiredView(source, R.id.reg_upload_avatar, "field 'mAvatarImage'");
    target.mAvatarImage = finder.<ImageView>castView(view, R.id.reg_upload_avatar, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'mNickEdit'");
    target.mNickEdit = finder.<EditText>castView(view, R.id.et_nick_name, "field 'mNickEdit'");
    view = finder.findRequiredView(source, R.id.dialog_birthday, "field 'mBirthText'");
    target.mBirthText = finder.<TextView>castView(view, R.id.dialog_birthday, "field 'mBirthText'");
    view = finder.findRequiredView(source, R.id.reg_sex_male, "field 'mMaleBtn'");
    // The two sex buttons are stored as plain View with no cast, so any widget type at these ids
    // fits those fields.
    target.mMaleBtn = view;
    view = finder.findRequiredView(source, R.id.reg_sex_female, "field 'mFemaleBtn'");
    target.mFemaleBtn = view;
    view = finder.findRequiredView(source, R.id.reg_sex_male_text, "field 'mMaleText'");
    target.mMaleText = finder.<TextView>castView(view, R.id.reg_sex_male_text, "field 'mMaleText'");
    view = finder.findRequiredView(source, R.id.reg_sex_female_text, "field 'mFemaleText'");
    target.mFemaleText = finder.<TextView>castView(view, R.id.reg_sex_female_text, "field 'mFemaleText'");
    view = finder.findRequiredView(source, R.id.reg_sex_male_region, "field 'mMaleArea'");
    target.mMaleArea = finder.<LinearLayout>castView(view, R.id.reg_sex_male_region, "field 'mMaleArea'");
    view = finder.findRequiredView(source, R.id.reg_sex_female_region, "field 'mFemaleArea'");
    target.mFemaleArea = finder.<LinearLayout>castView(view, R.id.reg_sex_female_region, "field 'mFemaleArea'");
    view = finder.findRequiredView(source, R.id.reg_continue, "field 'mContinueBtn'");
    target.mContinueBtn = finder.<TextView>castView(view, R.id.reg_continue, "field 'mContinueBtn'");
  }

  /**
   * Clears every field set in inject, in the same order, so the target holds no references to the
   * views after they are released.
   */
  @Override public void reset(T target) {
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
