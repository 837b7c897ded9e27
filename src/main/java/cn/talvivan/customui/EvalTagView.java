package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import cn.talvivan.android.R;

import java.util.List;

/**
 * The tags of an evaluation, each a small label, flowing over as many lines as they need.
 */
public class EvalTagView extends TagContainerLayout {

    public EvalTagView(Context context) {
        super(context);
    }

    public EvalTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvalTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows these tags, replacing the ones shown before. */
    public void setStringList(List<String> tags) {
        removeAllViews();
        int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        for (String tag : tags) {
            TextView label = new TextView(getContext());
            label.setText(tag);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(0xFF333333);
            label.setBackgroundResource(R.drawable.bg_label_yellow);
            label.setPadding(padH, padV, padH, padV);
            addView(label);
        }
        setVisibility(VISIBLE);
    }
}
