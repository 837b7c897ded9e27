/*
 * Connects the info screen's fields to its layout, looking up each view by id, and routes exit
 * button clicks to OnExitClick. unbind clears every field and removes that click listener, and can
 * run only once.
 */
package cn.talvivan.android.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talvivan.android.R;
import cn.talvivan.customui.ScrollGridView;
import cn.talvivan.customui.flatui.FlatToggleButton;

public class ChatInviteInfoActivity_ViewBinding implements Unbinder {
  private ChatInviteInfoActivity target;

  private View exitButtonView;

  @UiThread
  public ChatInviteInfoActivity_ViewBinding(ChatInviteInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatInviteInfoActivity_ViewBinding(final ChatInviteInfoActivity target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.chat_group_grid, "field 'mGridView'", ScrollGridView.class);
    target.mUserNumText = Utils.findRequiredViewAsType(source, R.id.chat_group_usernum, "field 'mUserNumText'", TextView.class);
    target.mDescArea = Utils.findRequiredView(source, R.id.chat_group_desc_area, "field 'mDescArea'");
    target.mDescText = Utils.findRequiredViewAsType(source, R.id.chat_group_desc, "field 'mDescText'", TextView.class);
    target.mJoinButton = Utils.findRequiredViewAsType(source, R.id.chat_group_join, "field 'mJoinButton'", Button.class);
    // One lookup serves both the field and the click handler. The quoted text names both in any
    // missing-view error.
    View view = Utils.findRequiredView(source, R.id.chat_group_exit, "field 'mExitButton' and method 'OnExitClick'");
    target.mExitButton = Utils.castView(view, R.id.chat_group_exit, "field 'mExitButton'", Button.class);
    // Kept so that unbind can remove the listener after the activity's fields are cleared.
    exitButtonView = view;
    // The debouncing listener ignores a rapid repeat tap, so a double tap does not run OnExitClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnExitClick(v);
      }
    });
    target.mBlockButton = Utils.findRequiredViewAsType(source, R.id.chat_group_block, "field 'mBlockButton'", FlatToggleButton.class);
    target.blockArea = Utils.findRequiredView(source, R.id.chatgroup_block_area, "field 'blockArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInviteInfoActivity target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mUserNumText = null;
    target.mDescArea = null;
    target.mDescText = null;
    target.mJoinButton = null;
    target.mExitButton = null;
    target.mBlockButton = null;
    target.blockArea = null;

    // Removing the listener stops the button from holding the activity through the anonymous
    // listener.
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
  }
}
