/*
 * Bottom-styled dialog that offers three filter choices and up to eight theme labels, with the
 * current choice in each group highlighted. The constructor records the starting filter index and
 * theme type. onCreate inflates the layout, injects the view lists, attaches click listeners,
 * fills label texts from the theme list held by RuntimeStore and then highlights the starting
 * choices. The listener and the two clear methods are package-private, so the click listener
 * classes in this package can reach them.
 */
package cn.talvivan.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectViews;

import cn.talvivan.android.R;
import cn.talvivan.model.Article;
import cn.talvivan.util.RuntimeStore;

import java.util.List;

public class PlanFilterDialog extends Dialog{

    /**
     * Kept for the RuntimeStore lookup in onCreate.
     */
    private Context context;
    OnFilterSelectedListener listener;
    @InjectViews({R.id.dialog_filter_text_0, R.id.dialog_filter_text_1, R.id.dialog_filter_text_2})
    List<TextView> mFilterTextList;
    @InjectViews({R.id.dialog_label_text_1, R.id.dialog_label_text_2, R.id.dialog_label_text_3, R
        .id.dialog_label_text_4, R.id.dialog_label_text_5, R.id.dialog_label_text_6, R.id.dialog_label_text_7, R.id
        .dialog_label_text_8})
    List<TextView> mLabelTextList;

    /**
     * Index into mFilterTextList, so it must lie in 0 to 2 when updateSelection runs.
     */
    int filterIndex = 0;
    /**
     * Compared with Article.getType() to decide which label starts highlighted.
     */
    int selectedType = 1;
    List<Article> filterItems;

    public PlanFilterDialog(Context context, int filterIndex, int selectedType, OnFilterSelectedListener listener) {
        super(context, R.style.my_dialog_bottom);
        this.filterIndex = filterIndex;
        this.selectedType = selectedType;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_plan_filter);
        ButterKnife.inject(this);

        for (TextView textView : mFilterTextList) {
            textView.setOnClickListener(new FilterTextClickListener(this, textView));
        }

        filterItems = RuntimeStore.getInstance(context).getThemeList();
        // Label i shows theme i. Labels past the end of the theme list keep their layout text and
        // get no listener.
        for (int i = 0; i < filterItems.size(); i++) {
            mLabelTextList.get(i).setText(filterItems.get(i).getTitle());
            mLabelTextList.get(i).setOnClickListener(new LabelClickListener(this, i));
        }

        updateSelection();
    }

    private void updateSelection() {
        mFilterTextList.get(filterIndex).setSelected(true);

        // Only the first theme whose type equals selectedType is highlighted. With no match, no
        // label starts selected.
        for (int i = 0; i < filterItems.size(); i++) {
            if (filterItems.get(i).getType() == selectedType) {
                mLabelTextList.get(i).setSelected(true);
                break;
            }
        }
    }

    public interface OnFilterSelectedListener {
        public void onFilterSelected(int filterIndex, int selectedType);
    }

    final void clearFilterSelection() {
        for (TextView textView : mFilterTextList) {
            textView.setSelected(false);
        }
    }

    final void clearLabelSelection() {
        for (TextView textView : mLabelTextList) {
            textView.setSelected(false);
        }
    }
}
