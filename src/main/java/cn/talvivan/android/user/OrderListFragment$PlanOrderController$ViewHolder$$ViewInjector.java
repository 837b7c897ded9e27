/*
 * Binds the twelve fields of a plan-order row holder to views in the row and clears them again.
 * inject looks up each id in source through the finder and stores the result in the matching
 * field, and reset nulls the same twelve fields. inject must run before the holder's fields are
 * read, and after reset every field stays null until inject runs again.
 */
package cn.talvivan.android.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;

/**
 * Fills the holder's fields from the row view by id. findRequiredView fails when an id is absent,
 * so item_order_detail must contain all twelve ids. castView checks each view against the field's declared
 * type.
 */
public class OrderListFragment$PlanOrderController$ViewHolder$$ViewInjector<T extends OrderListFragment.PlanOrderController.ViewHolder>
    implements
    ButterKnife.Injector<T> {
  /**
   * Each lookup's description string names the field, so a failure report points at the field
   * whose id was not found.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
    // One local is reused for every lookup and only holds the view of the current step.
    View view;
    // Fields filled without castView, such as this one, take the found View as is, so no type
    // check happens for them.
    view = finder.findRequiredView(source, R.id.main_root, "field 'rootLayout'");
    target.rootLayout = view;
    view = finder.findRequiredView(source, R.id.img_seller, "field 'sellerImage'");
    // castView's return type is inferred from the field it is assigned to.
    target.sellerImage = finder.castView(view, R.id.img_seller, "field 'sellerImage'");
    view = finder.findRequiredView(source, R.id.name_seller, "field 'sellerName'");
    target.sellerName = finder.castView(view, R.id.name_seller, "field 'sellerName'");
    view = finder.findRequiredView(source, R.id.status_txt, "field 'statusTextView'");
    target.statusTextView = finder.castView(view, R.id.status_txt, "field 'statusTextView'");
    view = finder.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.info_layout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.valuate, "field 'valuateView'");
    target.valuateView = finder.castView(view, R.id.valuate, "field 'valuateView'");
    view = finder.findRequiredView(source, R.id.my_album, "field 'ablumView'");
    target.ablumView = view;
    view = finder.findRequiredView(source, R.id.action_refund, "field 'refundView'");
    target.refundView = view;
    view = finder.findRequiredView(source, R.id.enter_group, "field 'enterGroupView'");
    target.enterGroupView = view;
    view = finder.findRequiredView(source, R.id.bottom_area, "field 'bottomView'");
    target.bottomView = view;
    view = finder.findRequiredView(source, R.id.order_delete, "field 'orderDelete'");
    target.orderDelete = view;
    view = finder.findRequiredView(source, R.id.order_delete_img, "field 'orderDeleteImg'");
    target.orderDeleteImg = finder.castView(view, R.id.order_delete_img, "field 'orderDeleteImg'");
  }

  /**
   * Nulls all twelve fields that inject filled, so the holder no longer keeps references to the
   * row's views.
   */
  @Override
  public void reset(final T target) {
    target.rootLayout = null;
    target.sellerImage = null;
    target.sellerName = null;
    target.statusTextView = null;
    target.infoLayout = null;
    target.valuateView = null;
    target.ablumView = null;
    target.refundView = null;
    target.enterGroupView = null;
    target.bottomView = null;
    target.orderDelete = null;
    target.orderDeleteImg = null;
  }
}
