/*
 * Binds the five views of a user-evaluation row to the fields of a UserEvalChildHolder, and clears
 * them again. inject looks up each view by its resource id in the source and casts it to the
 * field's type. reset sets the same five fields back to null.
 */
package cn.talvivan.android.adapter;

import android.view.View;

import butterknife.v6.ButterKnife.Finder;
import butterknife.v6.ButterKnife.Injector;

import cn.talvivan.android.R;

public class UserHomeListAdapter$UserEvalChildHolder$$ViewInjector<T extends UserHomeListAdapter.UserEvalChildHolder> implements Injector<T> {
  /**
   * Each findRequiredView call fails when its id is absent from the source, so the evaluation row
   * layout must contain all five ids. The quoted text names the field for that failure.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_eval_nick, "field 'nick'");
    target.nick = finder.castView(view, R.id.user_eval_nick, "field 'nick'");
    view = finder.findRequiredView(source, R.id.user_eval_content, "field 'content'");
    target.content = finder.castView(view, R.id.user_eval_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.user_eval_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.user_eval_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.user_add_eval_rating, "field 'rateBar'");
    target.rateBar = finder.castView(view, R.id.user_add_eval_rating, "field 'rateBar'");
    view = finder.findRequiredView(source, R.id.user_eval_tags, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.user_eval_tags, "field 'tagView'");
  }

  @Override public void reset(T target) {
    target.nick = null;
    target.content = null;
    target.avatar = null;
    target.rateBar = null;
    target.tagView = null;
  }
}
