package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.R;

/**
 * The buttons under a card stack: back to the last card, pass (left), super like and like
 * (right). Each tap goes to the OnBottomItemClickListener.
 */
public class SwipeFlingBottomLayout extends LinearLayout implements View.OnClickListener {

    public interface OnBottomItemClickListener {
        void onUndoClick();

        void onLeftClick();

        void onSuperLikeClick();

        void onRightClick();
    }

    private OnBottomItemClickListener listener;
    private final TextView undoButton;
    private final TextView leftButton;
    private final TextView superLikeButton;
    private final TextView rightButton;

    public SwipeFlingBottomLayout(Context context) {
        this(context, null);
    }

    public SwipeFlingBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        undoButton = addButton(context, R.string.swipe_undo, R.drawable.swipe_button_undo);
        leftButton = addButton(context, R.string.swipe_pass, R.drawable.swipe_button_pass);
        superLikeButton = addButton(context, R.string.swipe_super_like, R.drawable.swipe_button_super);
        rightButton = addButton(context, R.string.swipe_like, R.drawable.swipe_button_like);
    }

    private TextView addButton(Context context, int textRes, int backgroundRes) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundResource(backgroundRes);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        button.setOnClickListener(this);
        addView(button, params);
        return button;
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == undoButton) {
            listener.onUndoClick();
        } else if (v == leftButton) {
            listener.onLeftClick();
        } else if (v == superLikeButton) {
            listener.onSuperLikeClick();
        } else if (v == rightButton) {
            listener.onRightClick();
        }
    }
}
