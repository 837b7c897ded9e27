/*
 * Shows the contact book as up to four child ContactListFragments held in tabFragments and indexed
 * by the TAB_ constants: two list tabs, each paired with a search tab. showTab creates the
 * requested child into its own frame on first use, hides the others and records currentTab.
 * Clicking or focusing the search box moves a list tab to its paired search tab, and Enter sends
 * the trimmed text to that search tab. ContactBookActivity drives back navigation through
 * currentTab, showTab and resetLists.
 */
package cn.talvivan.android.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.callback.ContactCallback;
import cn.talvivan.android.BaseFragment2;
import cn.talvivan.android.R;
import cn.talvivan.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyContactBookFragment extends BaseFragment2 implements ContactCallback {
    public static final int TAB_PRIMARY = 0;
    public static final int TAB_SECONDARY = 1;
    public static final int TAB_SEARCH_PRIMARY = 2;
    public static final int TAB_SEARCH_SECONDARY = 3;
    private View rootView;
    @BindView(R.id.search_edittext)EditText searchEdittext;
    public int currentTab;
    private ContactBookActivity contactActivity;
    private String searchKeyword;
    /**
     * A child stays alive once created, so later tab switches only show and hide existing
     * fragments.
     */
    private Fragment[] tabFragments = new Fragment[4];


    public static MyContactBookFragment newInstance() {
        Bundle args = new Bundle();
        MyContactBookFragment fragment = new MyContactBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a ContactBookActivity, or this cast throws.
        contactActivity = (ContactBookActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_contact_book, null);
        ButterKnife.bind(this,rootView);
        // The primary tab is shown before the search listeners are attached.
        showTab(0);
        bindListeners();
        return rootView;
    }

    private void bindListeners(){
        searchEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while a search tab is already showing leave the tab unchanged.
                if(currentTab ==TAB_PRIMARY){
                    showTab(TAB_SEARCH_PRIMARY);
                }else if(currentTab ==TAB_SECONDARY){
                    showTab(TAB_SEARCH_SECONDARY);
                }
            }
        });
        searchEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(currentTab ==TAB_PRIMARY){
                        showTab(TAB_SEARCH_PRIMARY);
                    }else if(currentTab ==TAB_SECONDARY){
                        showTab(TAB_SEARCH_SECONDARY);
                    }
                }
            }
        });
        searchEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consume=true;
                // Only the Enter key is handled; the search runs on its key-up. Both up and down
                // are consumed. A null event, as from an IME action with no key event, returns
                // false.
                if(event!=null&&event.getKeyCode()== KeyEvent.KEYCODE_ENTER){
                    switch (event.getAction()){
                        case KeyEvent.ACTION_UP:
                            submitSearch();
                            break;
                        case KeyEvent.ACTION_DOWN:
                            break;
                    }
                }else{
                    consume=false;
                }
                return consume;
            }
        });
    }

    public void submitSearch(){
        // Stored so resetLists can rerun the last submitted keyword.
        searchKeyword = searchEdittext.getText().toString().trim();
        if(currentTab ==TAB_SEARCH_PRIMARY){
            ((ContactListFragment)tabFragments[TAB_SEARCH_PRIMARY]).search(searchKeyword);
        }else if(currentTab ==TAB_SEARCH_SECONDARY){
            ((ContactListFragment)tabFragments[TAB_SEARCH_SECONDARY]).search(searchKeyword);
        }
    }

    /**
     * Does nothing while detached from an activity. The search-primary child goes into frame4 and
     * the search-secondary child into frame3. A value outside 0 to 3 leaves fragment null, so
     * every existing child is hidden while currentTab still records the value.
     */
    public void showTab(int tab) {
        if (getActivity() != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Fragment fragment = null;
            switch (tab) {
                case TAB_PRIMARY:
                    if (tabFragments[TAB_PRIMARY] == null){
                        tabFragments[TAB_PRIMARY] = ContactListFragment.newInstance(ContactListFragment.TYPE_CONTACT_BOOK);
                        transaction.replace(R.id.contact_book_frame1, tabFragments[TAB_PRIMARY]);
                    }
                    fragment = tabFragments[TAB_PRIMARY];
                    break;
                case TAB_SECONDARY:
                    if (tabFragments[TAB_SECONDARY] == null) {
                        tabFragments[TAB_SECONDARY] = ContactListFragment.newInstance(ContactListFragment.TYPE_FOLLOW);
                        transaction.replace(R.id.contact_book_frame2, tabFragments[TAB_SECONDARY]);
                    }
                    fragment = tabFragments[TAB_SECONDARY];
                    break;
                case TAB_SEARCH_PRIMARY:
                    if (tabFragments[TAB_SEARCH_PRIMARY] == null) {
                        tabFragments[TAB_SEARCH_PRIMARY] = ContactListFragment.newInstance(ContactListFragment.TYPE_SEARCH_GROUP);
                        transaction.replace(R.id.contact_book_frame4, tabFragments[TAB_SEARCH_PRIMARY]);
                    }
                    fragment = tabFragments[TAB_SEARCH_PRIMARY];
                    break;
                case TAB_SEARCH_SECONDARY:
                    if (tabFragments[TAB_SEARCH_SECONDARY] == null) {
                        tabFragments[TAB_SEARCH_SECONDARY] = ContactListFragment.newInstance(ContactListFragment.TYPE_SEARCH_FRIEND);
                        transaction.replace(R.id.contact_book_frame3, tabFragments[TAB_SEARCH_SECONDARY]);
                    }
                    fragment = tabFragments[TAB_SEARCH_SECONDARY];
                    break;
            }
            currentTab = tab;
            for (Fragment f : tabFragments) {
                if (f != null) {
                    if (f == fragment) {
                        transaction.show(f);
                        LogUtil.log("fragment show",currentTab+"-------");
                    } else {
                        transaction.hide(f);
                    }
                }
            }
            // Any exception thrown by commit is caught and dropped, and currentTab has already
            // been updated by then.
            try {
                transaction.commit();
            }catch (Exception e){}
        }
    }


    /**
     * Clears the search box, then reruns the last submitted keyword on the list tab that is not
     * showing. Example: on TAB_PRIMARY with the secondary list created, the secondary list
     * searches again. When a search tab is showing, no list is refreshed.
     */
    public void resetLists(){
        searchEdittext.setText(null);
        LogUtil.log("clear list",contactActivity.getSupportFragmentManager().getFragments().size()+"-----");
        if(currentTab ==TAB_PRIMARY &&tabFragments[TAB_SECONDARY]!=null){
            ((ContactListFragment)tabFragments[TAB_SECONDARY]).search(searchKeyword);
        }else if(currentTab ==TAB_SECONDARY &&tabFragments[TAB_PRIMARY]!=null){
            ((ContactListFragment)tabFragments[TAB_PRIMARY]).search(searchKeyword);
        }
    }
    @Override
    public JSONObject createRequestBody() throws JSONException {
        // This fragment builds no request body.
        return null;
    }

    @Override
    public void onResponse(JSONObject jo) throws JSONException {

    }

    @Override
    public void onMessage(String s) {

    }

}
