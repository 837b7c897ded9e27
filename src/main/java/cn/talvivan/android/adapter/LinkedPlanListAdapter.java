/*
 * Lists ActivityDetail rows in a RecyclerView and lets the user pick at most one of them.
 * selectedPosition holds the chosen index, or -1 for none. Tapping a row's cell toggles the
 * selection and redraws both the old and the new row. Redraws go through a HeaderFooterAdapter
 * when one was registered with setListener, after mapping the index to its outer position, and
 * otherwise through this adapter. getSelectedPlan returns the chosen item, and tapping the row's
 * inner layout opens the detail screen for activity types 1 and 2.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.plan.ActivDetailActivity;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.BriefItem;
import cn.talvivan.util.TalvivanUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class LinkedPlanListAdapter extends BaseRecyclerAdapter<ActivityDetail> {

    /** 选中项索引 */
    private int selectedPosition = -1;
    /**
     * Held weakly, so this adapter does not keep the outer adapter reachable; once that adapter is
     * collected, redraws fall back to this adapter.
     */
    private WeakReference<HeaderFooterAdapter> listenerRef;

    public LinkedPlanListAdapter(Context context, List<ActivityDetail> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_linked_plan, parent, false);
        return new LinkedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LinkedViewHolder linkedViewHolder = (LinkedViewHolder)holder;
        final ActivityDetail plan = getItem(position);

        // The icon is chosen on every bind, so a redraw after a selection change is enough to
        // update it.
        if (selectedPosition == position) {
            linkedViewHolder.planChoose.setImageResource(R.drawable.plan_choose);
        } else {
            linkedViewHolder.planChoose.setImageResource(R.drawable.plan_unchoose);
        }

        // The listener keeps the position it was bound with. With row 3 selected, tapping row 5
        // selects 5 and redraws rows 3 and 5; tapping row 5 again sets -1 and redraws only row 5.
        linkedViewHolder.planCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int lastPosition = selectedPosition;//上次选择的位置
                if (position == selectedPosition) {//当前点击位置与上次相同则取消选中
                    setSelectedPosition(-1);
                } else {//当前位置与上次不同
                    setSelectedPosition(position);
                    if (lastPosition != -1) {//如果不是首次点击则刷新上次选中项
                        refreshItem(lastPosition);
                    }
                }
                refreshItem(position);
            }
        });

        linkedViewHolder.PlanLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入详情页
                if (plan.getActivity().getType() == 1 || plan.getActivity().getType() == 2) {
                    // Only activity types 1 and 2 open the detail screen; a tap on any other type
                    // does nothing.
                    ActivDetailActivity.startByActiv(context, plan);
                }
            }
        });

        // Only the first photo URL is loaded into the row image.
        TalvivanUtil.loadImageWithLoading(context, linkedViewHolder.planImage, plan.getActivity().getPhotoUrls().get(0));
        linkedViewHolder.placeText.setText(plan.getActivity().getDisplayAddress());
        // When the brief list is null or empty the description goes INVISIBLE, which keeps its space so the row
        // height stays the same. Otherwise the first item's text is shown.
        if (plan.getBriefList() != null && !plan.getBriefList().isEmpty()) {
            linkedViewHolder.planDesc.setVisibility(View.VISIBLE);
            BriefItem item = plan.getBriefList().get(0);
            linkedViewHolder.planDesc.setText(item.getText());
        } else {
            linkedViewHolder.planDesc.setVisibility(View.INVISIBLE);
        }
        linkedViewHolder.planTime.setText(plan.getCellTime());
        linkedViewHolder.planMoney.setText(plan.getPriceText());
        onItemBound(holder);
    }

    public ActivityDetail getSelectedPlan() {
        // -1 means nothing is selected, so null is returned.
        if (selectedPosition == -1) {
            return null;
        }
        // The index is this adapter's own position, not the outer one.
        return getItem(selectedPosition);
    }

    public void setListener(HeaderFooterAdapter listener) {
        // Replaces any earlier listener.
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * When a live observer is set, the position is mapped with toOuterPosition and the observer is
     * notified. Otherwise this adapter notifies its own position.
     */
    private void refreshItem(int position) {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().notifyItemChanged(listenerRef.get().toOuterPosition(position));
        } else {
            this.notifyItemChanged(position);
        }
    }

    class LinkedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.simple_plan_cell)
        LinearLayout planCell;
        @BindView(R.id.simple_plan_choose)
        ImageView planChoose;
        @BindView(R.id.simple_plan_lay)
        RelativeLayout PlanLay;
        @BindView(R.id.simple_plan_image)
        ImageView planImage;
        @BindView(R.id.simple_plan_place)
        TextView placeText;
        @BindView(R.id.simple_plan_desc)
        TextView planDesc;
        @BindView(R.id.simple_plan_time)
        TextView planTime;
        @BindView(R.id.simple_plan_money)
        TextView planMoney;

        public LinkedViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields from itemView, and each required id must
            // be present in the inflated row for the lookup to succeed.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only stores the index; callers must redraw the affected rows, as the click handler does
     * through refreshItem.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
