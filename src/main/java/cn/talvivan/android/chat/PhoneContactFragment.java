package cn.talvivan.android.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.talvivan.callback.ContactCallback;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.BaseFragment2;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.PhoneContactAdapter;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.HeaderFooterAdapter;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.OnItemClickListener;
import cn.talvivan.model.InviteContactWrapper;
import cn.talvivan.util.ItemList;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows recommended phone contacts under a search header. Paging state lives in orderStr, the
 * "OrderStr" value the server returned with the last response.
 */
public class PhoneContactFragment extends BaseFragment2 implements ContactCallback {

	private PhoneContactActivity activity;
	private View rootView;
	private PullToRefreshRecyclerView refreshView;

	private PhoneContactAdapter contactAdapter;
	private HeaderFooterAdapter recyclerAdapter;
	private ItemList contacts;

	private TalvivanApi contactLoader;
	private String orderStr;
	private String searchContent;

	private EditText searchEdit;

	public static PhoneContactFragment newInstance() {
		final Bundle args = new Bundle();
		PhoneContactFragment f = new PhoneContactFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (PhoneContactActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_common_list, container, false);
		contactLoader = new TalvivanApi(activity);

		contacts = new ItemList<>();
		contactAdapter = new PhoneContactAdapter(activity, contacts);
		refreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.fragment_common_list);
		((RecyclerView) refreshView.getRefreshableView()).setBackgroundColor(getResources().getColor(R.color.white));
		((RecyclerView) refreshView.getRefreshableView()).setLayoutManager(new LinearLayoutManager(getActivity()));

		DividerDecoration decoration = new DividerDecoration(getActivity());
		decoration.setDividerColor(getActivity().getResources().getColor(R.color.divider_line));
		decoration.setPaddingStartDp(86);
		decoration.setPaddingEndDp(12);
		decoration.setDividerHeight(1);
		((RecyclerView) refreshView.getRefreshableView()).addItemDecoration(decoration);

		recyclerAdapter = new HeaderFooterAdapter(activity, contactAdapter);
		contactAdapter.setListener(recyclerAdapter);
		((RecyclerView) refreshView.getRefreshableView()).setAdapter(recyclerAdapter);

		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		final View searchHead = LayoutInflater.from(activity).inflate(R.layout.include_search_text, null);
		searchEdit = (EditText) searchHead.findViewById(R.id.search_edittext);
		// The search box is a header row, so it scrolls with the list and sits above the first
		// contact.
		recyclerAdapter.addHeader(searchHead);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only hardware ENTER key events reach here; IME actions arrive with a null event
				// and return false. Both DOWN and UP are consumed, but only UP starts a search.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					switch (event.getAction()) {
					case KeyEvent.ACTION_UP:
						searchContent = searchEdit.getText().toString().trim();
						orderStr = "";

						if (searchContent != null) {
							loadContacts();
						}
						break;
					default:
						break;
					}
					handled = true;
				}
				return handled;
			}
		});

		refreshView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {

			@Override
			public void onRefresh() {
				// Clearing orderStr makes a pull-to-refresh start from the beginning. onLoadMore
				// reuses the last value.
				orderStr = "";
				loadContacts();
			}

			@Override
			public void onLoadMore() {
				loadContacts();
			}
		});

		recyclerAdapter.setItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {

			}
		});

		((RecyclerView) refreshView.getRefreshableView()).addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		// The first load runs with searchContent and orderStr both still null.
		loadContacts();
		return rootView;
	}

	private void loadContacts() {
		LogUtil.log("content", searchContent);
		LogUtil.log("orderStr", orderStr);
		final String requestOrder = orderStr;
		contactLoader.getRecommendContacts(searchContent != null ? searchContent : CommonUtils.readContacts(activity), orderStr, new JsonCallback() {
			@Override
			public void onResult(int statusCode, JSONObject json, String errMsg) throws JSONException {
				// A non-zero status leaves the current list and orderStr unchanged, as does a reply
				// to a cursor since reset by a refresh or a new search.
				if (statusCode == 0 && TextUtils.equals(requestOrder, orderStr)) {
					LogUtil.json("phone contact", json);
					PhoneContactFragment.this.onResponse(json);
				}
			}
		});
	}

	@Override
	public JSONObject createRequestBody() throws JSONException {
		return null;
	}

	@Override
	public void onMessage(String message) {

	}

	@Override
	public void onResponse(JSONObject json) throws JSONException {
		if (json != null) {
			// Each response replaces the whole list, load-more included. If
			// "PhoneContactWrapperList" is absent, the list ends up empty.
			contacts.clear();
			List<InviteContactWrapper> contacts_new = json.has("PhoneContactWrapperList") ? CommonUtils.parseList(
					json.optString("PhoneContactWrapperList"), InviteContactWrapper.class) : new ArrayList<InviteContactWrapper>();

			for (InviteContactWrapper contact : contacts_new) {
				contacts.add(contact);
			}

			// optString yields "" when "OrderStr" is absent, so the next load sends an empty
			// order.
			orderStr = json.optString("OrderStr");
			recyclerAdapter.notifyDataSetChanged();
		}
	}
}
