/*
 * Drives a section header with a title, an optional "more" link with an arrow, and a divider line.
 * bindType builds the title from the given name plus a per-type suffix, picks the more text, and
 * decides which extra views are shown. Because a header can be bound again with another type, each
 * call first makes all three extra views visible and then hides the ones the chosen type does not
 * use.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;

public class HeaderControllerV4 {

    /**
     * The values bindType switches on; any other value falls through the switch.
     */
    public static final int TYPE_PLAN = 0, TYPE_TOURPIC = 1, TYPE_ROUTE = 2;
    Context context;
    View view;
    private ViewHolder viewHolder;

    public HeaderControllerV4(View view, Context c) {
        this.view = view;
        this.context = c;
        this.setViewHolder(new ViewHolder(view));
    }

    /**
     * The title is the name followed by a type suffix. For example, the name "Paris" with
     * TYPE_ROUTE gives "Paris路线". Any other type only resets the divider, the more text and its arrow.
     */
    public void bindType(int type, String name) {
        // Resetting first is required: without it, a divider or more link hidden by an earlier
        // TYPE_PLAN or TYPE_ROUTE bind would stay hidden for a later type that needs it.
        viewHolder.dividerLine.setVisibility(View.VISIBLE);
        viewHolder.headerMoreText.setVisibility(View.VISIBLE);
        viewHolder.headerMoreArrow.setVisibility(View.VISIBLE);
        switch(type) {
            case TYPE_PLAN:
                // The suffix is read from resources through the stored context, so the context
                // must be non-null; a null name is concatenated as the text "null".
                viewHolder.headerText.setText(name + context.getResources().getString(R.string.plan));
                viewHolder.headerMoreText.setText(R.string.more_plan);
                // Plan headers show the more link and arrow but no divider.
                viewHolder.dividerLine.setVisibility(View.GONE);
                break;
            case TYPE_TOURPIC:
                viewHolder.headerText.setText(name + context.getResources().getString(R.string.tourpic));
                viewHolder.headerMoreText.setText(R.string.more_tourpic);
                break;
            case TYPE_ROUTE:
                viewHolder.headerText.setText(name + "路线");
                // Route headers keep the divider but hide both the more text and its arrow, so the
                // more text is not set here.
                viewHolder.headerMoreText.setVisibility(View.GONE);
                viewHolder.headerMoreArrow.setVisibility(View.GONE);
                break;
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public class ViewHolder {

        @InjectView(R.id.header_v4_text)
        TextView headerText;
        @InjectView(R.id.header_v4_more_text)
        TextView headerMoreText;
        @InjectView(R.id.header_arrow_image)
        View headerMoreArrow;
        @InjectView(R.id.header_v4_divider)
        View dividerLine;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
