/*
 * Binds the dialog's two TextView lists from the inflated layout and can clear them again. inject
 * looks up each id on the source and stores the results in the target's package-private fields;
 * reset drops both lists.
 */
package cn.talvivan.customui.dialog;

import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.R;

public class PlanFilterDialog$$ViewInjector<T extends PlanFilterDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // List order follows argument order, so filter index 0 to 2 maps to dialog_filter_text_0 to
    // _2. A missing view makes findRequiredView throw, naming the field in its message.
    target.mFilterTextList = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.dialog_filter_text_0, "field 'mFilterTextList'"),
        (TextView) finder.findRequiredView(source, R.id.dialog_filter_text_1, "field 'mFilterTextList'"),
        (TextView) finder.findRequiredView(source, R.id.dialog_filter_text_2, "field 'mFilterTextList'")
        );
    // Label list index i holds dialog_label_text_(i+1), so positions 0 to 7 cover the eight label
    // views.
    target.mLabelTextList = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.dialog_label_text_1, "field 'mLabelTextList'"),
        (TextView) finder.findRequiredView(source, R.id.dialog_label_text_2, "field 'mLabelTextList'"),
        (TextView) finder.findRequiredView(source, R.id.dialog_label_text_3, "field 'mLabelTextList'"),
        (TextView) finder.findRequiredView(source, R.id.dialog_label_text_4, "field 'mLabelTextList'"),
        (TextView) finder.findRequiredView(source, R.id.dialog_label_text_5, "field 'mLabelTextList'"),
        (TextView) finder.findRequiredView(source, R.id.dialog_label_text_6, "field 'mLabelTextList'"),
        (TextView) finder.findRequiredView(source, R.id.dialog_label_text_7, "field 'mLabelTextList'"),
        (TextView) finder.findRequiredView(source, R.id.dialog_label_text_8, "field 'mLabelTextList'")
        );
  }

  /**
   * After reset both lists stay null until the next inject.
   */
  @Override public void reset(T target) {
    target.mFilterTextList = null;
    target.mLabelTextList = null;
  }
}
