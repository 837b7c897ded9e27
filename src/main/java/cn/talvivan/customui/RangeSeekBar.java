package cn.talvivan.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import cn.talvivan.android.R;
import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;

import java.math.BigDecimal;

/**
 * Widget that lets users select a minimum and maximum value on a given numerical range.
 * The range value types can be one of Long, Double, Integer, Float, Short, Byte or BigDecimal.
 *
 * @param <T> The Number type of the range values. One of Long, Double, Integer, Float, Short, Byte or BigDecimal.
 */
public class RangeSeekBar<T extends Number> extends ImageView {

    public static final int DEFAULT_STROKE_WIDTH = 6;
    public final static int INVALID_POINTER_ID = 255;


    private final static int DEFAULT_TEXT_SIZE = 12;

    private final static int DEFAULT_PADDING = 8;

    private final static int DEFAULT_TEXT_PADDING = 8;
    public final static int TEXT_MARGIN = 3;

    public final static int DEFAULT_HEIGHT_PADDING = 50;



    private float lastTouchX;
    private RectF barRect;
    private int barTop;
    private final int barHeight = 5;

    private float padding;
    private int textSize;
    private int textPadding;

    private int touchSlop;

    private  boolean singleThumb;


    private Context context;


    public static final int HIGHLIGHT_GREEN = 0xff00;

    public static final int HIGHLIGHT_COLOR = Color.argb(255, 255, 225, 0);


    public static final Integer DEFAULT_MIN_VALUE = 0;
    public static final Integer DEFAULT_MAX_VALUE = 100;
    public static final int DEFAULT_THUMB_SPACING = 8;

    private static final int DEFAULT_SPACING = 8;

    /**
     * Utility enumeration used to convert between Numbers and doubles.
     */
    private enum NumberType {
        LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

        /**
         * A null argument throws NullPointerException from getClass(). Any Number type not listed
         * throws IllegalArgumentException.
         */
        public static <E extends Number> NumberType typeOf(E number) throws IllegalArgumentException {
            if (number instanceof Long) {
                return LONG;
            }
            if (number instanceof Double) {
                return DOUBLE;
            }
            if (number instanceof Integer) {
                return INTEGER;
            }
            if (number instanceof Float) {
                return FLOAT;
            }
            if (number instanceof Short) {
                return SHORT;
            }
            if (number instanceof Byte) {
                return BYTE;
            }
            if (number instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            throw new IllegalArgumentException("Number class '" + number.getClass().getName() + "' is not supported");
        }

        /**
         * Integral types truncate toward zero, so 33.99 becomes 33. Values outside the SHORT or
         * BYTE range wrap, so 300.0 as a byte becomes 44.
         */
        public Number toNumber(double value) {
            switch (this) {
                case LONG:
                    return (long) value;
                case DOUBLE:
                    return value;
                case INTEGER:
                    return (int) value;
                case FLOAT:
                    return (float) value;
                case SHORT:
                    return (short) value;
                case BYTE:
                    return (byte) value;
                case BIG_DECIMAL:
                    return BigDecimal.valueOf(value);
            }
            // Reached only if a constant is added without a matching case.
            throw new InstantiationError("can't convert " + this + " to a Number object");
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_pressed);
    private final Bitmap thumbPressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_pressed);
    private final Bitmap thumbFocusedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_pressed);
    private final float thumbWidth = thumbBitmap.getWidth();
    private final float thumbHalfWidth = 0.5f * thumbWidth;
    private final float thumbHalfHeight = 0.5f * thumbBitmap.getHeight();
    /**
     * Set on every onDraw; pixel conversions made before the first draw use 0.
     */
    private float leftInset;
    /**
     * The selection is kept as fractions of the range, with 0 <= normalizedMin <= normalizedMax <=
     * 1.
     */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private Thumb pressedThumb = null;
    private boolean notifyWhileDragging = false;
    private OnRangeSeekBarChangeListener<T> listener;

    private double minDouble;

    private double maxDouble;

    private T minValue;
    private T maxValue;
    private NumberType converter;

    private boolean dragging;

    /**
     * Reads an integer or float attribute, falling back to the given default when it is missing.
     */
    private T readValue(TypedArray attrs, int index, int def) {
        T value;
        TypedValue tv = attrs.peekValue(index);
        if (tv == null) {
            return (T) ((Integer) def);
        }
        // A float attribute yields a Float and anything else yields an Integer, so T is whatever
        // the XML supplied.
        boolean isFloatType = tv.type == TypedValue.TYPE_FLOAT;
        if (isFloatType) {
            value = (T) Float.valueOf(attrs.getFloat(index, (float) def));
        } else {
            value = (T) Integer.valueOf(attrs.getInteger(index, def));
        }
        return value;
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs == null) {
            setRangeToDefaultValues();
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RangeSeekBar, 0, 0);
            // attribute indices: 0 = minimum, 1 = maximum, 2 = single thumb
            final T minValue = readValue(a, 0,
                    DEFAULT_MIN_VALUE);
            final T maxValue = readValue(a, 1,
                    DEFAULT_MAX_VALUE);
            setRange(minValue, maxValue);
            singleThumb = a.getBoolean(2, false);
            // The TypedArray must be recycled here and not read afterwards.
            a.recycle();
        }
        updateValues();
        padding = CommonUtils.dipToPx(context, DEFAULT_PADDING);
        textSize = CommonUtils.dipToPx(context, DEFAULT_TEXT_SIZE);
        textPadding = CommonUtils.dipToPx(context, DEFAULT_TEXT_PADDING);
        // The bar sits below the text line: text size plus spacing plus text padding, all in
        // pixels.
        barTop = (int) (textSize + CommonUtils.dipToPx(context, DEFAULT_SPACING) + textPadding);
        final float barHeight_ = CommonUtils.dipToPx(context, barHeight);
        final float barY = barTop + thumbHalfHeight;
        // getWidth() is still 0 during construction, so this right edge is provisional; onDraw
        // rewrites left and right.
        barRect = new RectF(leftInset, barY - barHeight_ / 2.0f, (float) getWidth() - leftInset, barY + barHeight_ / 2.0f);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Movement shorter than this pixel distance counts as a tap, not a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RangeSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Only the bounds change; the normalized selection is kept. A selection at 0.5 over 0..100
     * reads 50, and after setRange(0, 200) it reads 100.
     */
    public void setRange(final T minValue, final T maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        updateValues();
    }

    private void setRangeToDefaultValues() {
        this.minValue = (T) DEFAULT_MIN_VALUE;
        this.maxValue = (T) DEFAULT_MAX_VALUE;
        updateValues();
    }

    private void updateValues() {
        minDouble = minValue.doubleValue();
        maxDouble = maxValue.doubleValue();
        // The converter follows the type of minValue only, and selected values come back as that
        // type even when maxValue differs. A null minValue throws here.
        converter = NumberType.typeOf(minValue);
    }

    /**
     * With a non-empty range this selects the whole range, normalized 0 to 1. Min is set first,
     * and its normalized 0 never exceeds the current max.
     */
    public void resetSelectedValues() {
        setSelectedMinValue(minValue);
        setSelectedMaxValue(maxValue);
    }

    /**
     * Should the widget notify the listener callback while the user is still dragging a thumb?
     * Default is false.
     *
     * @return
     */
    public boolean isNotifyWhileDragging() {
        return notifyWhileDragging;
    }

    /**
     * Should the widget notify the listener callback while the user is still dragging a thumb?
     * Default is false.
     *
     * @param flag
     */
    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    /**
     * Returns the absolute minimum value of the range.
     *
     * @return The absolute minimum value of the range.
     */
    public T getAbsoluteMinValue() {
        return minValue;
    }

    /**
     * Returns the absolute maximum value of the range.
     *
     * @return The absolute maximum value of the range.
     */
    public T getAbsoluteMaxValue() {
        return maxValue;
    }

    /**
     * Returns the currently selected min value.
     *
     * @return The currently selected min value.
     */
    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMin);
    }

    /**
     * Sets the currently selected minimum value. The widget will be invalidated and redrawn.
     *
     * @param value The Number value to set the minimum value to. Will be clamped to given absolute minimum/maximum range.
     */
    public void setSelectedMinValue(T value) {
        // an empty range can't be normalized, so fall back to the start
        if (0 == (maxDouble - minDouble)) {
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    /**
     * Returns the currently selected max value.
     *
     * @return The currently selected max value.
     */
    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMax);
    }

    /**
     * Sets the currently selected maximum value. The widget will be invalidated and redrawn.
     *
     * @param value The Number value to set the maximum value to. Will be clamped to given absolute minimum/maximum range.
     */
    public void setSelectedMaxValue(T value) {
        // an empty range can't be normalized, so fall back to the end
        if (0 == (maxDouble - minDouble)) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }

    /**
     * Registers given listener callback to notify about changed selected values.
     *
     * @param listener The listener to notify about changed selected values.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Handles thumb selection and movement. Notifies listener callback on certain events.
     */

    private int activePointerId = INVALID_POINTER_ID;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // On ACTION_DOWN only one pointer is present, so this is pointer index 0.
                activePointerId = event.getPointerId(event.getPointerCount() - 1);
                lastTouchX = event.getX(event.findPointerIndex(activePointerId));
                pressedThumb = getPressedThumb(lastTouchX);
                // only handle thumb presses
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                invalidate();
                startDragging();
                // Moving on the down event snaps the thumb centre to the finger.
                moveThumb(event);
                disallowParentIntercept();
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveThumb(event);
                    stopDragging();
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold,
                    // must
                    // handle press.
                    startDragging();
                    // A tap on a thumb that never crossed touch slop still moves the thumb to the
                    // tap position.
                    moveThumb(event);
                    stopDragging();
                }
                pressedThumb = null;
                invalidate();
                // The listener is told on every release, whether or not notifyWhileDragging is
                // set.
                if (listener != null) {
                    listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    if (dragging) {
                        moveThumb(event);
                    } else {
                        final float x = event.getX(event.findPointerIndex(activePointerId));
                        // Scroll to follow the motion event
                        if (Math.abs(x - lastTouchX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            startDragging();
                            moveThumb(event);
                            disallowParentIntercept();
                        } // else do nothing
                    }
                    // Notifies on every move while a thumb is held, including moves still inside
                    // touch slop.
                    if (notifyWhileDragging && listener != null) {
                        listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDragging();
                    setPressed(false);
                }
                invalidate();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // The newest pointer becomes the active one, and its x becomes the new reference
                // for touch slop.
                final int index = event.getPointerCount() - 1;
                lastTouchX = event.getX(index);
                activePointerId = event.getPointerId(index);
                invalidate();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                invalidate();
                break;
        }
        return true;
    }

    private final void onSecondaryPointerUp(MotionEvent ev) {
        // if the active pointer went up, continue with the other one
        final int activePointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (ev.getPointerId(activePointerIndex) == activePointerId) {
            // The replacement is index 1 when index 0 lifted, otherwise index 0.
            final int newPointerIndex = activePointerIndex == 0 ? 1 : 0;
            lastTouchX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private final void moveThumb(MotionEvent event) {
        final int pointerIndex;

        pointerIndex = event.findPointerIndex(activePointerId);
        final float x = event.getX(pointerIndex);
        // In single-thumb mode a MIN press moves nothing; only MAX follows the finger.
        if (Thumb.MIN.equals(pressedThumb) && !singleThumb) {
            setNormalizedMinValue(pixelToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(pixelToNormalized(x));
        }
    }

    /**
     * Tries to claim the user's drag motion, and requests disallowing any ancestors from stealing events in the drag.
     */
    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void startDragging() {
        dragging = true;
    }

    void stopDragging() {
        dragging = false;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 200;
        // An unspecified width falls back to 200 px.
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(widthMeasureSpec)) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        int height = thumbBitmap.getHeight() + CommonUtils.dipToPx(getContext(), DEFAULT_HEIGHT_PADDING);
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(heightMeasureSpec)) {
            // The desired height is capped by any given size, even under EXACTLY, but is never
            // enlarged to it.
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(textSize);

        // draw seek bar background line
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        // The inset keeps half a thumb plus padding free at each end, so thumbs at 0 and 1 stay
        // inside the view.
        leftInset = padding + thumbHalfWidth;
        barRect.left = leftInset;
        barRect.right = getWidth() - leftInset;

        // The full track is drawn first, then the same rect is reused for the selected span on
        // top. Swapping this order hides the highlight.
        canvas.drawRect(barRect, paint);
        final int selectedBarColor = HIGHLIGHT_COLOR;
        barRect.left = normalizedToPixel(normalizedMin);
        barRect.right = normalizedToPixel(normalizedMax);
        paint.setColor(selectedBarColor);
        canvas.drawRect(barRect, paint);
        if (!singleThumb) {
            drawThumb(normalizedToPixel(normalizedMin), Thumb.MIN.equals(pressedThumb), canvas, false);
        }
        drawThumb(normalizedToPixel(normalizedMax), Thumb.MAX.equals(pressedThumb), canvas, false);
        paint.setTextSize(textSize);
        paint.setColor(context.getResources().getColor(R.color.talvivan_black_text2));
        int padding = CommonUtils.dipToPx(getContext(), TEXT_MARGIN);
        // The label uses the integer part of each selected value. It
        // shows the value divided by 10 with integer division, so 57 shows 5, followed by the unit
        // suffix.
        String minStr = String.valueOf(getSelectedMinValue().intValue() / 10) + "人";
        String maxStr = String.valueOf(getSelectedMaxValue().intValue() / 10) + "人";
        float txtPadding = paint.measureText(minStr) + padding;
        float txtPadding2 = paint.measureText(maxStr) + padding;
        if (!singleThumb) {
            // The text is shifted left by half its width plus margin, which centres it over the
            // thumb.
            canvas.drawText(minStr, normalizedToPixel(normalizedMin) - 0.5f * txtPadding, textPadding + textSize, paint);
        }
        canvas.drawText(maxStr, normalizedToPixel(normalizedMax) - 0.5f * txtPadding2, textPadding + textSize, paint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the normalized positions are saved; the owner must set the range and listener
        // again.
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcel) {
        // Assumes the state is the Bundle built in onSaveInstanceState; any other Parcelable fails
        // the cast.
        final Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas, boolean areSelectedValuesDefault) {
        Bitmap buttonToDraw;
        if (areSelectedValuesDefault) {
            buttonToDraw = thumbFocusedBitmap;
        } else {
            buttonToDraw = pressed ? thumbPressedBitmap : thumbBitmap;
        }
        // The bitmap is drawn from barTop and centred horizontally on screenCoord.
        canvas.drawBitmap(buttonToDraw, screenCoord - thumbHalfWidth, barTop, paint);
    }

    /**
     * Decides which (if any) thumb is touched by the given x-coordinate.
     *
     * @param touchX The x-coordinate of a touch event in screen space.
     * @return The pressed thumb or null if none has been touched.
     */
    private Thumb getPressedThumb(float touchX) {
        final boolean minPressed = isTouchingThumb(touchX, normalizedMin);
        final boolean maxPressed = isTouchingThumb(touchX, normalizedMax);
        Thumb result = null;
        if (minPressed && maxPressed) {
            // if both thumbs are pressed (they lie on top of each other), choose
            // the one with more room to drag. this avoids "stalling" the thumbs
            // in a corner, not being able to drag them apart anymore.
            result = (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
        } else if (minPressed) {
            result = Thumb.MIN;
        } else if (maxPressed) {
            result = Thumb.MAX;
        }
        return result;
    }

    /**
     * Decides if given x-coordinate in screen space needs to be interpreted as "within" the normalized thumb x-coordinate.
     *
     * @param touchX             The x-coordinate in screen space to check.
     * @param normalizedThumbValue The normalized x-coordinate of the thumb to check.
     * @return true if x-coordinate is in thumb range, false otherwise.
     */
    private boolean isTouchingThumb(float touchX, double normalizedThumbValue) {
        // A touch counts when it lies within half a thumb width of the thumb centre.
        return Math.abs(touchX - normalizedToPixel(normalizedThumbValue)) <= thumbHalfWidth;
    }

    /**
     * Sets normalized min value to value so that 0 <= value <= normalized max value <= 1. The View will get invalidated when
     * calling this method.
     *
     * @param value The new normalized min value to set.
     */
    private void setNormalizedMinValue(double value) {
        // For example, 0.8 with normalizedMax at 0.6 becomes 0.6, and negative values become 0.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        invalidate();
    }

    /**
     * Sets normalized max value to value so that 0 <= normalized min value <= value <= 1. The View will get invalidated when
     * calling this method.
     *
     * @param value The new normalized max value to set.
     */
    private void setNormalizedMaxValue(double value) {
        // For example, 0.2 with normalizedMin at 0.4 becomes 0.4, and values above 1 become 1.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }

    /**
     * Converts a normalized value to a Number object in the value space between absolute minimum and maximum.
     */
    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        double v = minDouble + normalized * (maxDouble - minDouble);
        // rounded to two decimal places
        return (T) converter.toNumber(Math.round(v * 100) / 100d);
    }

    /**
     * Converts the given Number value to a normalized double.
     */
    private double valueToNormalized(T value) {
        if (0 != maxDouble - minDouble) {
            // Not clamped: a value outside the range gives a result below 0 or above 1, which the
            // normalized setters then clamp.
            return (value.doubleValue() - minDouble) / (maxDouble - minDouble);
        }
        return 0d; // prevent division by zero, simply return 0.
    }

    /**
     * Converts a normalized value into screen space.
     */
    private float normalizedToPixel(double normalized) {
        // For example, with width 400 and leftInset 20, 0.5 maps to 20 + 0.5 * 360 = 200.
        return (float) (leftInset + normalized * (getWidth() - 2 * leftInset));
    }

    /**
     * Converts screen space x-coordinates into normalized values.
     */
    private double pixelToNormalized(float screenCoord) {
        int width = getWidth();
        if (width <= 2 * leftInset) {
            // prevent division by zero, simply return 0
            return 0d;
        } else {
            // Inverse of normalizedToPixel: x = 200 in the same view gives 180 / 360 = 0.5.
            // Positions past either end clamp to 0 or 1.
            double result = (screenCoord - leftInset) / (width - 2 * leftInset);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    /**
     * This is called when the user has selected a new min/max value.
     *
     * @param <T> The Number type of the range values. One of Long, Double, Integer, Float, Short, Byte or BigDecimal.
     */
    public static interface OnRangeSeekBarChangeListener<T> {

        public void onRangeChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    /**
     * Thumb constants (min and max).
     */
    private static enum Thumb {
        MIN, MAX
    }

}
