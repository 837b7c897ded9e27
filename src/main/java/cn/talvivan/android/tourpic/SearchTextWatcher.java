package cn.talvivan.android.tourpic;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the companion search text and narrows the list as it is typed.
 */
class SearchTextWatcher implements TextWatcher {

    private final AccompanyListActivity host;
    private final ContactSearchFilter filter;

    SearchTextWatcher(AccompanyListActivity host, ContactSearchFilter filter,
                      ContactSearchCallback callback) {
        this.host = host;
        this.filter = filter;
        filter.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        host.filterText = s.toString();
        filter.filter(host.filterText);
    }
}
