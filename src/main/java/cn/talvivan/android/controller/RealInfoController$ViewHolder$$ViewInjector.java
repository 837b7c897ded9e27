/*
 * Binds the five view fields of a RealInfoController.ViewHolder from a source object, and reset
 * clears them. realTitle and realTitleView go through castView to reach their declared types.
 * realName, realIdCard and realTelephone are assigned the found View directly.
 */
package cn.talvivan.android.controller;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class RealInfoController$ViewHolder$$ViewInjector<T extends RealInfoController.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.real_title, "field 'realTitle'");
    target.realTitle = finder.castView(view, R.id.real_title, "field 'realTitle'");
    view = (View) finder.findRequiredView(source, R.id.real_title_View, "field 'realTitleView'");
    target.realTitleView = finder.castView(view, R.id.real_title_View, "field 'realTitleView'");
    // There is no castView step here, so the field takes the found View as is and must be declared
    // as View or a supertype of it.
    target.realName = (View) finder.findRequiredView(source, R.id.real_name, "field 'realName'");
    target.realIdCard = (View) finder.findRequiredView(source, R.id.real_id_card, "field 'realIdCard'");
    target.realTelephone = (View) finder.findRequiredView(source, R.id.real_telephone, "field 'realTelephone'");
  }

  @Override public void reset(T target) {
    target.realTitle = null;
    target.realTitleView = null;
    target.realName = null;
    target.realIdCard = null;
    target.realTelephone = null;
  }
}
