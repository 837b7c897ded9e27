package cn.talvivan.customui.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * One of the filter's three orders tapped: it becomes the only selected order, the listener hears
 * the new choice with the theme kept, and the dialog closes.
 */
class FilterTextClickListener implements View.OnClickListener {

    private final PlanFilterDialog dialog;
    private final TextView textView;

    FilterTextClickListener(PlanFilterDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        dialog.clearFilterSelection();
        textView.setSelected(true);
        dialog.filterIndex = dialog.mFilterTextList.indexOf(textView);
        if (dialog.listener != null) {
            dialog.listener.onFilterSelected(dialog.filterIndex, dialog.selectedType);
        }
        dialog.dismiss();
    }
}
