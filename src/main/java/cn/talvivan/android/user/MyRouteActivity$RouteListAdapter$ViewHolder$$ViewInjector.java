/*
 * Binds the views of one route list row to a ViewHolder: each required view is looked up by id in
 * the source, cast to its field's type and stored, and the four day labels are gathered into one
 * list. ButterKnife.inject on a holder runs inject, and reset later clears the same fields.
 */
package cn.talvivan.android.user;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class MyRouteActivity$RouteListAdapter$ViewHolder$$ViewInjector<T extends MyRouteActivity.RouteListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_route_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.service_route_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.service_route_daynum, "field 'daysText'");
    target.daysText = finder.castView(view, R.id.service_route_daynum, "field 'daysText'");
    view = finder.findRequiredView(source, R.id.service_route_bg, "field 'bgImage'");
    target.bgImage = finder.castView(view, R.id.service_route_bg, "field 'bgImage'");
    // The list keeps the order first, second, third, fourth, which fillDayTexts relies on when it
    // writes day titles by index 0 to 3.
    target.textViews = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.first_text, "field 'textViews'"),
        (TextView) finder.findRequiredView(source, R.id.second_text, "field 'textViews'"),
        (TextView) finder.findRequiredView(source, R.id.third_text, "field 'textViews'"),
        (TextView) finder.findRequiredView(source, R.id.fourth_text, "field 'textViews'")
    );
  }

  @Override public void reset(T target) {
    target.nameText = null;
    target.daysText = null;
    target.bgImage = null;
    target.textViews = null;
  }
}
