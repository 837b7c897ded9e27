/*
 * Shows one order record, a Plan, in a list row. The constructor injects the row's views into an
 * inner ViewHolder, and bindRecord or fillRecord then writes the plan's price, state, route, days,
 * start date, earnest and payment counts into them. Both fill methods read the shared viewHolder
 * field, so the constructor or setViewHolder must have run first. A click anywhere on the row goes
 * to an OrderRecordClickListener built from this controller and the plan.
 */
package cn.talvivan.android.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.customui.DepartDestNormalView;
import cn.talvivan.model.Plan;
import cn.talvivan.util.CommonUtils;

public class OrderRecordController {
    Context context;
    View view;
    /**
     * Holds the row's views. It is set by the constructor and read by every fill step, and
     * replacing it through setViewHolder sends later binds to the other views.
     */
    private ViewHolder viewHolder;

    /**
     * View of specific order used to show order in memory
     */
    public class ViewHolder {

        @InjectView(R.id.payment_record_all_view)
        View mAllView;
        @InjectView(R.id.payment_record_money_text)
        TextView mPriceText;
        @InjectView(R.id.payment_record_state_text)
        TextView mStateText;
        @InjectView(R.id.payment_record_route_text)
        DepartDestNormalView mRouteText;
        @InjectView(R.id.payment_record_date_text)
        TextView mDateText;
        @InjectView(R.id.payment_record_days_text)
        TextView mDaysText;
        @InjectView(R.id.payment_record_number_text)
        TextView mNumberText;
        @InjectView(R.id.payment_record_earnest_text)
        TextView mEarnestText;
        @InjectView(R.id.payment_record_payed_number_text)
        TextView mPayedNumberText;
        @InjectView(R.id.payment_record_breakline)
        View mBreakLine;

        /**
         * Injection happens here, so every annotated field is set before the constructor returns.
         * The field names must match the ones the ViewInjector assigns.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void bindRecord(Plan plan, boolean hasBreakLine) {
        // fillRecord runs first and the separator is hidden afterwards, so even a null plan still
        // ends with the separator GONE.
        fillRecord(plan);
        //the break line is always hidden
        viewHolder.mBreakLine.setVisibility(View.GONE);
    }

    /**
     * fill in the views according to the plan's data
     *
     * @param plan plan object to show
     */
    public void fillRecord(Plan plan) {
        // With a null plan, nothing is cleared and every view keeps what an earlier bind put
        // there.
        if (plan != null) {
            // Each bind creates a new listener, so a reused row opens the plan it shows now.
            viewHolder.mAllView.setOnClickListener(new OrderRecordClickListener(this, plan));
            // fill in price
            viewHolder.mPriceText.setText("￥" + CommonUtils.formatDecimal(plan.getTotalPrice()));
            //fill in state info
            switch (plan.getState()) {
                // Only states 0 and 1 set a label and a color. Any other value falls to default
                // and keeps the text and color of the previous bind.
                case 0:
                    viewHolder.mStateText.setText("未入账");
                    viewHolder.mStateText.setTextColor(Color.parseColor("#f44e4e"));
                    break;
                case 1:
                    viewHolder.mStateText.setText("已入账");
                    viewHolder.mStateText.setTextColor(Color.parseColor("#b6d827"));
                    break;
                default:
                    break;
            }

            //fill in route info
            viewHolder.mRouteText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(plan.getDeparture())) {
                viewHolder.mRouteText.setDepart(plan.getDeparture());
            } else {
                // The route view is shown above and hidden here when there is no departure.
                viewHolder.mRouteText.setVisibility(View.GONE);
            }
            // Joins destinations with "-": ["A","B","C"] gives "A-B-C". An empty list gives "",
            // which hides the route. getDestinations must not be null.
            String dests = new String();
            for (int i = 0; i < plan.getDestinations().size(); ++i) {
                dests += plan.getDestinations().get(i);
                if (i != plan.getDestinations().size() - 1) {
                    dests += "-";
                }
            }
            if (!TextUtils.isEmpty(dests)) {
                viewHolder.mRouteText.setDest(dests);
            } else {
                viewHolder.mRouteText.setVisibility(View.GONE);
            }
            //fill in days
            if (plan.getDays() != 0) {
                // Shows the number followed by the 天 suffix, so 5 becomes "5天". Zero clears the
                // text, so a reused row shows nothing.
                viewHolder.mDaysText.setText(String.valueOf(plan.getDays()) + "天");
            } else {
                viewHolder.mDaysText.setText("");
            }
            //fill in plan date
            viewHolder.mDateText.setText(plan.getStartDate());
            //fill in earnest
            viewHolder.mEarnestText.setText("￥" + CommonUtils.formatDecimal(plan.getEarnest()));
            //fill in payedNumber
            String shownPayedNum = "";
            // Builds up to two parts. 3 deposits and 2 full payments give "3人付订金 2人付全款". With no
            // full payments the trailing space after the deposit part stays, and with neither
            // count above zero the text is empty.
            if (plan.getDepositCount() > 0) {
                shownPayedNum += String.valueOf(plan.getDepositCount()) + "人付订金 ";
            }
            if (plan.getFullPaymentCount() > 0) {
                shownPayedNum += String.valueOf(
                        plan.getFullPaymentCount()) + "人付全款";
            }
            viewHolder.mPayedNumberText.setText(shownPayedNum);
        }

    }

    /**
     * Builds the holder from the row view straight away, so the controller can bind as soon as it
     * exists.
     */
    public OrderRecordController(View view, Context context) {
        this.view = view;
        this.context = context;
        ViewHolder viewHolder = new ViewHolder(view);
        setViewHolder(viewHolder);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

}
