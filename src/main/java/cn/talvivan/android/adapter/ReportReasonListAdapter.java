/*
 * Lists report reasons as strings and lets the user pick at most one. selectedPosition holds the
 * chosen index, or -1 when nothing is chosen. Binding shows the tick and red text only on that
 * row, and a row click toggles the choice and redraws every row. getSelectedReason returns the
 * string at that index, or null for -1.
 */
package cn.talvivan.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;

import java.util.List;

public class ReportReasonListAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Either -1 or an index into items. It is public, so outside code can also set it.
     */
    public int selectedPosition = -1;

    public ReportReasonListAdapter(Context context, List<String> items) {
        super(context, items);
        selectedPosition = -1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_reason, parent, false);

        return new ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        final ReasonViewHolder reasonHolder = (ReasonViewHolder) rawHolder;

        reasonHolder.tvReportReason.setText(getItem(position));
        // Each bound row is set to one state or the other, so a recycled view never keeps an old
        // tick.
        if(selectedPosition ==position) {
            reasonHolder.imgChoose.setVisibility(View.VISIBLE);
            reasonHolder.tvReportReason.setTextColor(context.getResources().getColor(R.color.talvivan_red));

        } else {
            reasonHolder.imgChoose.setVisibility(View.GONE);
            reasonHolder.tvReportReason.setTextColor(context.getResources().getColor(R.color.talvivan_black_text2));
        }

        reasonHolder.layReportReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tick's visibility decides the toggle. For example, with 2 selected, tapping
                // row 4 selects 4, and tapping row 4 again clears the choice back to -1.
                if(reasonHolder.imgChoose.getVisibility() ==View.GONE) {
                    selectedPosition = position;
                } else {
                    selectedPosition = -1;
                }
                // All rows are redrawn so the previously ticked row loses its tick.
                notifyDataSetChanged();
            }
        });
        onItemBound(rawHolder);
    }

    public String getSelectedReason() {
        // With -1 this returns null instead of indexing the list.
        if (selectedPosition == -1) {
            return null;
        } else {
           return getItem(selectedPosition);
        }
    }
    class ReasonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lay_report_reason)
        LinearLayout layReportReason;
        @BindView(R.id.tv_reason)
        TextView tvReportReason;
        @BindView(R.id.img_choose)
        ImageView imgChoose;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
