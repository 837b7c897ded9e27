/*
 * Binds the views of ChatPlanInfoActivity's layout to its fields and hooks up the exit button.
 * inject looks up each id in the source through the finder and stores the view on the target,
 * casting it to the field's type where that type is narrower than View. reset clears the same
 * eight fields afterwards. The quoted strings only name the field or method, for the finder's
 * error report when an id is missing.
 */
package cn.talvivan.android.chat;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.talvivan.android.R;
import cn.talvivan.customui.ScrollGridView;
import cn.talvivan.customui.flatui.FlatToggleButton;

public class ChatPlanInfoActivity$$ViewInjector<T extends ChatPlanInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_group_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.chat_group_grid, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.chat_group_usernum, "field 'mUserNumText'");
    target.mUserNumText = finder.castView(view, R.id.chat_group_usernum, "field 'mUserNumText'");
    view = finder.findRequiredView(source, R.id.chat_group_desc_area, "field 'mDescArea'");
    // mDescArea and blockArea are declared as plain View, so the found view is stored without a
    // cast.
    target.mDescArea = view;
    view = finder.findRequiredView(source, R.id.chat_group_desc, "field 'mDescText'");
    target.mDescText = finder.castView(view, R.id.chat_group_desc, "field 'mDescText'");
    view = finder.findRequiredView(source, R.id.chat_group_join, "field 'mJoinButton'");
    target.mJoinButton = finder.castView(view, R.id.chat_group_join, "field 'mJoinButton'");
    view = finder.findRequiredView(source, R.id.chat_group_exit, "field 'mExitButton' and method 'OnExitClick'");
    target.mExitButton = finder.castView(view, R.id.chat_group_exit, "field 'mExitButton'");
    // The listener goes on the found view itself. DebouncingOnClickListener hands each accepted
    // click to doClick, which forwards it to OnExitClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnExitClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chat_group_block, "field 'mBlockButton'");
    target.mBlockButton = finder.castView(view, R.id.chat_group_block, "field 'mBlockButton'");
    view = finder.findRequiredView(source, R.id.chatgroup_block_area, "field 'blockArea'");
    target.blockArea = view;
  }

  @Override public void reset(T target) {
    target.mGridView = null;
    target.mUserNumText = null;
    target.mDescArea = null;
    target.mDescText = null;
    target.mJoinButton = null;
    target.mExitButton = null;
    target.mBlockButton = null;
    target.blockArea = null;
  }
}
