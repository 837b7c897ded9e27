/*
 * Binds the ten view fields of an EditAddressActivity to views looked up by id in the given
 * source, and clears them again in reset. inject pairs each container row with its text field.
 * Each id is looked up as a required view and cast to the field's declared type, and the quoted
 * string only labels the field in the error raised when a view is missing or of the wrong type.
 * reset nulls exactly the fields inject sets, so the target holds no stale views after unbinding.
 */
package cn.talvivan.android.user;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class EditAddressActivity$$ViewInjector<T extends EditAddressActivity> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in a fixed order and stop at the first missing id, so a layout lacking a later
   * view leaves the earlier fields already assigned.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_edit_name, "field 'addressEditName'");
    target.addressEditName = finder.castView(view, R.id.address_edit_name, "field 'addressEditName'");
    view = finder.findRequiredView(source, R.id.address_edit_name_text, "field 'addressEditNameText'");
    target.addressEditNameText = finder.castView(view, R.id.address_edit_name_text, "field 'addressEditNameText'");
    view = finder.findRequiredView(source, R.id.address_edit_phone, "field 'addressEditPhone'");
    target.addressEditPhone = finder.castView(view, R.id.address_edit_phone, "field 'addressEditPhone'");
    view = finder.findRequiredView(source, R.id.address_edit_phone_text, "field 'addressEditPhoneText'");
    target.addressEditPhoneText = finder.castView(view, R.id.address_edit_phone_text, "field 'addressEditPhoneText'");
    view = finder.findRequiredView(source, R.id.address_edit_id, "field 'addressEditID'");
    target.addressEditID = finder.castView(view, R.id.address_edit_id, "field 'addressEditID'");
    view = finder.findRequiredView(source, R.id.address_edit_id_text, "field 'addressEditIDText'");
    target.addressEditIDText = finder.castView(view, R.id.address_edit_id_text, "field 'addressEditIDText'");
    view = finder.findRequiredView(source, R.id.address_edit_city, "field 'addressEditCity'");
    target.addressEditCity = finder.castView(view, R.id.address_edit_city, "field 'addressEditCity'");
    view = finder.findRequiredView(source, R.id.address_edit_city_text, "field 'addressEditCityText'");
    target.addressEditCityText = finder.castView(view, R.id.address_edit_city_text, "field 'addressEditCityText'");
    view = finder.findRequiredView(source, R.id.address_edit_detail, "field 'addressEditDetail'");
    target.addressEditDetail = finder.castView(view, R.id.address_edit_detail, "field 'addressEditDetail'");
    view = finder.findRequiredView(source, R.id.address_edit_detail_text, "field 'addressEditDetailText'");
    target.addressEditDetailText = finder.castView(view, R.id.address_edit_detail_text, "field 'addressEditDetailText'");
  }

  /**
   * Nulls the same ten fields in the same order as inject; any binding added above needs a
   * matching line here.
   */
  @Override public void reset(T target) {
    target.addressEditName = null;
    target.addressEditNameText = null;
    target.addressEditPhone = null;
    target.addressEditPhoneText = null;
    target.addressEditID = null;
    target.addressEditIDText = null;
    target.addressEditCity = null;
    target.addressEditCityText = null;
    target.addressEditDetail = null;
    target.addressEditDetailText = null;
  }
}
