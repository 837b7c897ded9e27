/*
 * Looks up the avatar, nick, coin count and the two row containers of MyCoinsActivity and assigns
 * them to its fields, then sets them back to null in unbind. The one-argument constructor searches
 * the window's decor view, so it must run after the content layout is set; onCreate calls
 * ButterKnife.bind after setContentLayout for this reason.
 */
package cn.talvivan.android.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvivan.android.R;

public class MyCoinsActivity_ViewBinding implements Unbinder {
  private MyCoinsActivity target;

  @UiThread
  public MyCoinsActivity_ViewBinding(MyCoinsActivity target) {
    // The decor view covers the whole window, so ids inside the content layout are found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinsActivity_ViewBinding(MyCoinsActivity target, View source) {
    this.target = target;

    // A lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.userAvatarImg = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatarImg'", ImageView.class);
    target.userNickText = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNickText'", TextView.class);
    target.userCoinsText = Utils.findRequiredViewAsType(source, R.id.user_coins_number, "field 'userCoinsText'", TextView.class);
    target.obtainCoinsView = Utils.findRequiredViewAsType(source, R.id.obtain_coins_layout, "field 'obtainCoinsView'", LinearLayout.class);
    target.deductCoinsView = Utils.findRequiredViewAsType(source, R.id.deduct_coins_layout, "field 'deductCoinsView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinsActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so the activity must not render or bind rows again.
    target.userAvatarImg = null;
    target.userNickText = null;
    target.userCoinsText = null;
    target.obtainCoinsView = null;
    target.deductCoinsView = null;
  }
}
