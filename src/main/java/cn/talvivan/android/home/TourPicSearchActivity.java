/*
 * A tour-picture search screen with a short list of recent searches. A query reaches
 * TourPicListActivity with 2 and the query from the header search button, Enter key-up (which
 * clicks that button), a history row or a grid item, and each path first calls addToHistory.
 * addToHistory moves the query to the front of historyList, keeps three entries and saves the list
 * to preferences as a JSON array. loadHistory reads that array back and redraws the rows, and
 * historyChanged makes onResume reload it after a search. queryEdit and domesticGrid are looked up
 * in bindClickListeners, so it must run after setContent.
 */
package cn.talvivan.android.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.LoadingSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.tourpic.TourPicListActivity;
import cn.talvivan.api.InviteApi;
import cn.talvivan.customui.ScrollGridView;
import cn.talvivan.model.Labeled;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索页面
 * 
 */
public class TourPicSearchActivity extends LoadingSubpageActivity {

	public static final String SEARCH_TYPE_KEY = "search_type";
	/**
	 * Preference key holding the history as a JSON array string, newest query first.
	 */
	public static final String HISTORY_PREF_KEY = "pref_home_search_history";

	@InjectView(R.id.search_place_list)
	ListView mListView;

	@InjectView(R.id.home_search_scroll)
	ScrollView mScrollView;

	@InjectView(R.id.header_left_image)
	View mLeftImage;

	@InjectView(R.id.header_right_image)
	View mRightImage;

	@InjectView(R.id.header_left_layout)
	View mLeftView;

	/**
	 * Not injected: assigned by findViewById in bindClickListeners.
	 */
	private EditText queryEdit;
    private ScrollGridView domesticGrid;

	@InjectView(R.id.search_history_layout)
	LinearLayout historyContainer;
	private List<Labeled> suggestions;

	private InviteApi historyStore = new InviteApi(context);
	private List<String> historyList = new ArrayList<String>();
	/**
	 * Set by every addToHistory call; onResume reloads the rows and clears it.
	 */
	private boolean historyChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideHeader();
		hideDivider();
		setContent(R.layout.activity_home_search);
		// Runs after setContent so the injected ids resolve in the inflated layout.
		ButterKnife.inject(this);
		loadHistory();
		bindClickListeners();
	}

	private void bindClickListeners() {

		mLeftView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}

		});

		mRightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The query is trimmed first; an empty result shows a toast and neither saves
				// history nor opens the list.
				String query = queryEdit.getText().toString().trim();
                if (TextUtils.isEmpty(query)) {
                    CommonUtils.showToastRes(context, R.string.search_not_empty);
                } else {
                    addToHistory(query);
                    TourPicListActivity.start(context, 2, query);
                }
            }

		});

		queryEdit = (EditText) findViewById(R.id.search_edit);
        domesticGrid = (ScrollGridView) findViewById(R.id.search_domestic);
		queryEdit.setHint(R.string.search_dest_tourpic);
		// search edit text automatically get focus
		(new Handler()).postDelayed(new Runnable() {

			@Override
			public void run() {
				CommonUtils.showKeyboard(queryEdit);
			}

		}, 550);

		// Any touch on the scroll view hides the keyboard; returning false lets the scroll view
		// still handle the touch.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				CommonUtils.hideKeyboardFromView(queryEdit);
				return false;
			}

		});

		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				onQueryChanged();
			}

		};

		queryEdit.addTextChangedListener(textWatcher);

		queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;

				// Enter starts the search on key UP only, as the search button does.
				if (event != null) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						handled = true;
						switch (event.getAction()) {
						case KeyEvent.ACTION_UP:
							mRightImage.performClick();
							break;
						default:
							break;
						}
					}

				}

				return handled;
			}

		});

		domesticGrid.setOnItemClickListener(new ScrollGridView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Labeled labeled = suggestions.get(position);
                addToHistory(labeled.getLabel());
				TourPicListActivity.start(context, 2, labeled.getLabel());
			}

		});

	}

	private void refreshHistoryViews() {
		// Clearing first lets repeated calls redraw the list without duplicating rows.
		historyContainer.removeAllViews();
		for (int i = 0; i < historyList.size(); i++) {
			final String history = historyList.get(i);
			// attachToRoot is false, so each row is added to historyContainer explicitly below.
			View view = getLayoutInflater().inflate(
					R.layout.item_search_history, container, false);
			((TextView) view.findViewById(R.id.history_search_name)).setText(history);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Re-adding moves the tapped entry to the front before the list opens.
					addToHistory(history);
					TourPicListActivity.start(context, 2, history);
				}

			});

			historyContainer.addView(view);
		}
	}

	private void loadHistory() {
		// Cleared first so a reload replaces the list instead of appending to it.
		historyList.clear();
		try {
			String str = PrefsUtil.getSystemString(this, HISTORY_PREF_KEY);
			// If the stored text does not parse as a JSON array, the exception is logged below,
			// the list stays empty and the rows are not redrawn.
			JSONArray historyArr = new JSONArray(str);
			for (int i = 0; i < historyArr.length(); i++) {
				String name = historyArr.getString(i);
				historyList.add(name);
			}
			refreshHistoryViews();
		} catch (JSONException e) {
			LogUtil.e(e.toString());
		}
	}

	private void addToHistory(String query) {
		historyChanged = true;
		// Removes an existing copy so a query appears once. Example: [a, b, c] with b added
		// becomes [b, a, c].
		if (historyList.contains(query)) {
			historyList.remove(query);
		}
		historyList.add(0, query);
		// Trims to three entries. Example: [d, a, b, c] has size 4, so index 3 is removed, leaving
		// [d, a, b].
		if (historyList.size() > 3) {
			for (int i = 3; i <= historyList.size() - 1; i++) {
				historyList.remove(i);
			}
		}
		// The whole list is saved on each call, which loadHistory then reads back in onResume.
		PrefsUtil.putSystemString(this, HISTORY_PREF_KEY, new JSONArray(historyList).toString());
	}

	private void onQueryChanged() {
		String query = queryEdit.getText().toString().trim();
		// This runs on every edit.

		if (query.length() > 0 && query.charAt(query.length() - 1) == '\n') {
			query = query.substring(0, query.length() - 1);
		}
		// An empty query hides the list view.
		if (TextUtils.isEmpty(query)) {
			mListView.setVisibility(View.GONE);
			return;
		}
	}

	/**
	 * Holds the name text of one history row, bound by ButterKnife from the row view passed to the
	 * constructor.
	 */
	class HistoryViewHolder {
		@InjectView(R.id.history_search_name)
		TextView nameText;

		public HistoryViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the history after returning from a search so the rows show the new order.
		if (historyChanged) {
			loadHistory();
			historyChanged = false;
		}
	}

}
