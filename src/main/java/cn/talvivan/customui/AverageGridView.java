/*
 * Lays out a fixed grid of equal cells filled from a BaseAdapter. The view is a vertical
 * LinearLayout of rowNum horizontal rows, each holding colNum cells, and all of them have weight
 * 1, so rows share height and cells share width. Row and column counts come from XML attributes,
 * defaulting to 3 and 7. The grid is built only in setAdapter, so setRowNum, setColNum and
 * setDataRule must be called before it to take effect. Clicks on any cell go to the one listener
 * set through setOnItemClickLitener.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.talvivan.android.R;

public class AverageGridView extends LinearLayout {

	public static final int DATA_RULE_ROW = 1; // 从左到右依次填充item
	public static final int DATA_RULE_COLUMN = 2; // 从上到下依次填充item

	private int rowNum = 3;
	private int colNum = 7;
	private int marginTop = 1;
	private int marginLeft = 1;
	private int dataRule = 1; // 默认按行填充Item

	private OnItemClickListener onItemClickListener;
	private BaseAdapter adapter = null;
	private Context context = null;

	public AverageGridView(Context context) {
		this(context, null);
	}

	public AverageGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AverageGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AverageGridView,
				defStyle, 0);
		rowNum = a.getInt(R.styleable.AverageGridView_rowNum, 3);
		colNum = a.getInt(R.styleable.AverageGridView_colNum, 7);
		a.recycle();
		initLayout();
	}

	private void initLayout() {
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		setOrientation(LinearLayout.VERTICAL); // 各行纵向排列
	}

	public void setAdapter(BaseAdapter adapter) {
		if (adapter == null) {
			return;
		}

		// The adapter must hold at least rowNum times colNum items, 21 by default. Extra items are
		// never shown, and a null adapter leaves the current grid in place.
		if (adapter.getCount() < (this.rowNum * this.colNum)) {
			throw new IllegalArgumentException(
					"The view count of adapter is less than this gridView's items");
		}
		this.adapter = adapter;
		// Old rows are dropped, so a second call rebuilds the grid instead of adding to it.
		removeAllViews();

		for (int row = 0; row < this.rowNum; row++) {
			LinearLayout hlayout = new LinearLayout(this.context); // 一行
			hlayout.setOrientation(HORIZONTAL);
			hlayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, 1)); // 各行平分高度

			for (int col = 0; col < this.colNum; col++) {
				// With row filling and 7 columns, row 1 column 2 shows item 2 + 1*7 = 9. With
				// column filling and 3 rows, the same cell shows item 1 + 2*3 = 7.
				int index = this.dataRule == DATA_RULE_ROW ? col + row
						* this.colNum : row + col * this.rowNum;
				View view = adapter.getView(index, AverageGridView.this,
						hlayout);

				LinearLayout.LayoutParams params = new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT, 1); // 行内各项平分宽度
				params.setMargins(this.marginLeft, this.marginTop, 0, 0);
				hlayout.addView(view, params); // 加入当前行

				// The index is copied to a final local so each listener keeps its own cell's
				// position. The id passed on is the view's id, not the adapter's item id.
				final int itemIndex = index;
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(view, itemIndex,
									view.getId());
						}
					}
				});
			}

			AverageGridView.this.addView(hlayout); // 加入一行
		}

	}

	public int getRowNum() {
		return rowNum;
	}

	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}

	public int getColNum() {
		return colNum;
	}

	public void setColNum(int colNum) {
		this.colNum = colNum;
	}

	public int getDataRule() {
		return dataRule;
	}

	public void setDataRule(int dataRule) {
		this.dataRule = dataRule;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
		this.onItemClickListener = mOnItemClickLitener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position, long id);
	}
}
