/*
 * Draws a fully opaque, 4-pixel, anti-aliased stroked circle of radius 50 behind a line of text,
 * centred in the box the line occupies.
 */
package cn.talvivan.customui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class CircleBackgroundSpan implements LineBackgroundSpan {

	private Paint strokePaint;

	public CircleBackgroundSpan() {
		strokePaint = new Paint();
		strokePaint.setARGB(255, 255, 225, 0);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(4);

	}

	@Override
	public void drawBackground(Canvas c, Paint p, int left, int right, int top,
			int baseline, int bottom, CharSequence text, int start, int end,
			int lnum) {
		
		// The caller's Paint p is ignored so the text paint stays untouched. Integer division
		// floors the centre, e.g. left 0 and right 101 give x = 50.
		c.drawCircle(
				(int) (left + right) / 2, (int) (top + bottom) / 2, 50,
				strokePaint);
	}

}
