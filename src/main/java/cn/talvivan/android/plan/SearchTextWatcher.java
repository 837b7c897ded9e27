package cn.talvivan.android.plan;

import android.text.Editable;
import android.text.TextWatcher;

/** The contact search field: each change filters the list. */
class SearchTextWatcher implements TextWatcher {
    private final PlanChooseUserActivity host;
    private final SearchFilter filter;

    SearchTextWatcher(PlanChooseUserActivity host, SearchFilter filter) {
        this.host = host;
        this.filter = filter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        filter.filter(s.toString());
    }
}
