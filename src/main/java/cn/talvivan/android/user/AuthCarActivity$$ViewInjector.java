/*
 * Binds AuthCarActivity's fields to views in its layout: three image pickers, the owner, vehicle
 * and service form fields, the submit button and the failure-reason text. inject looks up each id,
 * casts the view to the field's declared type and stores it. It also attaches a debounced click
 * listener to the submit button that calls upLoadUserCarInfo. reset nulls every field inject set,
 * so the activity stops referencing those views.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.talvivan.android.R;

public class AuthCarActivity$$ViewInjector<T extends AuthCarActivity> implements ButterKnife.Injector<T> {
  /**
   * Every view is looked up with findRequiredView, so a missing id aborts injection with an error;
   * the description string only feeds that error message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_verify_pic, "field 'carVerifyImageView'");
    target.carVerifyImageView = finder.castView(view, R.id.car_verify_pic, "field 'carVerifyImageView'");
    view = finder.findRequiredView(source, R.id.you_car_pic, "field 'carPicImageView'");
    target.carPicImageView = finder.castView(view, R.id.you_car_pic, "field 'carPicImageView'");
    view = finder.findRequiredView(source, R.id.you_vehicle_licence_pic, "field 'vehicleLicenceImageView'");
    target.vehicleLicenceImageView = finder.castView(view, R.id.you_vehicle_licence_pic, "field 'vehicleLicenceImageView'");
    view = finder.findRequiredView(source, R.id.car_owner_name, "field 'carOwnerName'");
    target.carOwnerName = finder.castView(view, R.id.car_owner_name, "field 'carOwnerName'");
    view = finder.findRequiredView(source, R.id.car_id_card_num, "field 'carIdCardNum'");
    target.carIdCardNum = finder.castView(view, R.id.car_id_card_num, "field 'carIdCardNum'");
    view = finder.findRequiredView(source, R.id.car_brand_edit, "field 'carBrandEdit'");
    target.carBrandEdit = finder.castView(view, R.id.car_brand_edit, "field 'carBrandEdit'");
    view = finder.findRequiredView(source, R.id.car_type_edit, "field 'carTypeEdit'");
    target.carTypeEdit = finder.castView(view, R.id.car_type_edit, "field 'carTypeEdit'");
    view = finder.findRequiredView(source, R.id.car_plate_edit, "field 'carPlateEdit'");
    target.carPlateEdit = finder.castView(view, R.id.car_plate_edit, "field 'carPlateEdit'");
    view = finder.findRequiredView(source, R.id.car_seats_num_edit, "field 'carSeatsNumEdit'");
    target.carSeatsNumEdit = finder.castView(view, R.id.car_seats_num_edit, "field 'carSeatsNumEdit'");
    view = finder.findRequiredView(source, R.id.car_age_edit, "field 'carAgeEdit'");
    target.carAgeEdit = finder.castView(view, R.id.car_age_edit, "field 'carAgeEdit'");
    view = finder.findRequiredView(source, R.id.drive_age_edit, "field 'carDriveAgeEdit'");
    target.carDriveAgeEdit = finder.castView(view, R.id.drive_age_edit, "field 'carDriveAgeEdit'");
    view = finder.findRequiredView(source, R.id.car_service_route_edit, "field 'serviceRouteEdit'");
    target.serviceRouteEdit = finder.castView(view, R.id.car_service_route_edit, "field 'serviceRouteEdit'");
    view = finder.findRequiredView(source, R.id.car_route_price_eidt, "field 'routePriceEdit'");
    target.routePriceEdit = finder.castView(view, R.id.car_route_price_eidt, "field 'routePriceEdit'");
    // The submit button's description names both the field and its click method, because this one
    // lookup serves both the assignment and the listener.
    view = finder.findRequiredView(source, R.id.cpd_next, "field 'submitButton' and method 'upLoadUserCarInfo'");
    target.submitButton = finder.castView(view, R.id.cpd_next, "field 'submitButton'");
    // DebouncingOnClickListener ignores further clicks until the one just handled has cleared, so
    // a quick double tap does not start two upload rounds.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          // The clicked view is passed straight through, since upLoadUserCarInfo takes a plain
          // View.
          target.upLoadUserCarInfo(clickedView);
        }
      });
    // fillForm makes this text visible and fills it only when the stored review status is failed.
    view = finder.findRequiredView(source, R.id.fail_reason, "field 'failReasonTextVIew'");
    target.failReasonTextVIew = finder.castView(view, R.id.fail_reason, "field 'failReasonTextVIew'");
  }

  /**
   * Clears the same fifteen fields inject set, including submitButton; the listener stays on the
   * view itself.
   */
  @Override public void reset(T target) {
    target.carVerifyImageView = null;
    target.carPicImageView = null;
    target.vehicleLicenceImageView = null;
    target.carOwnerName = null;
    target.carIdCardNum = null;
    target.carBrandEdit = null;
    target.carTypeEdit = null;
    target.carPlateEdit = null;
    target.carSeatsNumEdit = null;
    target.carAgeEdit = null;
    target.carDriveAgeEdit = null;
    target.serviceRouteEdit = null;
    target.routePriceEdit = null;
    target.submitButton = null;
    target.failReasonTextVIew = null;
  }
}
