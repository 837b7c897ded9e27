/*
 * Stand-in for the SwipeFlingView card-stack library (com.zc.swiple), which no registry here
 * serves: shows the adapter's cards one at a time; a horizontal fling or a drag past a third of
 * the width (or selectLeft/selectRight) sends the top card out to that side, and
 * selectComeBackCard brings the last one back. Only the members the app calls. A card's data
 * object is its 1-based place in the adapter.
 */
package com.zc.swiple;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class SwipeFlingView extends FrameLayout {

    /** What the view reports while its cards are swiped. */
    public interface onSwipeListener {
        boolean canLeftCardExit();

        boolean canRightCardExit();

        void onLeftCardExit(View view, Object dataObject, boolean triggerByTouchMove);

        void onRightCardExit(View view, Object dataObject, boolean triggerByTouchMove);

        void onSuperLike(View view, Object dataObject, boolean triggerByTouchMove);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onAdapterEmpty();

        void onScroll(View selectedView, float scrollProgressPercent);

        void onPreCardExit();

        void onTopCardViewFinish();

        void onEndDragCard();

        void onEnd();
    }

    /** Cards left in the adapter when onAdapterAboutToEmpty is told. */
    private static final int MIN_ADAPTER_STACK = 3;

    private Adapter adapter;
    private onSwipeListener listener;
    private int position;
    private View topCard;
    private float downX;
    private boolean dragging;
    private final GestureDetector gestures;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showTopCard();
        }

        @Override
        public void onInvalidated() {
            position = 0;
            showTopCard();
        }
    };

    public SwipeFlingView(Context context) {
        this(context, null);
    }

    public SwipeFlingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    exit(velocityX < 0, true);
                    return true;
                }
                return false;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        position = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        showTopCard();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setFlingListener(onSwipeListener listener) {
        this.listener = listener;
    }

    public void selectLeft() {
        exit(true, false);
    }

    public void selectRight() {
        exit(false, false);
    }

    /** Brings back the card swiped last; nothing at the first card. */
    public void selectComeBackCard(boolean fromLeft) {
        if (position > 0) {
            position--;
            showTopCard();
        }
    }

    /** Cards go out at once here, so no animation is ever running. */
    public boolean isAnimationRunning() {
        return false;
    }

    public final int getCurPositon() {
        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topCard == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                dragging = true;
                topCard.setTranslationX(dx);
                if (listener != null && getWidth() > 0) {
                    listener.onScroll(topCard, Math.max(-1f, Math.min(1f, 2f * dx / getWidth())));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = event.getX() - downX;
                if (dragging && listener != null) {
                    listener.onEndDragCard();
                }
                topCard.setTranslationX(0);
                if (!gestures.onTouchEvent(event) && Math.abs(moved) > getWidth() / 3f) {
                    exit(moved < 0, true);
                }
                return true;
            default:
                break;
        }
        gestures.onTouchEvent(event);
        return true;
    }

    private void exit(boolean left, boolean byTouch) {
        if (adapter == null || topCard == null || position >= adapter.getCount()) {
            return;
        }
        if (listener != null && !(left ? listener.canLeftCardExit() : listener.canRightCardExit())) {
            return;
        }
        View card = topCard;
        Integer place = position + 1;
        position++;
        if (listener != null) {
            listener.onPreCardExit();
            if (left) {
                listener.onLeftCardExit(card, place, byTouch);
            } else {
                listener.onRightCardExit(card, place, byTouch);
            }
        }
        showTopCard();
        int count = adapter.getCount();
        if (listener != null) {
            if (count > 0 && count - position == MIN_ADAPTER_STACK) {
                listener.onAdapterAboutToEmpty(count);
            }
            if (count > 0 && position >= count) {
                listener.onAdapterEmpty();
            }
            listener.onEnd();
        }
    }

    private void showTopCard() {
        View old = topCard;
        removeAllViews();
        topCard = null;
        if (adapter == null || position >= adapter.getCount()) {
            return;
        }
        topCard = adapter.getView(position, old, this);
        if (topCard != null) {
            topCard.setTranslationX(0);
            addView(topCard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onTopCardViewFinish();
            }
        }
    }
}
