/*
 * Shows a pull-to-refresh list of RecommendedUser entries fetched page by page from TalvivanApi,
 * in contact-book, fans or search mode as chosen by the type argument. requestList sends a request
 * with the current orderStr cursor. responseListener stops the indicators and hands each
 * successful reply to onResponse, which appends users not already listed, caches the list in
 * contact-book mode, re-marks users found in the host activity's selectedUsers and stores the next
 * cursor. refresh and search clear the cursor and the list, while loadMore reuses the cursor. The
 * hosting ContactBookActivity's own type decides whether a tap opens a user's home page or toggles
 * that user in the shared selection, whose avatars appear in a header strip.
 */
package cn.talvivan.android.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvivan.android.BaseFragment2;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.UserAdapter;
import cn.talvivan.android.user.UserHomeActivity;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.callback.ContactCallback;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.customui.loadmore.OnItemClickListener;
import cn.talvivan.model.User;
import cn.talvivan.model.RecommendedUser;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.ItemViewBinder;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.RuntimeStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link BaseFragment2} subclass to display the contact book, the fans list or search results.
 * Use the {@link ContactListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContactListFragment extends BaseFragment2 implements ContactCallback {
	/**
	 * Values for the type argument; TYPE_CONTACT_BOOK is also compared as the literal 1 further
	 * down in this class.
	 */
	public static final int TYPE_CONTACT_BOOK = 1;
	public static final int TYPE_FOLLOW = 2;
	public static final int TYPE_SEARCH_FRIEND = 3;
	public static final int TYPE_SEARCH_GROUP = 4;
	private static final String ARG_TYPE = "TYPE";
	private UserAdapter contactAdapter;
	private PullToRefreshRecyclerView refreshLayout;
	private LoadMoreAdapter headerAdapter;
	private TalvivanApi requestClient;
	/**
	 * Backing list shared with contactAdapter; refresh and search clear it and onResponse appends
	 * to it, so it must be the same instance the adapter was built with.
	 */
	private List<RecommendedUser> contacts;
	private TextView selectedText;
	private LinearLayout selectedList;
	/**
	 * Mode of this fragment, read from the arguments; separate from activity.type, which decides
	 * click behaviour and whether users can be selected.
	 */
	private int type;
	/**
	 * Paging cursor taken from the last reply's OrderStr; empty asks for the first page.
	 * requestList also compares it to spot outdated replies.
	 */
	private String orderStr;
	/**
	 * Set only by search; while it is null the two search modes send no request.
	 */
	private String searchText;
	private RuntimeStore cacheStore;

	/**
	 * The cast in onCreateView means this fragment only works inside a ContactBookActivity; any
	 * other host throws ClassCastException.
	 */
	private ContactBookActivity activity;
	private View rootView;
	private View avatarLayout;
	private View myContactView;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 * @param type is this fragment to display contact book or fans or search result.
	 * @return A new instance of fragment ContactListFragment.
	 */
	public static ContactListFragment newInstance(int type) {
		Bundle args = new Bundle();
		args.putInt(ARG_TYPE, type);
		ContactListFragment fragment = new ContactListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments set by newInstance; a fragment built without them gets null from
		// getArguments and fails here.
		type = getArguments().getInt(ARG_TYPE);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (ContactBookActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_common_list, null);

		cacheStore = RuntimeStore.getInstance(activity);
		requestClient = new TalvivanApi(activity);
		contacts = new ArrayList<>();
		// Activity type 1 is the browsing case, in which a tap opens a profile; any other type is
		// the picking case, which matches the branches of itemClickListener.
		if(activity.type != 1){
			contactAdapter = new UserAdapter(activity, contacts, 2);
		} else {
			contactAdapter = new UserAdapter(activity, contacts, -1);
		}

		refreshLayout = (PullToRefreshRecyclerView) rootView.findViewById(R.id.fragment_common_list);
		refreshLayout.getRefreshableView().setBackgroundColor(getResources().getColor(R.color.white));
		refreshLayout.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
		DividerDecoration decor = new DividerDecoration(getActivity());
		decor.setDividerColor(getActivity().getResources()
				.getColor(R.color.divider_line));
		decor.setDividerHeight(1);
		refreshLayout.getRefreshableView().addItemDecoration(decor);
		// contactAdapter is wrapped so header rows and the load-more state (canLoadMore,
		// startLoading, stopLoading, showNoMore) sit around the user rows.
		headerAdapter = new LoadMoreAdapter(activity, contactAdapter);
		contactAdapter.setListener(headerAdapter);
		refreshLayout.getRefreshableView().setAdapter(headerAdapter);
		// Only the pull-down gesture refreshes; further pages come through onLoadMore.
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// Only contact-book mode adds this header, which puts it at adapter position 0 and shifts
		// every user row down by one.
		if(type == TYPE_CONTACT_BOOK){
			View header = LayoutInflater.from(activity).inflate(R.layout.include_contact_book, null, false);
			headerAdapter.addHeader(header);
			myContactView = header.findViewById(R.id.my_contact);
			selectedList = (LinearLayout) header.findViewById(R.id.user_selected_list);
			selectedText = (TextView) header.findViewById(R.id.user_selected_text);
			avatarLayout = header.findViewById(R.id.user_avatar_layout);
			ItemViewBinder.bindTitleSubtextItem(myContactView, activity.getResources().getString(R.string.plan_follow), null, null, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.selectSecondTab();
				}
			});
			// The strip of selected avatars is shown only when the activity is picking users.
			if(activity.type != 1){
				avatarLayout.setVisibility(View.VISIBLE);
				updateSelectedAvatars();
			}
		}

		refreshLayout.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}

			@Override
			public void onLoadMore() {
				if (headerAdapter.canLoadMore()) {
					loadMore();
				}
			}
		}); 
		headerAdapter.setItemClickListener(itemClickListener);
		refreshLayout.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		// Contact-book mode first tries the cached list and sends a request only when that fails;
		// the other modes fetch at once.
		if(type == 1){
			loadCachedContacts();
		}else{
			refresh();
		}

		return rootView;
	}

	/**
	 * Setting orderStr to empty before the request means a pending reply sent with a non-empty
	 * cursor no longer matches and is dropped by requestList's callback.
	 */
	public void refresh() {
		orderStr = "";
		contacts.clear();
		headerAdapter.reset();
		headerAdapter.notifyDataSetChanged();
		requestList();
	}

	public void loadMore() {
		requestList();
		// The indicator is shown after the request is sent. A fast callback may call stopLoading
		// before this line runs.
		headerAdapter.startLoading();
	}

	/**
	 * Counts how many 36dp avatars fit across the screen after 24px of padding. For example, a
	 * 1080px-wide screen where dipToPx returns 108 gives (1080 - 24) / 108 = 9, and one slot is
	 * removed below, so at most 8 are shown. Selection is read from each contact's isSelected flag
	 * rather than from the activity's set.
	 */
	private void updateSelectedAvatars() {
		int size = (activity.getWindowManager().getDefaultDisplay().getWidth() - 24) / CommonUtils.dipToPx(activity, 36);
		List<RecommendedUser> selectedUsers = new ArrayList<RecommendedUser>();
		for(RecommendedUser user : contacts) {
			if(user.isSelected()) {
				selectedUsers.add(user);
			}
		}
		if(selectedUsers.size() == 0) {
			selectedText.setText(getString(R.string.user_selected_text));
			selectedList.removeAllViews();
		} else {
			int selectedCount = selectedUsers.size();
			selectedList.removeAllViews();
			selectedText.setText(getString(R.string.user_selected, selectedCount));
			// One slot fewer than the computed fit is used for avatars.
			size -= 1;
			int showCount = size < selectedCount ? size:selectedCount;
			for(int i = 0; i < showCount; i++) {
				View root = LayoutInflater.from(activity).inflate(R.layout.item_user_participate_layout, selectedList, false);
				CircularImage avatar = (CircularImage) root.findViewById(R.id.item_user_participate_image);
				final User user = selectedUsers.get(i).getUser();
				// Users with no User or no avatar view are skipped, so fewer than showCount
				// avatars may appear.
				if(user != null && avatar != null){
					TalvivanUtil.loadImage(avatar, user.getAvatarUrl());
					root.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UserHomeActivity.startWithUuidAndUser(activity, user.getUuid(), user);
						}
					});
					selectedList.addView(root);
				}
			}
		}

	}

	/**
	 * Adds the user to the activity-wide selectedUsers list or removes it; membership is decided
	 * by RecommendedUser's equals through contains.
	 */
	private void toggleSelection(RecommendedUser user) {
		if(activity.selectedUsers.contains(user)){
			activity.selectedUsers.remove(user);
		}else{
			activity.selectedUsers.add(user);
		}
	}

	OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(View itemView, int i) {
			// In browsing mode the user is read through contactAdapter; in picking mode through
			// contacts, the same list the adapter holds.
			if(activity.type == 1){
				RecommendedUser u = contactAdapter.getItem(i);
				UserHomeActivity.startWithUuidAndUser(activity, u.getUser().getUuid(),u.getUser());
			}else{
				toggleSelection(contacts.get(i));
				// updateSelectedAvatars reads this flag, so the flag must be flipped before that
				// call.
				contacts.get(i).setSelected(!contacts.get(i).isSelected());
				updateSelectedAvatars();
				if(type == 1){
					// Adds one to skip the contact-book header at position 0.
					headerAdapter.notifyItemChanged(i+1);
				}else {
					headerAdapter.notifyItemChanged(i);
				}
			}
		}
	};

	/**
	 * loads contact book, fans or search results, distinguished by {@code type} field
	 */
	private void requestList() {
		LogUtil.log("mType", ""+type);
		LogUtil.log("searchText", searchText);
		LogUtil.log("orderStr", orderStr);
		// The activity's loading indicator is shown only for contact book and fans;
		// responseListener hides it again.
		if(type == TYPE_CONTACT_BOOK || type == TYPE_FOLLOW){
			activity.showLoading();
		}
		// The cursor is captured when the request is sent so the reply can be matched against the
		// cursor current when it arrives.
		final String requestOrder = orderStr;
		JsonCallback callback = new JsonCallback() {
			@Override
			public void onResponse(int flag, JSONObject resultObject, String errorMessage) throws JSONException {
				// A reply to a request whose cursor has since been reset by a refresh or a new
				// search belongs to the older list and is dropped.
				if (requestOrder.equals(orderStr)) {
					responseListener.onResponse(flag, resultObject, errorMessage);
				}
			}
		};
		if (type == TYPE_CONTACT_BOOK) {
			requestClient.getContactTalvivanList(orderStr, callback);
		} else if (type == TYPE_FOLLOW) {
			requestClient.getFansList(orderStr, callback);
		} else if (type == TYPE_SEARCH_GROUP && searchText != null) {
			requestClient.searchRecommend(1, searchText, orderStr, callback);
		} else if (type == TYPE_SEARCH_FRIEND && searchText != null) {
			requestClient.searchRecommend(1, searchText, orderStr, callback);
		}
	}

	/**
	 * Indicators are stopped on every reply, failed ones included, while only flag 0 is parsed.
	 */
	private JsonCallback responseListener = new JsonCallback() {
		@Override
		public void onResponse(int flag, JSONObject resultObject, String errorMessage) throws JSONException {
			refreshLayout.onRefreshComplete();
			headerAdapter.stopLoading();
			activity.hideLoading();
			if(flag == 0){
				ContactListFragment.this.onResponse(resultObject);
			}
		}
	};

	/**
	 * performs search action
	 * @param query - the search keyword
	 */
	public void search(String query) {
		// Starts a new search from the first page. Unlike refresh, the adapter is neither reset
		// nor notified here, so the old rows stay on screen until the reply arrives.
		searchText = query;
		orderStr = "";
		if (contacts != null) contacts.clear(); // none before the pane is first shown
		requestList();
	}

	public int getType() {
		return type;
	}

	/**
	 * Shows the cached list when there is one and otherwise fetches; a cache that fails to parse
	 * also falls back to refresh.
	 */
	protected void loadCachedContacts(){
		try{
			JSONObject object = loadCache();
			if(object != null){
				onResponse(object);
			}else {
				refresh();
			}
		}catch(JSONException e){
			refresh();
			LogUtil.e("follow book fragment"+e.toString());
		}
	}
		/**
		 * Merges one page into contacts, skipping users already present by equals. If nothing new
		 * was added, an empty reply included, the adapter is told there is no more to load; for
		 * example 20 listed users plus a reply of the same 20 leaves the size at 20.
		 */
		@Override
		public void onResponse(JSONObject object) throws JSONException {
			LogUtil.info("contact", object.toString());
			if(object != null){
				List<RecommendedUser> list;
				if(object.has("UserWrapperList")){
					list= CommonUtils.parseList(object.optString("UserWrapperList"),RecommendedUser.class);
				}else{
					list= new ArrayList<>();
				}
				int prevSize = contacts.size();
				for(RecommendedUser u:list){
					if(!contacts.contains(u)){
						contacts.add(u);
					}
				}
				if(prevSize == contacts.size()) {
					headerAdapter.showNoMore();
				}
				// The whole merged list is serialised, not only the new page, and saveCache writes
				// it in contact-book mode only.
				String jsonStr = CommonUtils.toJson(contacts);
				dataKey = jsonStr;
				saveCache(jsonStr);
				// Newly loaded objects start unselected, so users already in the activity's
				// selection are marked again here.
				if(activity.type == 2){
					for(RecommendedUser u:contacts){
						if(activity.selectedUsers.contains(u)){
							u.setSelected(true);
						}
					}
				}
				// optString returns an empty string when OrderStr is absent, so the next loadMore
				// asks for the first page again.
				orderStr = object.optString("OrderStr");
				headerAdapter.notifyDataSetChanged();
			}
	}

	@Override
	public JSONObject loadCache() throws JSONException {
		// Reads the same stored string whatever the fragment's type; a missing entry returns null,
		// which makes the caller fetch.
		String str = cacheStore.getFan();
		if(str == null){
			return null;
		}else{
			return new JSONObject(str);
		}
	}

	@Override
	public void saveCache(String s) {
		// Only contact-book mode writes the cache.
		if(type == 1){
			cacheStore.setFan(s);
		}
	}
}
