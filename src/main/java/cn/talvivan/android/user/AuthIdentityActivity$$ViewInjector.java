/*
 * Connects the identity form's views to its activity. inject looks up the two text fields, the
 * next button, the failure text and the two images by ID and stores each in its field; reset nulls
 * all six. The next button also gets a click listener that forwards to submit.
 */
package cn.talvivan.android.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.talvivan.android.R;
import cn.talvivan.customui.SelectableRoundedImageView;

public class AuthIdentityActivity$$ViewInjector<T extends AuthIdentityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.identity_name, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.identity_name, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.identity_cardno, "field 'cardNoEdit'");
    target.cardNoEdit = finder.castView(view, R.id.identity_cardno, "field 'cardNoEdit'");
    view = finder.findRequiredView(source, R.id.next, "field 'nextButton' and method 'submit'");
    target.nextButton = finder.castView(view, R.id.next, "field 'nextButton'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so quick double taps do not call submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // castParam checks that the clicked view can be passed as a Button before submit receives
        // it; here it is always the next button.
        target.submit((Button) finder.castParam(clickedView, "doClick", 0, "submit", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.fail_reason, "field 'failReasonText'");
    target.failReasonText = finder.castView(view, R.id.fail_reason, "field 'failReasonText'");
    view = finder.findRequiredView(source, R.id.image_demo, "field 'demoImage'");
    target.demoImage = finder.castView(view, R.id.image_demo, "field 'demoImage'");
    view = finder.findRequiredView(source, R.id.image_upload, "field 'uploadImage'");
    target.uploadImage = finder.castView(view, R.id.image_upload, "field 'uploadImage'");
  }

  @Override public void reset(T target) {
    target.nameEdit = null;
    target.cardNoEdit = null;
    target.nextButton = null;
    target.failReasonText = null;
    target.demoImage = null;
    target.uploadImage = null;
  }
}
