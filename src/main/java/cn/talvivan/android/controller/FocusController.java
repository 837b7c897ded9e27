/*
 * Fills a focus group block: the theme title, a "more" link and one inflated row per recommended
 * user. Each row has its own FocusItemController, and this class keeps those controllers in
 * itemControllers. The next bindFocus can then release them before it builds the replacement rows.
 * The container's child views and the controller list are rebuilt together, so they stay matched
 * one to one.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.home.FocusMoreActivity;
import cn.talvivan.model.FocusGroup;
import cn.talvivan.model.RecommendedUser;

import java.util.ArrayList;
import java.util.List;

public class FocusController extends BaseController {

    private ViewHolder holder;
    /**
     * Holds one controller per row currently in focusUser, in the same order. It must be emptied
     * whenever the container is cleared.
     */
    private List<FocusItemController> itemControllers = new ArrayList<>();

    public FocusController(Context context, View root) {
        super(context, root);
        setViewHolder(new ViewHolder(root));
    }

    /**
     * Needs a non-null theme and user list. An empty list leaves the block with a title and a
     * "more" link but no rows.
     */
    public void bindFocus(final FocusGroup focusGroup) {
        List<RecommendedUser> userWrappers = focusGroup.getUserWrappers();
        holder.focusTheme.setText(focusGroup.getTheme().getTitle());
        holder.focusMore.setText(context.getResources().getString(R.string.more_about));
        holder.focusMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens FocusMoreActivity with the group's theme object.
                        FocusMoreActivity.start(context, 1, focusGroup.getTheme());
                    }
                }
        );
        // Cleared first, so binding the same controller again replaces the rows instead of
        // appending to them. The rows taken down stop listening for follow changes.
        for (FocusItemController old : itemControllers) {
            old.release();
        }
        itemControllers.clear();
        holder.focusUser.removeAllViews();
        for(int i=0; i<userWrappers.size(); i++){
            // With a null parent, the layout_ attributes on the item's root are not applied, and
            // addView gives the row the container's default layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_focus, null, false);
            FocusItemController controller = new FocusItemController(context, view);
            // The row is filled before it is attached, so it appears with its data already set.
            controller.bindData(userWrappers.get(i));
            itemControllers.add(controller);
            holder.focusUser.addView(view);
        }
    }

    public ViewHolder getViewHolder() {
        return holder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    class ViewHolder {
        @BindView(R.id.focus_theme)
        TextView focusTheme;
        @BindView(R.id.focus_more)
        TextView focusMore;
        @BindView(R.id.focus_user)
        LinearLayout focusUser;

        ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
