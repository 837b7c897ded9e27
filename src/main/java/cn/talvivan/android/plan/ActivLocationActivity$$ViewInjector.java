/*
 * Binds three view fields of an ActivLocationActivity, activTitleText, activAddressText and
 * activMapView, by resource id. inject looks up and casts each view, and reset nulls all three.
 */
package cn.talvivan.android.plan;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ActivLocationActivity$$ViewInjector<T extends ActivLocationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.activTitleText = finder.castView(finder.findRequiredView(source, R.id.activ_title, "field 'activTitleText'"), R.id.activ_title, "field 'activTitleText'");
    target.activAddressText = finder.castView(finder.findRequiredView(source, R.id.activ_address, "field 'activAddressText'"), R.id.activ_address, "field 'activAddressText'");
    // The map field goes through the same castView as the text fields. The view under
    // R.id.activ_map must therefore match the field's declared type, or the cast fails.
    target.activMapView = finder.castView(finder.findRequiredView(source, R.id.activ_map, "field 'activMapView'"), R.id.activ_map, "field 'activMapView'");
  }

  @Override public void reset(T target) {
    target.activTitleText = null;
    target.activAddressText = null;
    target.activMapView = null;
  }
}
