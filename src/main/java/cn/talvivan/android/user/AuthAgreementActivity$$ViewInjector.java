/*
 * Binds AuthAgreementActivity's web view and next button. It routes debounced clicks on the button
 * to agree, passing the clicked view cast to Button. reset nulls both fields again.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.talvivan.android.R;

public class AuthAgreementActivity$$ViewInjector<T extends AuthAgreementActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field if the id is absent, so both
    // views must exist in the layout set before injection.
    view = finder.findRequiredView(source, R.id.auth_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.auth_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.next, "field 'nextButton' and method 'agree'");
    target.nextButton = finder.castView(view, R.id.next, "field 'nextButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.agree(
            finder.<android.widget.Button>castParam(clickedView, "doClick", 0, "agree", 0)
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.mWebView = null;
    target.nextButton = null;
  }
}
