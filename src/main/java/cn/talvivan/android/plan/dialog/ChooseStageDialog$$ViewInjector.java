/*
 * Binds ChooseStageDialog's stage grid and close view by id, and clears both in reset; both
 * lookups are required.
 */
package cn.talvivan.android.plan.dialog;

import android.view.View;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class ChooseStageDialog$$ViewInjector<T extends cn.talvivan.android.plan.dialog.ChooseStageDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_stage_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.choose_stage_grid, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.dialog_choose_stage_close_image, "field 'closeView'");
    // closeView is declared as a plain View, so the lookup result is stored without castView.
    target.closeView = view;
  }

  @Override public void reset(T target) {
    target.mGridView = null;
    target.closeView = null;
  }
}
