/*
 * Binds the nine view fields of a UserOrderController.ViewHolder by id from a source, and nulls
 * them on reset. All nine are found as required through the Finder and then passed through
 * castView. That cast checks that the avatar view is a CircularImage and each of the other eight
 * is a TextView before it is stored on the target. The description string on each call names the
 * field for the finder's messages.
 */
package cn.talvivan.android.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

public class UserOrderController$ViewHolder$$ViewInjector<T extends UserOrderController.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // The avatar id must resolve to a CircularImage in the order row layout, or the cast step
    // fails.
    target.avatar = ((CircularImage)finder.castView((View)finder.findRequiredView(source, R.id.item_order_avatar, "field 'avatar'"), R.id.item_order_avatar, "field 'avatar'"));
    target.nickText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_order_nick, "field 'nickText'"), R.id.item_order_nick, "field 'nickText'"));
    target.statusText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_order_status, "field 'statusText'"), R.id.item_order_status, "field 'statusText'"));
    target.titleText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_order_title, "field 'titleText'"), R.id.item_order_title, "field 'titleText'"));
    // The created-time, start-time and day-count fields each have their own id. A view missing
    // from the layout stops injection at that field.
    target.createdTimeText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_order_create_time, "field 'createdTimeText'"), R.id.item_order_create_time, "field 'createdTimeText'"));
    target.startTimeText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_order_starttime, "field 'startTimeText'"), R.id.item_order_starttime, "field 'startTimeText'"));
    target.daysNumText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_order_daysnum, "field 'daysNumText'"), R.id.item_order_daysnum, "field 'daysNumText'"));
    target.payCodeText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_order_paycode, "field 'payCodeText'"), R.id.item_order_paycode, "field 'payCodeText'"));
    // The total-amount field is the last one filled. Its id is item_order_inall, matching the
    // holder's annotation.
    target.inAllText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.item_order_inall, "field 'inAllText'"), R.id.item_order_inall, "field 'inAllText'"));
  }

  /**
   * Nulls every field that inject set, in the same order.
   */
  @Override
  public void reset(T target)
  {
    target.avatar = null;
    target.nickText = null;
    target.statusText = null;
    target.titleText = null;
    target.createdTimeText = null;
    target.startTimeText = null;
    target.daysNumText = null;
    target.payCodeText = null;
    target.inAllText = null;
  }
}
