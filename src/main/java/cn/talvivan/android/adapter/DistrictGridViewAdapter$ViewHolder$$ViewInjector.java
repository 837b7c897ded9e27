/*
 * Binds the one text view of a district grid cell to the holder's districtText field, failing with
 * an error naming that field if the id is missing; reset nulls the field again.
 */
package cn.talvivan.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class DistrictGridViewAdapter$ViewHolder$$ViewInjector<T extends DistrictGridViewAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_district_grid_text, "field 'districtText'");
    target.districtText = finder.castView(view, R.id.item_district_grid_text, "field 'districtText'");
  }

  @Override public void reset(T target) {
    target.districtText = null;
  }
}
