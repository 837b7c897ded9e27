/*
 * Lays out children in lines along a chosen orientation and wraps when a line runs out of room or
 * a child asks for a new line. Spacing, orientation and debug drawing come from the layout's XML
 * attributes. Each child's FlowLayoutParams may override the spacing and force a line break.
 * onMeasure does the real work: it measures every visible child, works out its position and stores
 * it in the child's params. onLayout then only places children at those stored positions, so it
 * depends on a prior measure pass.
 */
package cn.talvivan.customui.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.android.R;

/**
 * Layout that places its children one after another along its orientation and starts a new
 * line when the available space is used up or a child asks for a new line.
 */
public class FlowLayout extends ViewGroup {

  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;

  private int horizontalSpacing = 0;
  private int verticalSpacing = 0;
  /**
   * HORIZONTAL or VERTICAL; decides whether width or height is the main axis along which lines
   * fill.
   */
  private int orientation = 0;
  /**
   * When set, drawChild adds spacing and line-break markers over each child.
   */
  private boolean debugDraw = false;

  public static class FlowLayoutParams extends ViewGroup.LayoutParams {

    /**
     * Sentinel meaning no per-child margin was given, so the layout's own spacing applies.
     */
    private static int UNSET = -1;

    private int horizontalMargin = UNSET;
    private int verticalMargin = UNSET;
    private int positionX;
    private int positionY;
    /**
     * Forces this child to start a new line even if it would fit on the current one.
     */
    private boolean newLine = false;

    public FlowLayoutParams( int width, int height ) {
      super( width, height );
    }

    public FlowLayoutParams( Context context, AttributeSet attrs ) {
      super( context, attrs );
      readAttributes( context, attrs );
    }

    /**
     * Copies only width and height; margins stay unset and newLine stays false.
     */
    public FlowLayoutParams( ViewGroup.LayoutParams source ) {
      super( source );
    }

    public boolean hasHorizontalMargin() {
      return horizontalMargin != UNSET;
    }

    public boolean hasVerticalMargin() {
      return verticalMargin != UNSET;
    }

    public void setPosition( int x, int y ) {
      positionX = x;
      positionY = y;
    }

    private void readAttributes( Context context, AttributeSet attrs ) {
      TypedArray attributeArray
          = context.obtainStyledAttributes( attrs, R.styleable.FlowLayout_LayoutParams );
      try {
        // Indices are positions in the FlowLayout_LayoutParams styleable (0 newLine, 1 horizontal
        // margin, 2 vertical margin) and must follow that declaration's order.
        horizontalMargin = attributeArray.getDimensionPixelSize( 1, UNSET );
        verticalMargin = attributeArray.getDimensionPixelSize( 2, UNSET );
        newLine = attributeArray.getBoolean( 0, false );
      } finally {
        attributeArray.recycle();
      }
    }
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return createDefaultLayoutParams();
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams( AttributeSet attrs ) {
    return createLayoutParams( attrs );
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams( ViewGroup.LayoutParams p ) {
    return createLayoutParams( p );
  }

  public FlowLayout( Context context ) {
    super( context );
    // With null attributes the defaults apply: no spacing, horizontal orientation, no debug
    // markers.
    readAttributes( context, null );
  }

  public FlowLayout( Context context, AttributeSet attrs ) {
    super( context, attrs );
    readAttributes( context, attrs );
  }

  public FlowLayout( Context context, AttributeSet attrs, int defStyle ) {
    super( context, attrs, defStyle );
    readAttributes( context, attrs );
  }

  @Override
  protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {

    // Main size starts as the usable width. For vertical flow it is replaced below by the usable
    // height, and availableMainSpec ends up holding the mode of the main axis.
    int availableMainSize = MeasureSpec.getSize( widthMeasureSpec ) - getPaddingRight() - getPaddingLeft();
    int availableCrossSize = MeasureSpec.getSize( heightMeasureSpec ) - getPaddingTop() - getPaddingBottom();
    int widthMode = MeasureSpec.getMode( widthMeasureSpec );
    int availableMainSpec = MeasureSpec.getMode( heightMeasureSpec );

    if( orientation == HORIZONTAL ) {
      availableMainSpec = widthMode;
    } else {
      availableMainSize = availableCrossSize;
    }

    // lineThicknessWithSpacing is the current line's cross size including cross spacing and is
    // added to crossOffset on a wrap. lineThickness is the same without spacing and gives the
    // extent of the last line.
    int lineThicknessWithSpacing = 0;
    int lineThickness = 0;
    int mainOffset = 0;
    int crossOffset = 0;
    int maxMainSize = 0;

    int count = getChildCount();
    int maxCrossSize = 0;
    for( int index = 0; index < count; index++ ) {
      View child = getChildAt( index );
      if( child.getVisibility() != GONE ) {
        FlowLayoutParams layoutParams = ( FlowLayoutParams )child.getLayoutParams();

        // Measurement...
        int widthMeasureMode = getPaddingLeft() + getPaddingRight();
        // Each child is measured against the parent's spec less padding, not against the space
        // left on the current line, so every child is measured as if it had a whole line.
        int lineWidthMeasureSpec
            = getChildMeasureSpec( widthMeasureSpec, widthMeasureMode, layoutParams.width );
        int heightMeasureMode = getPaddingTop() + getPaddingBottom();
        int lineHeightMeasureSpec
            = getChildMeasureSpec( heightMeasureSpec, heightMeasureMode, layoutParams.height );
        child.measure( lineWidthMeasureSpec, lineHeightMeasureSpec );

        // Get margins...
        int mainSpacing = getHorizontalMargin( layoutParams );
        int crossSpacing = getVerticalMargin( layoutParams );

        int viewMeasuredWidth = child.getMeasuredWidth();
        int viewMeasuredHeight = child.getMeasuredHeight();
        int elementSize;
        int crossElementSize = viewMeasuredWidth;
        if( orientation == HORIZONTAL ) {
          elementSize = viewMeasuredWidth;
          crossElementSize = viewMeasuredHeight;
        } else {
          elementSize = viewMeasuredHeight;
          // vertical flow: vertical margin runs along the line, horizontal margin across it
          int swap = crossSpacing;
          crossSpacing = mainSpacing;
          mainSpacing = swap;
        }

        // Layout...
        int elementEnd = mainOffset + elementSize;
        mainOffset = elementEnd + mainSpacing;
        int nextLineThickness;
        // Wrapping is skipped when the main axis is UNSPECIFIED. Example, horizontal, usable width
        // 100, spacing 10, three children 40 wide: ends at 40 and 90 fit, because trailing spacing
        // is not checked. The third child would end at 140, so it wraps to start 0, crossOffset
        // grows by the first line's thickness, and mainOffset becomes 50.
        if( layoutParams.newLine || availableMainSpec != MeasureSpec.UNSPECIFIED
                                    && elementEnd > availableMainSize ) {
          // On a wrap the new line starts from this child's thickness alone, dropping the previous
          // line's maximum.
          lineThickness = crossElementSize;
          nextLineThickness = crossElementSize + crossSpacing;
          mainOffset = mainSpacing + elementSize;
          crossOffset += lineThicknessWithSpacing;
          elementEnd = elementSize;
        } else {
          nextLineThickness = lineThicknessWithSpacing;
        }
        // Keeps the thickest child of the line, so the next line's crossOffset clears the tallest
        // child.
        lineThicknessWithSpacing = Math.max( nextLineThickness, crossSpacing + crossElementSize );
        lineThickness = Math.max( lineThickness, crossElementSize );

        int positionX = 0;
        int positionY = 0;
        if( orientation == HORIZONTAL ) {
          // elementEnd - elementSize is the child's start on the main axis; positions include
          // padding and are relative to this layout.
          positionX = getPaddingLeft() + elementEnd - elementSize;
          positionY = getPaddingTop() + crossOffset;
        } else {
          positionX = getPaddingLeft() + crossOffset;
          positionY = getPaddingTop() + elementEnd - viewMeasuredHeight;
        }
        layoutParams.setPosition( positionX, positionY );

        // Trailing spacing is left out of both extents: maxMainSize uses element ends, and
        // maxCrossSize adds the last line without its cross spacing.
        maxMainSize = Math.max( maxMainSize, elementEnd );
        maxCrossSize = crossOffset + lineThickness;
      }
    }

    // Compute final size...
    int computedMainSize = 0;
    int computedCrossSize = 0;
    if( orientation == HORIZONTAL ) {
      computedMainSize = getPaddingLeft() + getPaddingRight() + maxMainSize;
      computedCrossSize = getPaddingBottom() + getPaddingTop() + maxCrossSize;
    } else {
      computedMainSize = getPaddingBottom() + getPaddingTop() + maxMainSize;
      computedCrossSize = getPaddingLeft() + getPaddingRight() + maxCrossSize;
    }

    // Report sizes...
    if( orientation == HORIZONTAL ) {
      // resolveSize keeps the computed size unless the parent's spec is EXACTLY or a smaller
      // AT_MOST limit.
      setMeasuredDimension( resolveSize( computedMainSize, widthMeasureSpec ),
          resolveSize( computedCrossSize, heightMeasureSpec ) );
    } else {
      setMeasuredDimension( resolveSize( computedCrossSize, widthMeasureSpec ),
          resolveSize( computedMainSize, heightMeasureSpec ) );
    }
  }


  /**
   * A per-child margin overrides the layout-wide spacing. In vertical flow onMeasure swaps the
   * two, so this value then runs across lines.
   */
  private int getHorizontalMargin( FlowLayoutParams layoutParams ) {
    return layoutParams.hasHorizontalMargin() ? layoutParams.horizontalMargin : horizontalSpacing;
  }

  private int getVerticalMargin( FlowLayoutParams layoutParams ) {
    return layoutParams.hasVerticalMargin() ? layoutParams.verticalMargin : verticalSpacing;
  }

  @Override
  protected void onLayout( boolean changed, int left, int top, int right, int bottom ) {
    int count = getChildCount();
    for( int i = 0; i < count; i++ ) {
      View child = getChildAt( i );
      // The cast holds because a false checkLayoutParams makes ViewGroup convert other params
      // through generateLayoutParams when a child is added.
      FlowLayoutParams layoutParams = ( FlowLayoutParams )child.getLayoutParams();
      // positions were computed in onMeasure()
      child.layout( layoutParams.positionX,
                    layoutParams.positionY,
                    layoutParams.positionX + child.getMeasuredWidth(),
                    layoutParams.positionY + child.getMeasuredHeight() );
    }
  }

  @Override
  protected boolean drawChild( Canvas canvas, View child, long drawingTime ) {
    boolean more = super.drawChild( canvas, child, drawingTime );
    // Markers are drawn after each child so they sit on top of it.
    drawDebugMarkers( canvas, child );
    return more;
  }

  @Override
  protected boolean checkLayoutParams( ViewGroup.LayoutParams p ) {
    return p instanceof FlowLayoutParams;
  }

  protected FlowLayoutParams createDefaultLayoutParams() {
    return new FlowLayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
  }

  public FlowLayoutParams createLayoutParams( AttributeSet attrs ) {
    return new FlowLayoutParams( getContext(), attrs );
  }

  protected FlowLayoutParams createLayoutParams( ViewGroup.LayoutParams p ) {
    return new FlowLayoutParams( p );
  }

  private void readAttributes( Context context, AttributeSet attrs ) {
    TypedArray attributeArray
        = context.obtainStyledAttributes( attrs, R.styleable.FlowLayout );
    try {
      // Styleable indices: 0 horizontal spacing, 1 vertical spacing, 2 orientation, 3 debug flag.
      horizontalSpacing = attributeArray.getDimensionPixelSize( 0, 0 );
      verticalSpacing = attributeArray.getDimensionPixelSize( 1, 0 );
      orientation = attributeArray.getInteger( 2, 0 );
      debugDraw = attributeArray.getBoolean( 3, false );
    } finally {
      attributeArray.recycle();
    }
  }

  private void drawDebugMarkers( Canvas canvas, View child ) {
    if( debugDraw ) {
      Paint greenPaint = createPaint( Color.YELLOW );
      Paint lightGreenPaint = createPaint( Color.GREEN );
      Paint redPaint = createPaint( Color.RED );
      FlowLayoutParams layoutParam = ( FlowLayoutParams )child.getLayoutParams();
      // A positive per-child horizontal margin is drawn as an arrow from the child's right edge
      // across that margin. Otherwise the layout-wide spacing is drawn in a second color.
      if( layoutParam.horizontalMargin > 0 ) {
        float right = child.getRight();
        float left = child.getTop();
        float y = child.getHeight() / 2f + left;
        float x = right;
        canvas.drawLine( x, y, x + layoutParam.horizontalMargin, y, greenPaint );
        canvas.drawLine( x + layoutParam.horizontalMargin - 4, y - 4,
                         x + layoutParam.horizontalMargin, y, greenPaint );
        canvas.drawLine( x + layoutParam.horizontalMargin - 4, y + 4,
                         x + layoutParam.horizontalMargin, y, greenPaint );
      } else if( horizontalSpacing > 0 ) {
        float right = child.getRight();
        float top = child.getTop();
        float y = top + child.getHeight() / 2f;
        float x = right;
        canvas.drawLine( x, y, x + horizontalSpacing, y, lightGreenPaint );
        canvas.drawLine( x + horizontalSpacing - 4, y - 4, x + horizontalSpacing, y,
                lightGreenPaint );
        canvas.drawLine( x + horizontalSpacing - 4, y + 4, x + horizontalSpacing, y,
                lightGreenPaint );
      }
      // Same pattern for vertical spacing, pointing down from the child's bottom edge.
      if( layoutParam.verticalMargin > 0 ) {
        float right = child.getLeft();
        float columnWidth = (child.getWidth() / 2f + right);
        float bottom = child.getBottom();
        float x = columnWidth;
        float y = bottom;
        canvas.drawLine( x, y, x , y + layoutParam.verticalMargin, greenPaint );
        canvas.drawLine( x - 4, y + layoutParam.verticalMargin - 4, x, y + layoutParam.verticalMargin, greenPaint );
        canvas.drawLine( x + 4, y + layoutParam.verticalMargin - 4, x, y + layoutParam.verticalMargin, greenPaint );
      } else if( verticalSpacing > 0 ) {
        float x = child.getLeft() + (float)child.getWidth() / 2;
        float y = child.getBottom();
        canvas.drawLine( x, y, x, y + verticalSpacing, lightGreenPaint );
        canvas.drawLine( x - 4, y + verticalSpacing - 4, x, y + verticalSpacing, lightGreenPaint );
        canvas.drawLine( x + 4, y + verticalSpacing - 4, x, y + verticalSpacing, lightGreenPaint );
      }
      // A short red tick across the child's leading edge marks a forced line break.
      if( layoutParam.newLine ) {
        if( orientation == HORIZONTAL ) {
          float x = child.getLeft();
          float y = child.getTop() + child.getHeight() / 2f;
          canvas.drawLine( x, y - 6, x, y + 6, redPaint );
        } else {
          float x = child.getLeft() + child.getWidth() / 2f;
          float y = child.getTop();
          canvas.drawLine( x - 6, y, x + 6, y, redPaint );
        }
      }
    }
  }

  /**
   * Two-pixel anti-aliased stroke used for every marker line.
   */
  private Paint createPaint( int color ) {
    Paint paint = new Paint();
    paint.setAntiAlias( true );
    paint.setColor( color );
    paint.setStrokeWidth( 2 );
    return paint;
  }

}
