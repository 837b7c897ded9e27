/*
 * Dialog with the my_dialog_bottom theme that offers three plan-list sort orders plus a cancel
 * row. onCreate inflates dialog_plan_order, binds the views with ButterKnife.inject, then attaches
 * click listeners. Each sort choice reports its SortOption integer to the OrderListener and
 * dismisses, and two of them first log an analytics event with MobclickAgent.
 */
package cn.talvivan.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;

import com.umeng.analytics.MobclickAgent;

public class PlanOrderDialog extends Dialog {
    private Context context;
    private OrderListener orderListener;

    @InjectView(R.id.order_default)
    View defaultView;
    @InjectView(R.id.order_recent_depart)
    View recentDepartView;
    @InjectView(R.id.order_latest_publish)
    View latestPublishView;
    @InjectView(R.id.cancel)
    View cancelView;

    /**
     * Sets no OrderListener. Use the two-argument constructor when sort choices must be reported.
     */
    public PlanOrderDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public PlanOrderDialog(Context context, OrderListener orderListener) {
        super(context, R.style.my_dialog_bottom);
        this.context = context;
        this.orderListener = orderListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_plan_order);

        // Must come after setContentView, because the injector finds the views in the content just
        // set. The fields stay null until this call.
        ButterKnife.inject(this);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        defaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default order reports 0 and logs no analytics event.
                orderListener.onOrderSelected(SortOption.DEFAULT.getValue());
                dismiss();
            }
        });
        recentDepartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "V3_PlanList_Order_RecentDepart");
                orderListener.onOrderSelected(SortOption.RECENT_DEPART.getValue());
                dismiss();
            }
        });
        latestPublishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "V3_PlanList_Order_LatestPublish");
                orderListener.onOrderSelected(SortOption.LATEST_PUBLISH.getValue());
                dismiss();
            }
        });
    }

    /**
     * Receives the chosen SortOption value as an int.
     */
    public interface OrderListener {
        public void onOrderSelected(int order);
    }

    /**
     * The integers passed to the listener are DEFAULT 0, RECENT_DEPART 1 and LATEST_PUBLISH 2.
     * Changing them changes what receivers get.
     */
    public enum SortOption {
        DEFAULT(0),
        RECENT_DEPART(1),
        LATEST_PUBLISH(2);

        private int value;

        SortOption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
