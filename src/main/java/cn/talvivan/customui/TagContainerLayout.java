/*
 * Flow layout that wraps its children into rows of the available width, with fixed horizontal and
 * vertical spacing. onMeasure measures each child at its own preferred size and adds up row
 * heights to get its height. onLayout then places the children row by row, left-aligned, or with
 * each row centered when alignCenter is set. Both passes start a new row when a child's right edge
 * would pass the usable width. Both step down by the height of the child that starts the new row.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TagContainerLayout extends ViewGroup {
	private int horizontalSpacing = 30;
	private int verticalSpacing = 30;
	private boolean alignCenter = false;

	public TagContainerLayout(Context context) {
		super(context);
	}

	public TagContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagContainerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHorizontalSpacing(int spaing) {
		horizontalSpacing = spaing;
	}

	public void setVerticalSpacing(int spacing) {
		verticalSpacing = spacing;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int usableWith = r - l - getPaddingLeft() - getPaddingRight();
		int cL = getPaddingLeft();
		int cT = getPaddingTop();
		if (alignCenter) {
			layoutRowsCentered(cL, cT, usableWith);
		} else {
			layoutRowsLeft(cL, cT, usableWith);
		}
	}

	private void layoutRowsCentered(int cL, int cT, int usableWith) {
		// Collects the tag views of each row in a list. When a tag view would
		// exceed the usable width, the collected tags are laid out centered.
		final int childCount = getChildCount();
		int childIndex = 0;
		List<View> rowTagList = new ArrayList<View>();

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			int cW = child.getMeasuredWidth();
			int cH = child.getMeasuredHeight();

			// break line condition
			if (cL - getPaddingLeft() + cW > usableWith) {
				int h_content = 0;
				for (View tag : rowTagList) {
					h_content += tag.getMeasuredWidth() + horizontalSpacing;
				}
				h_content -= horizontalSpacing;
				// Example: with usable width 300, spacing 30 and row widths 100 and 80, h_content
				// is 210, so the row starts 45 px right of the left padding.
				int real_cL = getPaddingLeft();
				// Indent left padding
				int total_left = real_cL + (usableWith - h_content) / 2;

				cL = total_left;
				for (View tag : rowTagList) {
					tag.layout(cL, cT, cL + tag.getMeasuredWidth(), cT
							+ tag.getMeasuredHeight());
					cL += tag.getMeasuredWidth() + horizontalSpacing;
				}
				// The row step uses the height of the child that caused the break, not of the
				// tallest tag in the row just placed.
				cT += verticalSpacing + cH;
				cL = getPaddingLeft();
				rowTagList.clear();
			}

			// childIndex goes up once per child, the same as i, so this branch runs only for the
			// last child and flushes the final row, which no later child would break.
			if (childIndex == childCount - 1) {
				// The last child joins the current row, which holds it alone after a break, and
				// that row is centered the same way.
				rowTagList.add(child);
				// child layout
				int rowWidth = 0;
				for (View tag : rowTagList) {
					rowWidth += tag.getMeasuredWidth() + horizontalSpacing;
				}
				rowWidth -= horizontalSpacing;
				int real_cL = getPaddingLeft();
				// Indent left padding
				int total_left = real_cL
						+ (usableWith - rowWidth) / 2;

				cL = total_left;
				for (View tag : rowTagList) {
					tag.layout(cL, cT, cL + tag.getMeasuredWidth(), cT
							+ tag.getMeasuredHeight());
					cL += tag.getMeasuredWidth() + horizontalSpacing;
				}
				cT += verticalSpacing + cH;
				rowTagList.clear();
			} else {
				rowTagList.add(child);
				cL += cW + horizontalSpacing;
			}

			childIndex++;
		}
	}

	private void layoutRowsLeft(int cL, int cT, int usableWith) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			int cW = child.getMeasuredWidth();
			int cH = child.getMeasuredHeight();
			// break line condition
			if (cL - getPaddingLeft() + cW > usableWith) {
				cL = getPaddingLeft();
				cT += verticalSpacing + cH;
			}

			child.layout(cL, cT, cL + cW, cT + cH);
			cL += cW + horizontalSpacing;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int rH = getPaddingTop() + getPaddingBottom();
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int usableWith = parentWidth - getPaddingLeft() - getPaddingRight();
		// Currently, we ignore the measurMode of its parent.
		int cL_Measure = 0;

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			// Both spec values are 0, meaning UNSPECIFIED mode with size 0, so each child reports
			// its own preferred size.
			child.measure(0, 0);
			int cW = child.getMeasuredWidth();
			int cH = child.getMeasuredHeight();

			if (i == 0) {
				cL_Measure += cW;
				rH += cH;
			} else {
				cL_Measure += cW + horizontalSpacing;
			}

			// Example: with usable width 200, spacing 30 and widths 80, 80, 80, the sum reaches
			// 80, 190, then 300. So the third child adds one row of its height plus spacing and
			// restarts the sum at 80.
			if (cL_Measure > usableWith) {
				rH += cH + verticalSpacing;
				cL_Measure = cW;
			}
		}
		// The height includes padding and never considers heightMeasureSpec.
		setMeasuredDimension(parentWidth, rH);
	}

	public void setAlignCenter(boolean alignCenter) {
		this.alignCenter = alignCenter;
	}
}
