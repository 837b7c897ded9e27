/*
 * Touch listener that gives an ImageView a dimmed-colour, brightened tint while pressed.
 */
package cn.talvivan.customui;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PressGrayscaleListener implements View.OnTouchListener{

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof ImageView) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ColorMatrix matrix = new ColorMatrix();
				matrix.setSaturation(0.2f); // 饱和度（参数在0~1之间）
				float[] mat = matrix.getArray();
				// Indexes 4, 9 and 14 are the red, green and blue offset terms of the 4x5 colour
				// matrix, so 50 is added to each channel.
				mat[4] = 50;// 控制亮度（防止进行监听之后设置图片的亮度不恰当）
				mat[9] = 50;
				mat[14] = 50;
				matrix.set(mat);
				((ImageView) v).setColorFilter(new ColorMatrixColorFilter(
						matrix));
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_UP) {
				((ImageView) v).clearColorFilter();
			}
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}

}
