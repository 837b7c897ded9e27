/*
 * Fills a home-list section header from a ListSection and the row's position. The position decides
 * whether a top placeholder is shown, and the section's count fills a counter. The first item of
 * the section, read as an Integer type code, decides whether tapping the whole header opens a
 * show-all action. Each visibility and the listener are set on both branches, so the next bind
 * fully resets a reused header.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.model.ListSection;

public class HomeHeaderController {

    Context context;
    View view;
    private ViewHolder viewHolder;

    public HomeHeaderController(View view, Context c) {
        this.view = view;
        this.context = c;
        this.setViewHolder(new ViewHolder(view));
    }

    /**
     * p is compared only against 2: positions 0 to 2 show the placeholder, and 3 and above hide
     * it.
     */
    public void bind(ListSection header, int p) {
        if(p <= 2) {
            viewHolder.headerPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            viewHolder.headerPlaceHolder.setVisibility(View.GONE);
        }
        if(viewHolder.titleText != null) {
            viewHolder.titleText.setText(header.getTitle() != null ? header.getTitle() : "");
        }
        // A count of 0 hides the counter with INVISIBLE, which keeps its space; a count of 12
        // shows as "12" followed by a fixed suffix.
        if(header.getCount() != 0) {
            viewHolder.numText.setVisibility(View.VISIBLE);
            viewHolder.numText.setText(header.getCount() + "个");
        } else {
            viewHolder.numText.setVisibility(View.INVISIBLE);
        }

        // The first item carries the section type; type 6 has no "show all" entry.
        Integer type = (Integer)header.getItems().get(0);
        // Unboxing the first item fails if it is null, and casting fails if it is not an Integer.
        if(type == 6) {
            viewHolder.showAllLayout.setVisibility(View.INVISIBLE);
            // Clearing the listener matters on reuse: otherwise a header that once showed another
            // section would still respond to taps with that section's action.
            this.view.setOnClickListener(null);
        } else {
            viewHolder.showAllLayout.setVisibility(View.VISIBLE);
            // The listener gets both the type code and the whole section.
            this.view.setOnClickListener(new HeaderShowAllClickListener(this, type, header));
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    class ViewHolder {
        @InjectView(R.id.header_title)
        TextView titleText;
        @InjectView(R.id.header_num)
        TextView numText;
        @InjectView(R.id.header_show_all)
        View showAllLayout;
        @InjectView(R.id.home_header_placeholder)
        View headerPlaceHolder;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
