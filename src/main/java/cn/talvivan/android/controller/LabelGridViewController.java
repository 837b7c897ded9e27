/*
 * Shows one selectable label in a grid cell. The constructor binds the cell's text view once, and
 * setLabel writes the label and its selected state onto it.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;

public class LabelGridViewController {

    Context context;
    private View view;
    private ViewHolder viewHolder;

    public LabelGridViewController(View view, Context c) {
        this.context = c;
        this.view = view;

        this.setViewHolder(new ViewHolder(this.view));
    }

    /**
     * The flag sets the view's selected state, which drawables or text colors with selector states
     * respond to; passing false clears a selection left by an earlier call on the same cell.
     */
    public void setLabel(String label, boolean isSelected) {
        viewHolder.labelText.setText(label);
        viewHolder.labelText.setSelected(isSelected);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public class ViewHolder {
        @InjectView(R.id.item_label_grid_text)
        TextView labelText;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
