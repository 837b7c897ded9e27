/*
 * Draws a horizontal strip under each row of a vertical RecyclerView and reserves matching space
 * through getItemOffsets. The strip is a Drawable (transparent by default) whose bounds are set
 * for each child and then drawn on the RecyclerView's canvas. Setters change the drawable, its
 * height and its side insets, and they take effect on the next layout and draw pass. startPosition
 * skips painting for earlier adapter positions, and the value -1 also adds a strip above position
 * 0.
 */
package cn.talvivan.customui.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.talvivan.util.CommonUtils;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixels. The constructor copies this into dividerHeight.
     */
    private int defaultDividerHeight = 1;

    private Context context;
    /**
     * Transparent, so until a colour or drawable is set the reserved gaps show whatever lies
     * behind the list.
     */
    private Drawable defaultDivider;
    //the divider
    private Drawable divider;
    //divider height
    private int dividerHeight;
    //padding start
    private int paddingStart = 0;
    //padding end
    private int paddingEnd = 0;

    /**
     * Adapter positions below this get no painted strip. -1 paints from position 0 and adds a
     * strip above it. Any other negative value paints from position 0 without the top strip.
     */
    private int startPosition = 0;

    public DividerDecoration(Context context) {
        this.context = context;
        this.defaultDivider = new ColorDrawable(Color.TRANSPARENT);
        this.divider = defaultDivider;
        this.dividerHeight = defaultDividerHeight;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The strip spans the parent's content width, narrowed by paddingStart and paddingEnd. For
        // example, width 1080, no parent padding and paddingStart 32 give x from 32 to 1080.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The adapter position is used rather than the child index i, so skipping follows data
            // positions while the list is scrolled.
            int position=parent.getChildAdapterPosition(child);
            if(position<startPosition){
                continue;
            }
            //first child
            if(startPosition==-1 && position==0){
                // This fills the top gap that getItemOffsets reserves only for position 0 when
                // startPosition is -1.
                int top = child.getTop() - dividerHeight;
                int bottom = child.getTop();
                divider.setBounds(left+paddingStart, top, right-paddingEnd, bottom);
                divider.draw(canvas);
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin, inside the gap from
            // getItemOffsets. A child bottom of 200 with margin 0 and height 2 paints y 200 to
            // 202.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            divider.setBounds(left+paddingStart, top, right-paddingEnd, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the same -1 test as onDraw. Every other item gets only bottom space, even items
        // before startPosition that get no painted strip.
        final int itemPosition = parent.getChildPosition(view);
        if (startPosition==-1 && itemPosition==0) {
            outRect.set(0, dividerHeight, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    public void setDivider(Drawable drawable) {
        // A null drawable is ignored and the current divider is kept.
        if (drawable == null) {
            return;
        }
        this.divider=drawable;
    }

    public void setDividerColor(int color) {
        this.divider=new ColorDrawable(color);
    }

    public void setDividerHeight(int dividerHeight) {
        // Negative heights are ignored. Zero is accepted and removes the reserved gap.
        if (dividerHeight >= 0) {
            this.dividerHeight = dividerHeight;
        }

    }

    /**
     * Converted to pixels with the context given at construction. A negative input is ignored.
     */
    public void setDividerHeightDp(int dividerHeightDp) {
        if (dividerHeightDp >= 0) {
            this.dividerHeight = CommonUtils.dipToPx(context,dividerHeightDp);
        }
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingStartDp(int paddingStartDp) {
        this.paddingStart = CommonUtils.dipToPx(this.context,paddingStartDp);
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public void setPaddingEndDp(int paddingEndDp) {
        this.paddingEnd = CommonUtils.dipToPx(this.context,paddingEndDp);
    }

    /**
     * The list's orientation. Dividers are drawn below rows, which fits a vertical list
     * (LinearLayoutManager.VERTICAL, 1) only.
     */
    public void setOrientation(int orientation) {
        // Only validates. Nothing is stored, so a vertical value leaves the decoration unchanged.
        if (orientation != android.support.v7.widget.LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("DividerDecoration draws dividers for vertical lists only");
        }
    }
}
