/*
 * Binds the one text view of a label grid cell to the holder's labelText field, failing with an
 * error naming that field if the id is missing; reset nulls the field again.
 */
package cn.talvivan.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class LabelGridCommercialAdapter$ViewHolder$$ViewInjector<T extends LabelGridCommercialAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_label_grid_text, "field 'labelText'");
    target.labelText = finder.castView(view, R.id.item_label_grid_text, "field 'labelText'");
  }

  @Override public void reset(T target) {
    target.labelText = null;
  }
}
