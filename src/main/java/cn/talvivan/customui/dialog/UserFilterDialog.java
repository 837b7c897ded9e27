/*
 * User-list filter dialog offering all, boy, girl and real-name choices plus a cancel row.
 * onCreate inflates dialog_user_filter, binds the views through ButterKnife.inject, and attaches
 * listeners. Each filter row reports its FilterOption integer to the FilterListener and dismisses.
 * The boy, girl and real-name rows first log an analytics event with MobclickAgent, each under its
 * own event id.
 */
package cn.talvivan.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;

import com.umeng.analytics.MobclickAgent;

public class UserFilterDialog extends Dialog {
    private Context context;
    private FilterListener filterListener;

    @InjectView(R.id.filter_girl)
    View filterGirl;
    @InjectView(R.id.filter_boy)
    View filterBoy;
    @InjectView(R.id.filter_realname)
    View filterRealName;
    @InjectView(R.id.filter_all)
    View filterAll;
    @InjectView(R.id.cancel)
    View cancelView;

    /**
     * Sets the window's gravity to bottom directly, and leaves both context and filterListener
     * unset. The two-argument constructor relies on the my_dialog_bottom theme instead.
     */
    public UserFilterDialog(Context context, int theme) {
        super(context, theme);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public UserFilterDialog(Context context, FilterListener filterListener) {
        super(context, R.style.my_dialog_bottom);
        this.context = context;
        this.filterListener = filterListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_filter);

        // Must follow setContentView so the injector can find the rows. The fields are null before
        // this.
        ButterKnife.inject(this);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        filterGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "V3_UserList_Order_Girl");
                filterListener.onFilterSelected(FilterOption.GIRL.getValue());
                dismiss();
            }
        });
        filterBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "V3_UserList_Order_Boy");
                filterListener.onFilterSelected(FilterOption.BOY.getValue());
                dismiss();
            }
        });
        filterRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "V3_UserList_Order_Identity");
                filterListener.onFilterSelected(FilterOption.REAL_NAME.getValue());
                dismiss();
            }
        });

        // The all filter reports 0 and logs no analytics event.
        filterAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterListener.onFilterSelected(FilterOption.ALL.getValue());
                dismiss();
            }
        });
    }

    /**
     * Receives the chosen FilterOption value as an int.
     */
    public interface FilterListener {
        public void onFilterSelected(int filter);
    }

    /**
     * The integers passed to the listener are ALL 0, BOY 1, GIRL 2 and REAL_NAME 3. Changing them
     * changes what receivers get.
     */
    public enum FilterOption {
        ALL(0),
        BOY(1),
        GIRL(2),
        REAL_NAME(3);

        private int value;

        FilterOption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
