/*
 * Configures a list footer that offers a "look more" entry by setting its text from a string
 * resource and attaching a click listener to the whole footer layout. bindType chooses by one of
 * the TYPE_ constants. bind instead reads the type from the first item of a ListSection and also
 * handles the values 4 and 5. Every listener receives this controller, and only the section branch
 * also receives the ListSection.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.model.ListSection;

public class FooterController {

    public static final int TYPE_PLAN = 1, TYPE_ROUTE = 2, TYPE_TOUR_WALL = 3;

    Context context;
    View view;
    private ViewHolder viewHolder;
    /**
     * Null unless the three-argument constructor was used.
     */
    String title;

    public FooterController(View view, Context c, String title) {
        this.view = view;
        this.context = c;
        this.title = title;
        this.setViewHolder(new ViewHolder(view));
    }

    public FooterController(View view, Context c) {
        this.view = view;
        this.context = c;
        this.setViewHolder(new ViewHolder(view));
    }

    /**
     * Types other than the three constants leave the text and any earlier listener untouched.
     */
    public void bindType(int type) {
        switch(type) {
            case TYPE_ROUTE:
                viewHolder.text.setText(R.string.look_more_routes);
                viewHolder.allView.setOnClickListener(new RoutesMoreClickListener(this));
                break;
            case TYPE_PLAN:
                viewHolder.text.setText(R.string.look_more_plans);
                viewHolder.allView.setOnClickListener(new PlansMoreClickListener(this));
                break;
            case TYPE_TOUR_WALL:
                viewHolder.text.setText(R.string.look_more_tour_walls);
                viewHolder.allView.setOnClickListener(new TourWallsMoreClickListener(this));
                break;
        }
    }

    /**
     * header must have at least one item, and the first must be an Integer; a null first item
     * fails on unboxing in the comparison below.
     */
    public void bind(ListSection header) {
        // The first item carries the section type.
        Integer itemType = (Integer)header.getItems().get(0);
        // Every value up to 3, including 0 and negatives, lands here. 2 shows the routes text, 3
        // the tour walls text, and anything else the plans text, all with the same section
        // listener; for example, itemType 1 gives look_more_plans.
        if(itemType <= TYPE_TOUR_WALL) {
            viewHolder.text.setText(itemType == TYPE_ROUTE ? R.string.look_more_routes
                    : itemType == TYPE_TOUR_WALL ? R.string.look_more_tour_walls : R.string.look_more_plans);
            viewHolder.allView.setOnClickListener(new SectionMoreClickListener(this, header));
        } else if(itemType == 4){
            viewHolder.text.setText(R.string.look_more_plans);
            viewHolder.allView.setOnClickListener(new PlansFooterClickListener(this));
        } else if(itemType == 5){
            viewHolder.text.setText(R.string.look_more_users);
            viewHolder.allView.setOnClickListener(new UsersMoreClickListener(this));
        }

    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    class ViewHolder {
        @InjectView(R.id.footer_text)
        TextView text;
        @InjectView(R.id.footer_layout)
        View allView;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
