/*
 * Fills the eight view fields of a CarServiceController.ViewHolder from a row layout and clears
 * them again. inject looks up each id in the source, casts the result to the field's type and
 * stores it on the target. reset sets the same fields back to null so the holder stops referencing
 * the views.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class CarServiceController$ViewHolder$$ViewInjector<T extends cn.talvivan.android.controller.CarServiceController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required: the quoted field description is what the failure reports if the id
    // is absent from the source.
    view = finder.findRequiredView(source, R.id.plan_car_image, "field 'carImage'");
    target.carImage = finder.castView(view, R.id.plan_car_image, "field 'carImage'");
    view = finder.findRequiredView(source, R.id.car_info_text, "field 'carInfoText'");
    target.carInfoText = finder.castView(view, R.id.car_info_text, "field 'carInfoText'");
    view = finder.findRequiredView(source, R.id.drive_text, "field 'driveAgeText'");
    target.driveAgeText = finder.castView(view, R.id.drive_text, "field 'driveAgeText'");
    view = finder.findRequiredView(source, R.id.car_text, "field 'carAgeText'");
    target.carAgeText = finder.castView(view, R.id.car_text, "field 'carAgeText'");
    view = finder.findRequiredView(source, R.id.sites_num_text, "field 'carSeatText'");
    target.carSeatText = finder.castView(view, R.id.sites_num_text, "field 'carSeatText'");
    view = finder.findRequiredView(source, R.id.car_price_text, "field 'carPriceText'");
    target.carPriceText = finder.castView(view, R.id.car_price_text, "field 'carPriceText'");
    view = finder.findRequiredView(source, R.id.car_service_num_text, "field 'serviceNumText'");
    target.serviceNumText = finder.castView(view, R.id.car_service_num_text, "field 'serviceNumText'");
    view = finder.findRequiredView(source, R.id.car_service_route_text, "field 'serviceRouteText'");
    target.serviceRouteText = finder.castView(view, R.id.car_service_route_text, "field 'serviceRouteText'");
  }

  /**
   * Nulls exactly the fields inject set, so the holder's views cannot be used again until inject
   * runs once more.
   */
  @Override public void reset(T target) {
    target.carImage = null;
    target.carInfoText = null;
    target.driveAgeText = null;
    target.carAgeText = null;
    target.carSeatText = null;
    target.carPriceText = null;
    target.serviceNumText = null;
    target.serviceRouteText = null;
  }
}
