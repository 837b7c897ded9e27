/*
 * Butter Knife view binder for AboutUsActivity: inject looks up the required views about_us_ver
 * and about_us_web in source, casts them and stores them in verText and webText, and reset sets
 * both fields back to null.
 */
package cn.talvivan.android.user;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

// Generated code from Butter Knife. Do not modify!
public class AboutUsActivity$$ViewInjector<T extends AboutUsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_us_ver, "field 'verText'");
    target.verText = finder.castView(view, R.id.about_us_ver, "field 'verText'");
    view = finder.findRequiredView(source, R.id.about_us_web, "field 'webText'");
    target.webText = finder.castView(view, R.id.about_us_web, "field 'webText'");
  }

  @Override public void reset(T target) {
    target.verText = null;
    target.webText = null;
  }
}
