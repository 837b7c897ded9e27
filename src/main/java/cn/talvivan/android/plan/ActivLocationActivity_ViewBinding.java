/*
 * Wires the three location-screen views of an ActivLocationActivity into its fields through Butter
 * Knife's Unbinder contract and clears them again. Construction looks each view up by id under a
 * source view and fails if one is missing or of the wrong class. unbind nulls the fields and may
 * run only once.
 */
package cn.talvivan.android.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

import com.amap.api.maps2d.MapView;

public class ActivLocationActivity_ViewBinding implements Unbinder {
  private ActivLocationActivity target;

  @UiThread
  public ActivLocationActivity_ViewBinding(ActivLocationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout holding these ids
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivLocationActivity_ViewBinding(ActivLocationActivity target, View source) {
    this.target = target;

    target.activTitleText = Utils.findRequiredViewAsType(source, R.id.activ_title, "field 'activTitleText'", TextView.class);
    target.activAddressText = Utils.findRequiredViewAsType(source, R.id.activ_address, "field 'activAddressText'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.activ_map, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivLocationActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activTitleText = null;
    target.activAddressText = null;
    target.mapView = null;
  }
}
