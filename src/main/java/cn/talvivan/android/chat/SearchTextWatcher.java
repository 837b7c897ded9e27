package cn.talvivan.android.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

/**
 * A search box of the contact screens: keeps the typed text on its screen (the contact book, or
 * the friend finder) and narrows the screen's lists as it is typed.
 */
class SearchTextWatcher implements TextWatcher {

    private ContactBookFragment book;
    private AddFriendsActivityV4 finder;
    private final Filter filter;

    SearchTextWatcher(ContactBookFragment host, SearchFilter filter) {
        this.book = host;
        this.filter = filter;
    }

    SearchTextWatcher(AddFriendsActivityV4 host, SearchKeywordListener filter,
                      SearchResultListener results) {
        this.finder = host;
        this.filter = filter;
        filter.results = results;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (book != null) {
            book.searchKeyword = text;
        }
        if (finder != null) {
            finder.keyword = text;
        }
        filter.filter(text);
    }
}
