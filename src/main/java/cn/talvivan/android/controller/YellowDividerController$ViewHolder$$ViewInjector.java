/*
 * Binds the four view fields of a YellowDividerController.ViewHolder by id from a source, and
 * nulls them on reset. The title and number fields are cast to TextView and the add icon to
 * ImageView, while the show-all area is stored as a plain View.
 */
package cn.talvivan.android.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class YellowDividerController$ViewHolder$$ViewInjector<T extends YellowDividerController.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.titleText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.divider_title, "field 'titleText'"), R.id.divider_title, "field 'titleText'"));
    target.numText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.divider_num, "field 'numText'"), R.id.divider_num, "field 'numText'"));
    target.rightAdd = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.divider_right_add, "field 'rightAdd'"), R.id.divider_right_add, "field 'rightAdd'"));
    // The show-all area keeps the plain View type because the controller only sets its visibility
    // and click listener.
    target.showAllLayout = ((View)finder.findRequiredView(source, R.id.divider_show_all, "field 'showAllLayout'"));
  }

  /**
   * Nulls all four fields set by inject.
   */
  @Override
  public void reset(T target)
  {
    target.titleText = null;
    target.numText = null;
    target.rightAdd = null;
    target.showAllLayout = null;
  }
}
