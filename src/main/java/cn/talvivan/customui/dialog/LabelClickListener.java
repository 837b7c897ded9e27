package cn.talvivan.customui.dialog;

import android.view.View;

/**
 * A theme label tapped: its theme becomes the only selected one, the listener hears the new choice
 * with the order kept, and the dialog closes.
 */
class LabelClickListener implements View.OnClickListener {

    private final PlanFilterDialog dialog;
    private final int index;

    LabelClickListener(PlanFilterDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        dialog.clearLabelSelection();
        v.setSelected(true);
        dialog.selectedType = dialog.filterItems.get(index).getType();
        if (dialog.listener != null) {
            dialog.listener.onFilterSelected(dialog.filterIndex, dialog.selectedType);
        }
        dialog.dismiss();
    }
}
