package cn.talvivan.customui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

//take mask of given shape then draw fancy img/pic with same shape
public abstract class MaskedImageView extends ImageView {
	/**
	 * DST_IN keeps the pixels already drawn only where the mask is opaque, scaled by the mask's
	 * alpha.
	 */
	private static final Xfermode maskXfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);
	private Bitmap maskBitmap;

	private Paint paint;

	public MaskedImageView(final Context context) {
		super(context);
	}

	public MaskedImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImageView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract Bitmap createMask();

	@Override
	protected void onDraw(final Canvas canvas) {
		final Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		
		

		try {
			if (paint == null) {
				paint = new Paint();
				paint.setFilterBitmap(false);
				paint.setXfermode(maskXfermode);
			}

			// Offscreen layer, so the mask cuts only the drawable and not what lies behind the
			// view; restoreToCount composites it.
			// From Android 9 (target SDK 28 on) saveLayer takes only ALL_SAVE_FLAG and throws on the
			// old per-part flags.
			final int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
					Canvas.ALL_SAVE_FLAG);

			// The drawable is stretched to the whole view and ignores scaleType.
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);

			// The mask is created once and reused; it is rebuilt only after being recycled, not
			// when the size changes.
			if (maskBitmap == null || maskBitmap.isRecycled()) {
				maskBitmap = createMask();
			}
			canvas.drawBitmap(maskBitmap, 0f, 0f, paint);

			canvas.restoreToCount(sc);

		} catch (Exception e) {
			// Any exception during drawing is swallowed here and only printed.
			System.out
					.println("localStringBuilder==" + "Attempting to draw with recycled bitmap. View ID = ");
		}
	}

}
