/*
 * Binds the five views that AuthGuideActivity needs from its layout and releases them again.
 * inject looks up each view by id through the finder, casts it into the matching field of the
 * target, and attaches a SubmitClickListener to the next button. reset sets the same five fields
 * back to null, so the activity holds no view references after it is unbound.
 */
package cn.talvivan.android.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.SelectableRoundedImageView;

public class AuthGuideActivity$$ViewInjector<T extends AuthGuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method for the next button, so that a lookup
    // that fails can say which binding it belongs to.
    view = finder.findRequiredView(source, R.id.next, "field 'nextButton' and method 'submit'");
    target.nextButton = finder.castView(view, R.id.next, "field 'nextButton'");
    // The listener is built with the injector, target and finder, so that a click on the next
    // button can reach the activity's submit method.
    view.setOnClickListener(new SubmitClickListener(this, target, finder));
    view = finder.findRequiredView(source, R.id.fail_reason, "field 'failReasonText'");
    target.failReasonText = finder.castView(view, R.id.fail_reason, "field 'failReasonText'");
    view = finder.findRequiredView(source, R.id.guide_auth_note, "field 'noteEdit'");
    target.noteEdit = finder.castView(view, R.id.guide_auth_note, "field 'noteEdit'");
    view = finder.findRequiredView(source, R.id.image_demo, "field 'demoImage'");
    target.demoImage = finder.castView(view, R.id.image_demo, "field 'demoImage'");
    view = finder.findRequiredView(source, R.id.image_upload, "field 'uploadImage'");
    target.uploadImage = finder.castView(view, R.id.image_upload, "field 'uploadImage'");
  }

  @Override public void reset(T target) {
    target.nextButton = null;
    target.failReasonText = null;
    target.noteEdit = null;
    target.demoImage = null;
    target.uploadImage = null;
  }
}
