/*
 * Wires the six views of one address row into a holder. inject looks up each required view by ID
 * inside the row and stores it, casting every one except the root. reset nulls the same six
 * fields. The description strings only appear in the error raised when a view is absent or has the
 * wrong type.
 */
package cn.talvivan.android.user;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class AddressListActivity$AddressViewHolder$$ViewInjector<T extends AddressListActivity.AddressViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_root, "field 'rootView'");
    // The root stays a plain View, so no cast is needed; the row's long-click listener is attached
    // to it.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.check_img, "field 'checkImg'");
    target.checkImg = finder.castView(view, R.id.check_img, "field 'checkImg'");
    view = finder.findRequiredView(source, R.id.delivery_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.delivery_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.delivery_phone, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.delivery_phone, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.delivery_address, "field 'addressView'");
    target.addressView = finder.castView(view, R.id.delivery_address, "field 'addressView'");
    view = finder.findRequiredView(source, R.id.button_edit, "field 'editButton'");
    target.editButton = finder.castView(view, R.id.button_edit, "field 'editButton'");
  }

  @Override public void reset(T target) {
    target.rootView = null;
    target.checkImg = null;
    target.nameView = null;
    target.phoneView = null;
    target.addressView = null;
    target.editButton = null;
  }
}
