/*
 * Sort-order dialog for the tour wall that marks the current order with a check image and reports
 * a new choice. The three-argument constructor stores the listener and the starting order.
 * onCreate inflates dialog_tourwall_order, binds the views, and shows the check mark for that
 * order. Tapping a row stores its SortOption value in selectedOrder, moves the check mark,
 * notifies the OrderListener with the same value, and dismisses. updateCheckMarks is the only
 * place that sets check-image visibility.
 */
package cn.talvivan.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;

public class TourWallOrderDialog extends Dialog {
    @InjectView(R.id.order_poster)
    View posterView;
    @InjectView(R.id.order_latest)
    View latestView;
    @InjectView(R.id.order_old)
    View oldView;
    @InjectView(R.id.order_check_poster)
    ImageView checkPosterImage;
    @InjectView(R.id.order_check_latest)
    ImageView checkLatestImage;
    @InjectView(R.id.order_check_old)
    ImageView checkOldImage;
    @InjectView(R.id.cancel)
    View cancelView;

    private Context context;
    private OrderListener orderListener;
    /**
     * Holds a SortOption value. The theme-only constructor leaves it at 0, which matches OLD, so
     * OLD's check mark shows.
     */
    private int selectedOrder;

    /**
     * Sets no OrderListener and no starting order.
     */
    public TourWallOrderDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public TourWallOrderDialog(Context context, OrderListener orderListener, int selectedOrder) {
        super(context, R.style.my_dialog_bottom);
        this.context = context;
        this.orderListener = orderListener;
        this.selectedOrder = selectedOrder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tourwall_order);

        ButterKnife.inject(this);
        // Must follow inject, because it reads the check images. It shows the mark for the order
        // given to the constructor.
        updateCheckMarks();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is updated before the listener runs, so the mark matches the reported
                // choice.
                selectedOrder = SortOption.POSTER.getValue();
                updateCheckMarks();
                orderListener.onOrderSelected(SortOption.POSTER.getValue());
                dismiss();
            }
        });
        latestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOrder = SortOption.LATEST.getValue();
                updateCheckMarks();
                orderListener.onOrderSelected(SortOption.LATEST.getValue());
                dismiss();
            }
        });
        oldView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOrder = SortOption.OLD.getValue();
                updateCheckMarks();
                orderListener.onOrderSelected(SortOption.OLD.getValue());
                dismiss();
            }
        });
    }

    /**
     * Hides all three marks first, then shows at most one. A value that matches no option, such as
     * 5, leaves all of them hidden.
     */
    private void updateCheckMarks() {
        checkPosterImage.setVisibility(View.INVISIBLE);
        checkLatestImage.setVisibility(View.INVISIBLE);
        checkOldImage.setVisibility(View.INVISIBLE);

        if (selectedOrder == SortOption.POSTER.getValue()) {
            checkPosterImage.setVisibility(View.VISIBLE);
        } else if (selectedOrder == SortOption.LATEST.getValue()) {
            checkLatestImage.setVisibility(View.VISIBLE);
        } else if (selectedOrder == SortOption.OLD.getValue()) {
            checkOldImage.setVisibility(View.VISIBLE);
        }
    }

    public interface OrderListener {
        public void onOrderSelected(int order);
    }

    /**
     * The values reported are OLD 0, LATEST 1 and POSTER 2. These are also what selectedOrder is
     * compared against.
     */
    public enum SortOption {
        OLD(0),
        LATEST(1),
        POSTER(2);

        private int value;

        SortOption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
