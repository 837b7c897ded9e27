/*
 * Binds the three fields of a UserHomeListHeaderController.ViewHolder by id from a source, and
 * nulls them on reset. The image and text fields are cast to ImageView and TextView before being
 * stored.
 */
package cn.talvivan.android.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class UserHomeListHeaderController$ViewHolder$$ViewInjector<T extends UserHomeListHeaderController.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // This field is a plain View, so the found view is stored without a castView check.
    target.view = ((View)finder.findRequiredView(source, R.id.user_home_list_item_header_view, "field 'view'"));
    target.image = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.user_home_list_item_header_image, "field 'image'"), R.id.user_home_list_item_header_image, "field 'image'"));
    target.text = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.user_home_list_item_header_text, "field 'text'"), R.id.user_home_list_item_header_text, "field 'text'"));
  }

  /**
   * Nulls the three fields set by inject.
   */
  @Override
  public void reset(T target)
  {
    target.view = null;
    target.image = null;
    target.text = null;
  }
}
