/*
 * Fills PlanOrderDialog's four view fields by looking up each id in source through the ButterKnife
 * Finder, and reset nulls them again. Each lookup carries the field's description so a missing
 * view can be reported by field name.
 */
package cn.talvivan.customui.dialog;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PlanOrderDialog$$ViewInjector<T extends PlanOrderDialog> implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T dialog, Object source)
  {
    dialog.defaultView = ((View)finder.findRequiredView(source, R.id.order_default, "field 'defaultView'"));
    dialog.recentDepartView = ((View)finder.findRequiredView(source, R.id.order_recent_depart, "field 'recentDepartView'"));
    dialog.latestPublishView = ((View)finder.findRequiredView(source, R.id.order_latest_publish, "field 'latestPublishView'"));
    dialog.cancelView = ((View)finder.findRequiredView(source, R.id.cancel, "field 'cancelView'"));
  }

  /**
   * Clears every field that inject set.
   */
  @Override
  public void reset(T dialog)
  {
    dialog.defaultView = null;
    dialog.recentDepartView = null;
    dialog.latestPublishView = null;
    dialog.cancelView = null;
  }
}
