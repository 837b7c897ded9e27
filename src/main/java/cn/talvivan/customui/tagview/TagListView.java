package cn.talvivan.customui.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in flowing lines, one rounded label each; a tap on a tag goes to the
 * OnTagClickListener. In delete mode the labels are drawn in red (a tap there removes the tag, as
 * the owner's listener decides).
 */
public class TagListView extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(View tagView, TagItem tag);
    }

    private final List<TagItem> tags = new ArrayList<TagItem>();
    private boolean deleteMode;
    private OnTagClickListener onTagClickListener;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        refresh();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /** Shows these tags, in order, in place of the ones shown before. */
    public void setTags(List<TagItem> items) {
        tags.clear();
        tags.addAll(items);
        refresh();
    }

    public List<TagItem> getTags() {
        return tags;
    }

    private void refresh() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (10 * density);
        int padV = (int) (4 * density);
        for (final TagItem tag : tags) {
            TextView label = new TextView(getContext());
            label.setText(tag.getTitle());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(padH, padV, padH, padV);
            int color = deleteMode ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x66, 0x66, 0x66);
            label.setTextColor(color);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(12 * density);
            background.setStroke((int) Math.max(1, density), color);
            background.setColor(Color.WHITE);
            label.setBackgroundDrawable(background);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, tag);
                    }
                }
            });
            FlowLayoutParams params = new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(label, params);
        }
    }
}
