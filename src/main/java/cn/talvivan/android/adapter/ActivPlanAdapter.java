/*
 * Lists activity cards in a RecyclerView and lets the user pick at most one of them with a heart
 * icon. Each row is drawn by an ActivCardController, and tapping a row opens the detail screen for
 * that activity. The selection is a single inner position in selectedPosition. It is changed by
 * setSelectedPosition, by the heart handler and by the selectedAuid match during binding. Rows are
 * redrawn through the wrapping LoadMoreAdapter given to setNotifier, so setNotifier has to be
 * called before any heart is tapped.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talvivan.android.R;
import cn.talvivan.android.controller.ActivCardController;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.ActivityDetail;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivPlanAdapter extends BaseRecyclerAdapter<ActivityDetail> {
    /**
     * -1 means nothing is selected, and getSelectedItem returns null in that state.
     */
    private int selectedPosition = -1;
    /**
     * Held weakly so this adapter does not keep the wrapping adapter alive. Positions sent to it
     * must first be converted with toOuterPosition.
     */
    private WeakReference<LoadMoreAdapter> notifierRef;
    private String selectedAuid = "";
    private OnHeartClickListener heartListener;

    public ActivPlanAdapter(Context context) {
        super(context);
    }

    public ActivPlanAdapter(Context context, List<ActivityDetail> details) {
        super(context, details);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedAuid(String auid) {
        selectedAuid = auid;
    }

    public void setHeartListener(OnHeartClickListener lis) {
        this.heartListener = lis;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_commercial_plan, parent, false);
        ActivHolder holder = new ActivHolder(itemView);
        holder.controller = new ActivCardController(context, itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ActivHolder aHolder = (ActivHolder) holder;
        aHolder.controller.bindActiv(getItem(position));

        // Binding an item whose id equals selectedAuid makes it the selection, so selection can
        // change as a side effect of scrolling.
        if (selectedAuid.equals(getItem(position).getAuid())) {
            setSelectedPosition(position);
        }
        aHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivDetailActivity.startByActiv(context, getItem(position));
            }
        });
        aHolder.itemView.findViewById(R.id.rcmd_layout).setVisibility(View.GONE);
        ImageView heart = (ImageView) aHolder.itemView.findViewById(R.id.heart);
        // The icon shows selectedPosition as it is at bind time. The heart handler below asks for
        // the affected rows to be rebound so their icons redraw.
        heart.setImageResource(position == selectedPosition ? R.drawable.ic_activ_selected : R.drawable.ic_activ_unselected);
        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected heart clears the selection, and tapping any other heart
                // moves the selection to it. Example: with 2 selected, tapping 5 selects 5,
                // refreshes rows 2 and 5 and reports (5, true). Tapping 5 again sets -1, refreshes
                // only row 5 and reports (5, false).
                int previousSelected = selectedPosition;
                if (position == previousSelected) {
                    setSelectedPosition(-1);
                    notifierRef.get().notifyItemChanged(notifierRef.get().toOuterPosition(position));
                } else {
                    setSelectedPosition(position);
                    // When nothing was selected before, there is no old row to redraw.
                    if (previousSelected != -1) {
                        notifierRef.get().notifyItemChanged(notifierRef.get().toOuterPosition(previousSelected));
                    }
                    notifierRef.get().notifyItemChanged(notifierRef.get().toOuterPosition(position));
                }
                if (heartListener != null) {
                    heartListener.onSelectionChanged(position, selectedPosition == position);
                }
            }
        });
    }


    public ActivityDetail getSelectedItem() {
        return selectedPosition == -1 ? null : getItem(selectedPosition);
    }

    public void setNotifier(LoadMoreAdapter adapter) {
        this.notifierRef = new WeakReference<>(adapter);
    }

    public interface OnHeartClickListener {
        void onSelectionChanged(int pos, boolean selected);
    }

    class ActivHolder extends RecyclerView.ViewHolder {

        private ActivCardController controller;

        public ActivHolder(View itemView) {
            super(itemView);
        }
    }
}
