/*
 * Binds the five view fields of a UserEvalController.ViewHolder by id from a source, and nulls
 * them on reset. Views are found as required through the Finder and cast to each field's declared
 * type (TextView, CircularImage, RatingBar, EvalTagView) before being stored on the target.
 */
package cn.talvivan.android.controller;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.EvalTagView;

public class UserEvalController$ViewHolder$$ViewInjector<T extends UserEvalController.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.nick = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.user_eval_nick, "field 'nick'"), R.id.user_eval_nick, "field 'nick'"));
    target.content = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.user_eval_content, "field 'content'"), R.id.user_eval_content, "field 'content'"));
    target.avatar = ((CircularImage)finder.castView((View)finder.findRequiredView(source, R.id.user_eval_avatar, "field 'avatar'"), R.id.user_eval_avatar, "field 'avatar'"));
    // The id user_add_eval_rating matches the rateBar annotation in UserEvalController's holder,
    // even though its prefix differs from the other ids.
    target.rateBar = ((RatingBar)finder.castView((View)finder.findRequiredView(source, R.id.user_add_eval_rating, "field 'rateBar'"), R.id.user_add_eval_rating, "field 'rateBar'"));
    target.tagView = ((EvalTagView)finder.castView((View)finder.findRequiredView(source, R.id.user_eval_tags, "field 'tagView'"), R.id.user_eval_tags, "field 'tagView'"));
  }

  /**
   * Clears all five fields set by inject.
   */
  @Override
  public void reset(T target)
  {
    target.nick = null;
    target.content = null;
    target.avatar = null;
    target.rateBar = null;
    target.tagView = null;
  }
}
