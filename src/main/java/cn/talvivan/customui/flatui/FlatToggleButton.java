package cn.talvivan.customui.flatui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A flat on/off switch: a rounded track, yellow when on and grey when off, with a white knob at
 * the right (on) or left (off) end. A tap toggles it, as with any ToggleButton.
 */
public class FlatToggleButton extends ToggleButton {

    private static final int COLOR_ON = Color.rgb(0xFF, 0xC8, 0x2D);
    private static final int COLOR_OFF = Color.rgb(0xCC, 0xCC, 0xCC);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public FlatToggleButton(Context context) {
        super(context);
        init();
    }

    public FlatToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlatToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTextOn("");
        setTextOff("");
        setText("");
        setBackgroundDrawable(null);
        float density = getResources().getDisplayMetrics().density;
        setMinWidth((int) (50 * density));
        setMinHeight((int) (28 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = getResources().getDisplayMetrics().density * 2;
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = track.height() / 2;
        paint.setColor(isChecked() ? onColor : offColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        float knob = radius - inset;
        float cx = isChecked() ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), Math.max(knob, 0), paint);
    }

    private int onColor = COLOR_ON;
    private int offColor = COLOR_OFF;
    private final Attributes attributes = new Attributes();

    public Attributes getAttributes() {
        return attributes;
    }

    /** The switch's colours: a colour array resource gives the "on" colour, then the "off" one. */
    public class Attributes {
        public void applyColors(int arrayResId, android.content.res.Resources res) {
            android.content.res.TypedArray colors = res.obtainTypedArray(arrayResId);
            if (colors.length() > 0) onColor = colors.getColor(0, onColor);
            if (colors.length() > 1) offColor = colors.getColor(1, offColor);
            colors.recycle();
            invalidate();
        }
    }
}
