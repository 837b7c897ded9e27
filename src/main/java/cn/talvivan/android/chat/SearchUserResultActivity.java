/*
 * Searches users by a typed keyword and shows the reply in a sectioned list together with the
 * phone's contacts. performSearch trims the input, stores it in keyword and sends searchRecommend
 * with a SearchResponseListener. onSearchResult hands the reply to handleSearchResponse, which
 * splits users by follow status, re-reads phone contacts, picks the empty state or the list, and
 * notifies the adapter. UserListAdapter walks the followed, unfollowed and contact sections in
 * that order, each non-empty one led by a header row, to map a list position to a row type and an
 * item.
 */
package cn.talvivan.android.chat;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.ItemList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserResultActivity extends BaseActivity2 {
	
	private ListView resultList;
	private UserListAdapter adapter;
	EditText searchEdit;
	TalvivanApi searchRequester;
	String keyword;
	private View  emptyView;
	private TextView emptyText;
	private View backButton;
	private View searchButton;
	/**
	 * Rebuilt from each search reply: users with follow status 1 go in followedUsers and all
	 * others go in unfollowedUsers.
	 */
	private List<User> followedUsers;
	private List<User> unfollowedUsers;
	/**
	 * Replaced on each reply by the contacts read from the phone; the adapter shows it as the
	 * third section.
	 */
	private ItemList<PhoneContacter> contacts;
	private LayoutInflater inflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_search_user_result);
		initBase();
		searchRequester = new TalvivanApi(context);
		inflater = LayoutInflater.from(context);
		// The lists exist before initViews sets the adapter, because getCount reads all three.
		followedUsers = new ArrayList<User>();
		unfollowedUsers = new ArrayList<User>();
		contacts = new ItemList<PhoneContacter>();
		initViews();
		// Needs initViews first, since it touches emptyView and resultList; the screen starts on
		// the empty view.
		showEmptyState();
	}

	private void initViews() {
		resultList = (ListView) findViewById(R.id.search_user_result_list);
		adapter = new UserListAdapter();
		resultList.setAdapter(adapter);
		emptyView = findViewById(R.id.search_user_empty_view);
		emptyText = (TextView) findViewById(R.id.empty_text);
		searchEdit = (EditText) findViewById(R.id.user_search_edit);
		backButton = findViewById(R.id.search_user_header_left);
		backButton.setOnClickListener(new BackClickListener(this));
		searchButton = findViewById(R.id.search_user_search_view);
		searchButton.setOnClickListener(new SearchClickListener(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		// Posted on a Handler for the current thread, so ShowKeyboardRunnable runs after the delay
		// rather than during onCreate.
		new Handler().postDelayed(new ShowKeyboardRunnable(this), 550);
	}
	
	/** The search reply, shown in the result sections. */
	final void onSearchResult(JSONObject obj) throws JSONException {
		handleSearchResponse(obj);
	}

	/** The phone contacts shown under the users: those whose name or number holds the keyword. */
	final void keepMatchingContacts() {
		// Removal goes through the iterator so entries can be dropped while walking. A null
		// keyword removes every contact. Otherwise the test is a case-sensitive substring match,
		// so keyword 138 keeps a contact whose telephone is 13800001111.
		java.util.Iterator<PhoneContacter> it = contacts.iterator();
		while (it.hasNext()) {
			PhoneContacter contacter = it.next();
			if (keyword == null || !(contacter.getName().contains(keyword)
					|| contacter.getTelephone().contains(keyword))) {
				it.remove();
			}
		}
	}

	final void performSearch() {
		CommonUtils.hideKeyboardFromView(searchEdit);
		// This local shadows the keyword field, and the field is updated only when the trimmed
		// input is non-empty. Empty input only shows a toast and leaves earlier results in place.
		String keyword = searchEdit.getText().toString().trim();
		if(!TextUtils.isEmpty(keyword)) {
			showResultList();
			this.keyword = keyword;
			requestSearch(keyword);
		} else {
			CommonUtils.showToast(context, "搜索内容不能为空");
		}
	}
	private void showEmptyState() {
		emptyView.setVisibility(View.VISIBLE);
		resultList.setVisibility(View.GONE);
	}
	private void showResultList() {
		emptyView.setVisibility(View.GONE);
		resultList.setVisibility(View.VISIBLE);
	}
	private void requestSearch(String keyword) {
		// The reply goes to a SearchResponseListener built with this activity.
		searchRequester.searchRecommend(1, keyword, "", new SearchResponseListener(this));
	}
	private void handleSearchResponse(JSONObject obj) throws JSONException {
		// A null reply leaves the lists and the views unchanged.
		if(obj != null) {
			followedUsers.clear();
			unfollowedUsers.clear();
			JSONArray array = obj.getJSONArray("UserWrapperList");
			List<User> users = User.parseWrapperList(array);
			for(User user : users) {
				// Only status 1 counts as followed; any other value lands in unfollowedUsers.
				if(user.getFollowStatus() == 1) {
					followedUsers.add(user);
				} else {
					unfollowedUsers.add(user);
				}
			}
			ContactsLoadListener listener = new ContactsLoadListener(this);
			// Contacts are read again on every reply and are not filtered by keyword here; they
			// then get a load listener built with this activity.
			contacts = CommonUtils.readPhoneContacts(context);
			contacts.setLoadListener(listener);
			// The empty state is chosen only when all three sections are empty; for example, 0
			// users and 5 contacts still shows the list.
			if(followedUsers.size() == 0 && unfollowedUsers.size() == 0 && contacts.size() == 0) {
				emptyText.setText(R.string.empty_view_user_search);
				showEmptyState();
			} else {
				emptyText.setText(R.string.user_search_hint);
				showResultList();
			}
			// Notified after the lists are replaced, so the adapter recomputes counts and
			// positions from them.
			adapter.notifyDataSetChanged();
		}
	}
	class UserListAdapter extends BaseAdapter {
		/**
		 * Row types returned by getItemViewType; all headers share one type, whatever section they
		 * lead.
		 */
		public static final int TYPE_FOLLOWED_USER = 0;
		public static final int TYPE_UNFOLLOWED_USER = 1;
		public static final int TYPE_CONTACT = 2;
		public static final int TYPE_HEADER = 3;
		/**
		 * Header labels, returned by getItem for a section's header row and shown as its text.
		 */
		public static final String FOLLOWED_HEADER_TEXT = "已关注";
		public static final String UNFOLLOWED_HEADER_TEXT = "未关注";
		public static final String CONTACTS_HEADER_TEXT = "通讯录好友";
		/**
		 * Holder of the row bound most recently; getView reassigns it on every user or contact
		 * row.
		 */
		ViewHolder holder;
		@Override
		public int getViewTypeCount() {
			return 6;
		}
		// Rows are laid out as sections (followed, unfollowed, contacts), each non-empty one led by a header row
		@Override
		public int getItemViewType(int position) {
			// count is the position of the current section's first row. Example with 2 followed
			// users, 0 unfollowed users and 3 contacts: 0 is a header, 1-2 are followed users, 3
			// is a header and 4-6 are contacts.
			int count = 0;
			if(!followedUsers.isEmpty()) {
				if(position - count == 0) {
					return TYPE_HEADER;
				}
				count += 1;
				if(position - count >= 0 && position - count <= followedUsers.size() - 1) {
					return TYPE_FOLLOWED_USER;
				}
				count += followedUsers.size();
			}
			if(!unfollowedUsers.isEmpty()) {
				if(position - count == 0) {
					return TYPE_HEADER;
				}
				count += 1;
				if(position - count >=0 && position - count <= unfollowedUsers.size() - 1) {
					return TYPE_UNFOLLOWED_USER;
				}
				count += unfollowedUsers.size();
			}
			if(!contacts.isEmpty()) {
				if(position - count == 0) {
					return TYPE_HEADER;
				}
				count += 1;
				if(position - count >= 0 && position - count <= contacts.size() - 1) {
					return TYPE_CONTACT;
				}
				count += contacts.size();
			}
			// A position past the last section falls back to TYPE_FOLLOWED_USER.
			return TYPE_FOLLOWED_USER;
		}
		@Override
		public int getCount() {
			// Each non-empty section adds its size plus one header, so 2, 0 and 3 give 3 + 0 + 4 =
			// 7 rows.
			int count = 0;
			if(followedUsers.size() != 0) {
				count += followedUsers.size() + 1;
			}
			if(unfollowedUsers.size() != 0) {
				count += unfollowedUsers.size() + 1;
			}
			if(contacts.size() != 0) {
				count += contacts.size() + 1;
			}
			return count;
		}
		@Override
		public Object getItem(int position) {
			// Walks the sections the same way as getItemViewType, so the header text, User or
			// PhoneContacter returned matches the type reported for the same position.
			int count = 0;
			if(followedUsers.size() != 0) {
				if(position - count == 0) {
					return FOLLOWED_HEADER_TEXT;
				}
				count += 1;
				if(position - count >= 0 && position - count <= followedUsers.size() - 1) {
					return followedUsers.get(position - count);
				}
				count += followedUsers.size();
			}
			if(unfollowedUsers.size() != 0) {
				if(position - count == 0) {
					return UNFOLLOWED_HEADER_TEXT;
				}
				count += 1;
				if(position - count >= 0 && position - count <= unfollowedUsers.size() - 1) {
					return unfollowedUsers.get(position - count);
				}
				count += unfollowedUsers.size();
			}
			if(contacts.size() != 0) {
				if(position - count == 0) {
					return CONTACTS_HEADER_TEXT;
				}
				count += 1;
				if(position - count >= 0 && position - count <= contacts.size() - 1) {
					return contacts.get(position - count);
				}
			}
			// Positions past the last row get null.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			int viewType = getItemViewType(position);
			if(viewType == TYPE_HEADER) {
				// Header rows are inflated again on every call instead of reusing convertView.
				convertView = inflater.inflate(R.layout.add_friend_follow_text, parent, false);
				TextView headerText = (TextView) convertView.findViewById(R.id.user_list_header_text);
				String headerStr = (String) getItem(position);
				if(headerStr != null) {
					headerText.setText(headerStr);
				}
			} else if(viewType == TYPE_FOLLOWED_USER || viewType == TYPE_UNFOLLOWED_USER) {
				if(convertView == null) {
					convertView = inflater.inflate(R.layout.item_add_friend, parent, false);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Avatar and name are cleared first, so a recycled row does not keep the previous
				// item's picture or name.
				resetHolder(holder);
				final User user = (User) getItem(position);
				convertView.setOnClickListener(new UserItemClickListener(this, user));
				if(!TextUtils.isEmpty(user.getAvatarUrl())) {
					TalvivanUtil.loadImage(holder.avatar, user.getAvatarUrl());
				} else {
					holder.avatar.setImageResource(R.drawable.default_avatar);
				}
				holder.nameText.setText(user.getNick());
				holder.inviteText.setVisibility(View.INVISIBLE);
				holder.followText.setVisibility(View.VISIBLE);
				// Followed users get a selected label with no click listener; other users get a
				// FollowClickListener for this user.
				if(user.getFollowStatus() == 1) {
					holder.followText.setSelected(true);
					holder.followText.setText(R.string.already_followed);
					holder.followText.setOnClickListener(null);
				} else {
					holder.followText.setSelected(false);
					holder.followText.setText(R.string.follow);
					holder.followText.setOnClickListener(new FollowClickListener(this, user));
				}
			} else if(viewType == TYPE_CONTACT) {
				if(convertView == null) {
					convertView = inflater.inflate(R.layout.item_add_friend, parent, false);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				resetHolder(holder);
				final PhoneContacter contacter = (PhoneContacter) getItem(position);
				// Contact rows drop any row click listener and rely on the invite label's
				// listener.
				convertView.setOnClickListener(null);
				holder.nameText.setText(contacter.getName());
				holder.avatar.setImageResource(R.drawable.default_avatar);
				holder.inviteText.setVisibility(View.VISIBLE);
				holder.followText.setVisibility(View.INVISIBLE);
				if(contacter.isInvited()) {
					holder.inviteText.setSelected(true);
					holder.inviteText.setText(R.string.already_invited);
				} else {
					holder.inviteText.setSelected(false);
					holder.inviteText.setText(R.string.invite);
				}
				
				// The invite listener is set whether or not the contact was already invited.
				holder.inviteText.setOnClickListener(new InviteClickListener(this, contacter));
			}
			return convertView;
		}
		class ViewHolder {
			@InjectView(R.id.item_addfriend_avatar) CircularImage avatar;
			@InjectView(R.id.item_addfriend_name) TextView nameText;
			@InjectView(R.id.item_addfriend_follow) TextView followText;
			@InjectView(R.id.item_addfriend_invite) TextView inviteText;
			private ViewHolder(View view) {
				// Binds the four fields from view through the matching view injector.
				ButterKnife.inject(ViewHolder.this, view);
			}
		}
		/**
		 * Restores the default avatar and an empty name before a row is rebound.
		 */
		private void resetHolder(ViewHolder holder) {
			holder.avatar.setImageResource(R.drawable.default_avatar);
			holder.nameText.setText("");
		}
	}
}
