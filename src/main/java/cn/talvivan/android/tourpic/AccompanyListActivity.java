/*
 * A screen for choosing who accompanied a tour picture, with followed users and phone contacts
 * shown as two expandable groups. onCreate sets the header and layout, binds the list, then passes
 * the PhoneNum extra to initAccompanyData. That method parses the extra into a set of phone
 * numbers, reads the device contacts and adds a search header. It then builds one adapter over
 * these shared collections and starts a contact-list request behind a loading indicator. The
 * search watcher, group click listener and request callback all receive the activity and work
 * through its fields.
 */
package cn.talvivan.android.tourpic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.AccompanyListAdapter;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.ItemList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccompanyListActivity extends BaseActivity2 {
	@InjectView(R.id.user_list) ExpandableListView mList;

	ItemList<User> userList;
	ItemList<PhoneContacter> contactList;
	/**
	 * Numbers parsed from the PhoneNum extra. Because it is a set, a number listed twice is kept
	 * once.
	 */
	HashSet<String> phoneNumbers;
	List<String> groupTitles;
	AccompanyListAdapter adapter;
	
	private EditText searchEdit;
	
	String filterText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderTitle(R.string.sgin_with_who);
        this.setHeaderRightButton(R.string.finish, new FinishClick(AccompanyListActivity.this));
        this.setContentLayout(R.layout.activity_tour_pic_accompany_list);
        // Injection must happen before initAccompanyData, which uses mList.
        ButterKnife.inject(AccompanyListActivity.this);
        initAccompanyData(getIntent().getExtras().getString("PhoneNum"));
	}

	private void initSearchHeader() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View searchView = inflater.inflate(R.layout.include_search_text, null, false);
		// This runs inside initAccompanyData before setAdapter, because older ListView versions
		// reject headers added after an adapter is set.
		mList.addHeaderView(searchView);
		searchEdit = (EditText) searchView.findViewById(R.id.search_edittext);
		ContactSearchFilter contactSearchFilter = new ContactSearchFilter(AccompanyListActivity.this);
		ContactSearchCallback contactSearchCallback = new ContactSearchCallback(AccompanyListActivity.this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(AccompanyListActivity.this, contactSearchFilter, contactSearchCallback));
	}
	
	private void initAccompanyData(String accompanyData) {
		userList = new ItemList<User>();
		contactList = new ItemList<PhoneContacter>();
		phoneNumbers = new HashSet<String>();
        
        // The literal text "null" is treated like a missing extra, so a serialized null leaves the
        // set empty.
        if (accompanyData != null && !accompanyData.isEmpty() && accompanyData.compareTo("null") != 0)
        {
			try
			{
				JSONArray jsonArray = new JSONArray(accompanyData);
				for (int i=0; i< jsonArray.length(); i++)
				{
					JSONObject tempObj = jsonArray.getJSONObject(i);
					// optString returns a default instead of throwing when Phone is missing, so
					// one incomplete entry does not stop the loop.
					String phoneNum = tempObj.optString("Phone");
					phoneNumbers.add(phoneNum);
				}
			} catch (JSONException e)
			{
				// A parse error stops reading at the element that failed. Numbers already added
				// stay in the set and the rest of the screen is still built.
				Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
			}
        }
        // This replaces the empty contact list created above with the device contacts.
        contactList = CommonUtils.readPhoneContacts(AccompanyListActivity.this);
        
        groupTitles = new ArrayList<String>();
        groupTitles.add(getResources().getString(R.string.follow_users));
        groupTitles.add(getResources().getString(R.string.contact_friends));
        initSearchHeader();
		adapter = new AccompanyListAdapter(getApplicationContext(), userList, contactList, phoneNumbers, groupTitles);
		mList.setAdapter(adapter);
		// Both groups start expanded. Group 0 is the followed-users title and group 1 is the
		// contacts title, matching the order in which groupTitles was filled.
		mList.expandGroup(0);
		mList.expandGroup(1);
		mList.setOnGroupClickListener(new GroupClickListener(AccompanyListActivity.this));
		
		TalvivanApi contactApi = new TalvivanApi(AccompanyListActivity.this);
        showLoading();
        // userList is still empty when it reaches the adapter. The request callback is given the
        // activity, which holds that list.
        contactApi.getContactTalvivanList("", new ContactLoadCallback(AccompanyListActivity.this));
	}
}
