/*
 * Fills one provider order row from a Plan. The row gets a status label derived from the days
 * before start and end, plus the title, start date, length, joined count and per-person price. It
 * also sets two click targets: the plan area opens the plan screen, and the sales area opens that
 * plan's sales detail. The views come from the ViewHolder, injected once in the constructor, and
 * each bindOrder call replaces the listeners and texts.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.model.Plan;
import cn.talvivan.util.TalvivanUtil;

public class ProviderOrderController {
    private ViewHolder viewHolder;
    View rootView;
    Context context;

    public ProviderOrderController(View rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
        setViewHolder(new ViewHolder(rootView));
    }

    /**
     * The status is chosen in this order. More than 3 days to start gives N天后出发, so 10 shows
     * 10天后出发. 1 to 3 days shows 即将开始. At 0 or fewer days, a negative getDaysBeforeEnd() shows 已结束,
     * and anything else, including 0, shows 行程中.
     */
    public void bindOrder(final Plan plan) {
        String model = "";
        long days = plan.getDaysBeforeStart();
        if (days > 0) {
            model = days + "天后出发";
            if (days <= 3) {
                model = "即将开始";
            }
        } else {
            if (plan.getDaysBeforeEnd() < 0) {
                model = "已结束";
            } else {
                model = "行程中";
            }
        }
        viewHolder.statusText.setText(model);
        viewHolder.titleText.setText(plan.getTitle());
        viewHolder.startTimeText.setText(plan.getStartDate());
        viewHolder.daysNumText.setText("全程" + plan.getDays() + "天");
        viewHolder.userNumText.setText(plan.getJoinedCount() + "人已参加");
        // The price sits between a currency sign and a per-person suffix, so 199 shows ￥199/人.
        viewHolder.priceText.setText("￥" + plan.getPrice() + "/人");
        TalvivanUtil.loadImageByUrl(plan.getCoverUrl(), null);
        // Both listeners capture the final plan parameter, so each tap acts on the plan bound most
        // recently to this row.
        viewHolder.planArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(IntentHelper
                        .makePlanActivityForPlan(context, plan));
            }
        });
        viewHolder.salesArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.toProviderSalesDetailActivity(plan, context);
            }
        });
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * The generated injector fills these fields, so their names and types must match its
     * assignments.
     */
    class ViewHolder {
        @InjectView(R.id.item_order_title)
        TextView titleText;
        @InjectView(R.id.item_order_status)
        TextView statusText;
        @InjectView(R.id.item_order_starttime)
        TextView startTimeText;
        @InjectView(R.id.item_order_daysnum)
        TextView daysNumText;
        @InjectView(R.id.item_order_usernum)
        TextView userNumText;

        @InjectView(R.id.item_order_price)
        TextView priceText;

        @InjectView(R.id.item_order_plan_area)
        View planArea;
        @InjectView(R.id.item_order_saledetail)
        View salesArea;

        public ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }
}
