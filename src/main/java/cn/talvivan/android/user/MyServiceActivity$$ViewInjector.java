/*
 * Wires MyServiceActivity to its layout: both service entries are found, stored and given click
 * listeners that call goToTourGuide or goToCar, and the two status labels are found and cast to
 * their field types. findRequiredView fails with the quoted field description when an id is
 * missing; reset drops the four view references.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.talvivan.android.R;

public class MyServiceActivity$$ViewInjector<T extends MyServiceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_service_tourguide, "field 'tourGuideView' and method 'goToTourGuide'");
    target.tourGuideView = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so a double tap does
    // not open two screens or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToTourGuide(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_service_car, "field 'carView' and method 'goToCar'");
    target.carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToCar(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_tourguide_text, "field 'tourGuideText'");
    target.tourGuideText = finder.castView(view, R.id.service_tourguide_text, "field 'tourGuideText'");
    view = finder.findRequiredView(source, R.id.service_carprovider_text, "field 'carProviderText'");
    target.carProviderText = finder.castView(view, R.id.service_carprovider_text, "field 'carProviderText'");
  }

  @Override public void reset(T target) {
    target.tourGuideView = null;
    target.carView = null;
    target.tourGuideText = null;
    target.carProviderText = null;
  }
}
