/*
 * Sizes an ImageView so that one side follows the other by a ratio read from the first attribute
 * of its styleable set. Measuring needs exactly one side fixed and a non-zero ratio; any other
 * case throws.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.talvivan.android.R;

public class AutoImageView extends ImageView {
	
	private float ratio;

	public AutoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.AutoImageView);
		ratio = typeArray.getFloat(0, 0);
		typeArray.recycle();
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		boolean widthKnown = widthSpecMode == MeasureSpec.EXACTLY;
		boolean heightKnown = heightSpecMode == MeasureSpec.EXACTLY;
		// The free side is rounded to the nearest pixel. Width 300 with ratio 0.75 gives height
		// 225, and height 200 with ratio 0.5 gives width 400.
		if (widthKnown && !heightKnown && (ratio != 0)) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					(int) (widthSpecSize * ratio + 0.5f), MeasureSpec.EXACTLY);
		} else if (!widthKnown && heightKnown && (ratio != 0)) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(
					(int) (heightSpecSize / ratio + 0.5f), MeasureSpec.EXACTLY);
		} else {
			throw new RuntimeException("无法设定宽高比");
		}
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setRatio(float ratio){
		this.ratio = ratio;
	}
}
