/*
 * Measures the grid at the full height of its content, so every row is laid out even inside a
 * scrolling parent. The width is measured as the parent requests.
 */
package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自适应性的GridView
 */
public class ScrollGridView extends GridView {

    /*
  * GridView 和ListView差不多，但是一般情况下，如果直接把GridView放到ScrollView中去，
  * 会出现只显示一行的情况。这里的自定义GridView就是解决GridView和ScrollView的冲突的。
  **/
    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计 MeasureSpec，使其值增大一级
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        // The width spec is passed on unchanged. MAX_VALUE >> 2 is the largest size that fits in a
        // MeasureSpec's 30 size bits, so with AT_MOST the grid takes the height of all its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
