/*
 * Fills UserFilterDialog's five view fields (four filter rows and cancel) by looking up each id in
 * source through the ButterKnife Finder, and reset nulls them. Each lookup passes the field's
 * description so a missing view can be reported by field name.
 */
package cn.talvivan.customui.dialog;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class UserFilterDialog$$ViewInjector<T extends UserFilterDialog> implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T dialog, Object source)
  {
    dialog.filterGirl = ((View)finder.findRequiredView(source, R.id.filter_girl, "field 'filterGirl'"));
    dialog.filterBoy = ((View)finder.findRequiredView(source, R.id.filter_boy, "field 'filterBoy'"));
    dialog.filterRealName = ((View)finder.findRequiredView(source, R.id.filter_realname, "field 'filterRealName'"));
    dialog.filterAll = ((View)finder.findRequiredView(source, R.id.filter_all, "field 'filterAll'"));
    dialog.cancelView = ((View)finder.findRequiredView(source, R.id.cancel, "field 'cancelView'"));
  }

  /**
   * Clears every field that inject set.
   */
  @Override
  public void reset(T dialog)
  {
    dialog.filterGirl = null;
    dialog.filterBoy = null;
    dialog.filterRealName = null;
    dialog.filterAll = null;
    dialog.cancelView = null;
  }
}
