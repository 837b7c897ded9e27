/*
 * Lets the user search plans by keyword, page through the results and send the chosen one back to
 * the screen that opened it. Typing only stores the text. A search runs when the header's right
 * menu posts searchRunnable, which clears the paging cursor and calls loadPlans. Each reply adds
 * to the plans list shared by ActivListAdapter and the LoadMoreAdapter wrapped around it, and
 * stores the server's OrderStr as the cursor for the next page. Scrolling down to the last fully
 * visible row asks for that next page, and confirm puts the selected plan's fields into the
 * result.
 */
package cn.talvivan.android.tourpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.BaseActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.ActivListAdapter;
import cn.talvivan.api.HomeApi;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectLinkedPlanActivity extends BaseActivity implements TextWatcher {
	HomeApi planApi;
	
	private RecyclerView recyclerView;
	private ActivListAdapter adapter;
	private LoadMoreAdapter loadMoreAdapter;
	/**
	 * Backing list shared with adapter. It is changed in place and cleared only when a successful
	 * reply arrives while orderStr is empty.
	 */
	private List<ActivityDetail> plans = new ArrayList<>();
	/**
	 * Paging cursor sent with each search. Empty means the next reply is a first page and replaces
	 * the list.
	 */
	private String orderStr = "";
	private ProgressBar progressBar;
	private Handler handler;
	private EditText searchEdit;
	/**
	 * Latest text of the search field. It is read only when searchRunnable runs, not on each
	 * keystroke.
	 */
	private String keyword = "";
	private View emptyView;
	
	/**
	 * Uses request code 518, so the caller's onActivityResult must check that code to read the
	 * plan extras.
	 */
	public static void start(Activity from) {
        Intent intent = new Intent(from, SelectLinkedPlanActivity.class);
        from.startActivityForResult(intent, 518);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.title_activity_link_plan);
		planApi = new HomeApi(this);
		handler = new Handler();
	
		setContentView(R.layout.activity_select_linked_commercial_plan);
		searchEdit = (EditText)findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(this);
		
		recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
		progressBar = (ProgressBar)findViewById(R.id.progress);
		emptyView = findViewById(R.id.empty);
		
		// Must run before any search, because loadPlans, its callback and searchRunnable all use
		// adapter and loadMoreAdapter.
		setupRecyclerView(recyclerView);
		
		findViewById(R.id.header_left_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		((Button) findViewById(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityDetail plan = adapter.getSelectedItem();
				
				// The starting intent is reused as the result. With no selection it still returns
				// RESULT_OK, but without plan extras, so the caller must check that the extras are
				// present.
				Intent i = getIntent();
				if (plan != null) {
					i.putExtra("extra_plan_guid", plan.getActivity().getAuid());
					i.putExtra("extra_plan_declaration", plan.getActivity().getTitle());
					i.putExtra("extra_plan_location", plan.getCellPlace());
				}
				setResult(RESULT_OK, i);
				finish();
			}
		});
		
		findViewById(R.id.header_right_menu).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handler.post(searchRunnable);
			}
		});
		
	}
	
	/**
	 * An empty keyword shows the empty view without a request. Otherwise the cursor and footer are
	 * reset first, so the reply replaces the earlier results.
	 */
	private Runnable searchRunnable = new Runnable() {
		@Override
		public void run() {
			if (keyword.isEmpty()) {
				showEmptyState();
			} else {
				orderStr = "";
				loadMoreAdapter.reset();
				loadPlans();
			}
		}
	};
	
	private void loadPlans() {
		progressBar.setVisibility(View.VISIBLE);
		showPlanList();
		
		ArrayList<String> blackTagList = new ArrayList<String>();
		int needCommercial = 0;
		
        // Sends the keyword with an empty tag list, needCommercial 0 and the current cursor. The
        // spinners are stopped for any response code, and a non-zero code leaves the list
        // unchanged.
        planApi.searchTextActivities(keyword, blackTagList, needCommercial, orderStr, new JsonCallback() {
            @Override
            public void onResponse(int responseCode, JSONObject data, String info) throws JSONException {
                progressBar.setVisibility(View.INVISIBLE);
                loadMoreAdapter.stopLoading();
            	if (responseCode == 0) {
            		// Example: searching "a" returns 10 plans and OrderStr "x". A scroll then
            		// sends "x", and its 10 plans are added after the first ones, giving 20.
            		if (orderStr.isEmpty()) {
            			plans.clear();
            		}
            		int previousSize = plans.size();
            		
            		// A reply without ActivWrapperList counts as an empty page.
            		List<ActivityDetail> planList = data.has("ActivWrapperList") ?
                            CommonUtils.parseList(data.getString("ActivWrapperList"), ActivityDetail.class) : new ArrayList<ActivityDetail>();
					
					for (ActivityDetail plan : planList) {
						plans.add(plan);
					}
					
					// No plans were added by this reply, so the footer stops offering more.
					if (plans.size() == previousSize) {
						loadMoreAdapter.showNoMore();
					}
					// If the reply has no OrderStr, the old cursor is kept and the next page
					// request sends it again.
					if (data.has("OrderStr")) {
						orderStr = data.optString("OrderStr");
					}
					if (plans.size() == 0) {
						showEmptyState();
					} else {
						// The selection is cleared on every non-empty reply, including added
						// pages.
						adapter.setSelectedPosition(-1);	
						loadMoreAdapter.notifyDataSetChanged();
					}
					
					CommonUtils.hideKeyboard(SelectLinkedPlanActivity.this);
            	}
            }
        });
	}
	
	protected void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        DividerDecoration divider = new DividerDecoration(this);
        divider.setDividerHeight(12);
        recyclerView.addItemDecoration(divider);
        
        adapter = new ActivListAdapter(this, plans);
        loadMoreAdapter = new LoadMoreAdapter(this, adapter);
        adapter.setRecyclerView(loadMoreAdapter);
        recyclerView.setAdapter(loadMoreAdapter);
        
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrolledDown = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // A page is loaded only when scrolling settles, the last item is fully visible and
                // the last movement was downward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount()-1 && scrolledDown){
                    if (loadMoreAdapter.canLoadMore()) {
                        loadPlans();
                        loadMoreAdapter.startLoading();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the sign of the latest scroll is kept. A stop or an upward scroll clears
                // the flag, so a list too short to scroll never loads more from here.
                if (dy > 0) {
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
            }
        });
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable editable) {
		keyword = editable.toString();
	}
	
	/**
	 * Hides the list entirely. showPlanList below makes the empty view INVISIBLE rather than GONE.
	 */
	private void showEmptyState() {
		recyclerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}
	private void showPlanList() {
		recyclerView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.INVISIBLE);
	}
	
	
}
