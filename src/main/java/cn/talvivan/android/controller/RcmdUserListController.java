/*
 * Rebuilds a container of recommended-user cards from a list. Each bindUsers call first empties
 * holder.userContainer. It then inflates one item_calendar_rcmd_user card per RecommendedUser,
 * fills the card through a new RcmdUserController, and appends it, so the cards follow list order.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.model.RecommendedUser;

import java.util.List;

public class RcmdUserListController extends BaseController {
    private ViewHolder holder;

    public RcmdUserListController(Context context, View view) {
        super(context, view);
        setHolder(new ViewHolder(view));
    }

    /**
     * Clearing first keeps repeated calls from stacking cards. An empty list leaves the container
     * empty, while a null list throws in the loop after the container has already been cleared.
     */
    public void bindUsers(List<RecommendedUser> users){
        holder.userContainer.removeAllViews();
        RcmdUserController controller;
        View view;
        for(RecommendedUser userWrapper: users) {
            // Passing the container as parent with attachToRoot false gives the card the
            // container's layout params without attaching it, so the addView call below adds it
            // exactly once.
            view = LayoutInflater.from(context).inflate(R.layout.item_calendar_rcmd_user, holder.userContainer, false);
            // Each card gets its own controller, used only to bind that card and not kept
            // afterwards.
            controller = new RcmdUserController(context, view);
            controller.bindRcmdUser(userWrapper);

            holder.userContainer.addView(view);
        }
    }

    public ViewHolder getHolder() {
        return holder;
    }

    public void setHolder(ViewHolder holder) {
        this.holder = holder;
    }

    class ViewHolder{
        @BindView(R.id.user_container)
        LinearLayout userContainer;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
