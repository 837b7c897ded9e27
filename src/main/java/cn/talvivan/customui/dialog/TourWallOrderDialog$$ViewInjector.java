/*
 * Fills TourWallOrderDialog's seven view fields from source through the ButterKnife Finder: three
 * option rows, three ImageViews and a cancel row. reset nulls all of them. The rows are assigned
 * as plain Views. The check images also pass through castView, which is given the id and field
 * description so a view of the wrong type can be reported by field name.
 */
package cn.talvivan.customui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class TourWallOrderDialog$$ViewInjector<T extends TourWallOrderDialog> implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T dialog, Object source)
  {
    dialog.posterView = ((View)finder.findRequiredView(source, R.id.order_poster, "field 'posterView'"));
    dialog.latestView = ((View)finder.findRequiredView(source, R.id.order_latest, "field 'latestView'"));
    dialog.oldView = ((View)finder.findRequiredView(source, R.id.order_old, "field 'oldView'"));
    // findRequiredView returns a View, and castView converts it to the field's ImageView type.
    dialog.checkPosterImage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.order_check_poster, "field 'checkPosterImage'"), R.id.order_check_poster, "field 'checkPosterImage'"));
    dialog.checkLatestImage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.order_check_latest, "field 'checkLatestImage'"), R.id.order_check_latest, "field 'checkLatestImage'"));
    dialog.checkOldImage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.order_check_old, "field 'checkOldImage'"), R.id.order_check_old, "field 'checkOldImage'"));
    dialog.cancelView = ((View)finder.findRequiredView(source, R.id.cancel, "field 'cancelView'"));
  }

  /**
   * Clears every field that inject set, including the three images.
   */
  @Override
  public void reset(T dialog)
  {
    dialog.posterView = null;
    dialog.latestView = null;
    dialog.oldView = null;
    dialog.checkPosterImage = null;
    dialog.checkLatestImage = null;
    dialog.checkOldImage = null;
    dialog.cancelView = null;
  }
}
