package cn.talvivan.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.talvivan.android.R;

public class AutoScaleRelativeLayout extends RelativeLayout{
	
	/**
	 * This is the height as a fraction of the measured width. For example, 1000 px wide gives 350
	 * px high.
	 */
	private float heightRatio = 0.35f;

	public AutoScaleRelativeLayout(Context context) {
		this(context, null);
	}

	public AutoScaleRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoScaleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.card, 0, 0);
		// Attribute index 3 of the card styleable. It falls back to 0.35 when absent.
		heightRatio = a.getFloat(3, heightRatio);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = (int) (getMeasuredWidth() * heightRatio);
		ViewGroup.LayoutParams params = getLayoutParams();
		// Writing the layout params asks for a new layout, so they are written only when the height
		// changes. The new height applies on that pass, not on the current measurement.
		if (params.height != height) {
			params.height = height;
			setLayoutParams(params);
		}
	}
	
}
