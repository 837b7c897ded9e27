package cn.talvivan.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose four corners can each be rounded by its own radius (in px); the picture is
 * clipped to that rounded rectangle.
 */
public class SelectableRoundedImageView extends ImageView {

	/** left-top, right-top, right-bottom, left-bottom; x and y of each. */
	private final float[] radii = new float[8];
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Radii in px of the left-top, right-top, left-bottom and right-bottom corners. */
	public void setCornerRadii(float leftTop, float rightTop, float leftBottom, float rightBottom) {
		radii[0] = radii[1] = leftTop;
		radii[2] = radii[3] = rightTop;
		radii[4] = radii[5] = rightBottom;
		radii[6] = radii[7] = leftBottom;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
		int count = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(count);
	}
}
