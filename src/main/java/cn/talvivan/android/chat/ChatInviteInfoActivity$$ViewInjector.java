/*
 * Binds the invite-info screen's views to the activity's fields and routes exit-button clicks to
 * its OnExitClick handler. Each id is looked up with findRequiredView, which throws if the id is
 * absent from source. Most results are then cast to the field's type with castView. reset clears
 * the same eight fields that inject sets.
 */
package cn.talvivan.android.chat;

import android.view.View;

import butterknife.v6.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.talvivan.android.R;

public class ChatInviteInfoActivity$$ViewInjector<T extends ChatInviteInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_group_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.chat_group_grid, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.chat_group_usernum, "field 'mUserNumText'");
    target.mUserNumText = finder.castView(view, R.id.chat_group_usernum, "field 'mUserNumText'");
    view = finder.findRequiredView(source, R.id.chat_group_desc_area, "field 'mDescArea'");
    // The found View is stored directly with no castView step, as is blockArea below.
    target.mDescArea = view;
    view = finder.findRequiredView(source, R.id.chat_group_desc, "field 'mDescText'");
    target.mDescText = finder.castView(view, R.id.chat_group_desc, "field 'mDescText'");
    view = finder.findRequiredView(source, R.id.chat_group_join, "field 'mJoinButton'");
    target.mJoinButton = finder.castView(view, R.id.chat_group_join, "field 'mJoinButton'");
    // The description names both the field and the click method, so a failed lookup reports both
    // bindings that depend on this id.
    view = finder.findRequiredView(source, R.id.chat_group_exit, "field 'mExitButton' and method 'OnExitClick'");
    target.mExitButton = finder.castView(view, R.id.chat_group_exit, "field 'mExitButton'");
    // The listener goes on the same found view that was cast into mExitButton;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so OnExitClick
    // runs once per burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnExitClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chat_group_block, "field 'mBlockButton'");
    target.mBlockButton = finder.castView(view, R.id.chat_group_block, "field 'mBlockButton'");
    view = finder.findRequiredView(source, R.id.chatgroup_block_area, "field 'blockArea'");
    target.blockArea = view;
  }

  /**
   * Nulling these fields lets the activity drop its view references; after reset they must not be
   * used until inject runs again.
   */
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
