/*
 * Gives an image view a press-and-release scale effect, but only while it is enabled and
 * clickable. A touch down shrinks it to 0.8 over 200 ms, and lifting or cancelling grows it back
 * to 1.0 over 150 ms. Both are ValueAnimators that set X and Y scale together. A release that
 * comes while the shrink is still running is held in pendingAnimator and started when the shrink
 * ends, so the two never run at once. setScaleByOffset and animateToNormal set or restore the
 * scale outside touch handling.
 */
package cn.talvivan.customui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class BottomSwitchView extends ImageView {
	
	private static final float SCALE_MAX = 1.1f;
	private static final float SCALE_NORMAL = 1.0f;
	private static final float SCALE_RESET = 1.0f;
	private static final float SCALE_DELTA = 0.100000024f;
	private static final float SCALE_PRESSED = 0.8f;
	private static final float SCALE_MIN = 1.0f;
	
	private ValueAnimator pressAnimator;
	private ValueAnimator releaseAnimator;
	
	// 按下的缩小动画仍在运行时抬起，先缓存恢复的ValueAnimator，待按下动画结束后再运行
	private ValueAnimator pendingAnimator;
	
	public BottomSwitchView(Context context) {
        this(context, null);
    }
    
    public BottomSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void setImageDrawable(Drawable drawable) {
    	super.setImageDrawable(drawable);
    }
    
    /**
     * The scale grows with the size of the offset, whatever its sign, so an offset of 0.5 or -0.5
     * gives about 1.05.
     */
    public void setScaleByOffset(float offset){
    	setScale(SCALE_NORMAL + Math.abs(offset) * SCALE_DELTA); 
    }
    
    public void animateToNormal(){
    	createScaleAnimator(getScaleX(), SCALE_MIN, 200).start();
    }
    
    private void setScale(float scale){
    	setScaleX(scale);
    	setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (isEnabled() && isClickable()) {
			switch (event.getAction() & event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				animatePress(getScaleX(), SCALE_PRESSED, 200);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				animateRelease(getScaleX(), SCALE_NORMAL, 150);
				break;
			}
		}
		return super.onTouchEvent(event);
    }
    
    private void animatePress(float from, float to, int duration) {
		pressAnimator = createScaleAnimator(from, to, duration);
		pressAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The held release is restarted from the current scale rather than the one
				// recorded at release time, so it begins where the shrink stopped. It is then
				// cleared so it runs only once.
				if (pendingAnimator != null && !pendingAnimator.isRunning()) {
					pendingAnimator.setFloatValues(getScaleX(), SCALE_RESET);
					pendingAnimator.start();
					pendingAnimator = null;
				}
			}
		});
		pressAnimator.start();
	}
    
    private void animateRelease(float from, float to, int duration) {
		// A release before any press does nothing, since there is no press animation to check
		// against.
		if (pressAnimator != null) {
			releaseAnimator = createScaleAnimator(from, to, duration);
			if (pressAnimator.isRunning()) {
				pendingAnimator = releaseAnimator;
			} else {
				releaseAnimator.start();
			}
		}
	}
    
    private ValueAnimator createScaleAnimator(float from, float to, int duration) {
    	ValueAnimator animator = ValueAnimator.ofFloat(from, to);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float s = (Float) animation.getAnimatedValue();
				setScale(s);
			}
		});
		animator.setDuration(duration);
		return animator;
	}
}
