/*
 * Shows a paged, pull-to-refresh list of notifications, fetching the photo-notify feed or the
 * general notify feed depending on the type extra. onCreate builds the list and posts a delayed
 * refresh. The refresh listener clears the paging cursor orderStr and calls requestList, while
 * load-more reuses the cursor the server last returned. A reply is ignored unless it answers the
 * latest request. handleResponse then merges rows, skipping ids already seen, updates the adapter
 * and saves the next cursor, and a red-dot fetch follows that stores the counts app-wide and
 * broadcasts the update.
 */
package cn.talvivan.android.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talvivan.callback.JsonCallback;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.android.controller.NotifyController;
import cn.talvivan.api.TalvivanApi;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.model.Message2;
import cn.talvivan.model.UserStats;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.LogUtil;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInformActivity extends SimpleSubpageActivity {

	/**
	 * Values for the type extra. Any value other than TYPE_MESSAGE is handled as the notify list.
	 */
	public static final int TYPE_NOTIFY = 0;
	public static final int TYPE_MESSAGE = 1;
	
    private static final String EXTRA_TYPE = "type";
    
    private int type;

	protected PullToRefreshRecyclerView refreshList;

	private TalvivanApi userApi;

	/**
	 * Paging cursor sent with every request. When it is empty, handleResponse replaces the list
	 * instead of appending to it. After each handled response it is overwritten with the server's
	 * OrderStr.
	 */
	private String orderStr = "";

	/**
	 * Bumped on every request. A callback whose captured number is no longer current is ignored,
	 * so an older page cannot land after a newer refresh.
	 */
	private int requestSeq = 0;

	private List<Message2> items = new ArrayList<>();
	
	/**
	 * Nuid values already present in items, used to drop duplicates across pages. It is cleared
	 * together with items on a first-page load.
	 */
	private HashSet<String> seenIds = new HashSet<>();
	private LoadMoreAdapter listAdapter;
	private NotifyAdapter notifyAdapter;
	
	private LocalBroadcastManager broadcastManager;
	
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, UserInformActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
		context.startActivity(intent);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup happens inside this check, including refreshList, userApi and
		// broadcastManager, and later methods use these fields without checking them again.
		if (null != getIntent()) {
            type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_NOTIFY);
            if (type == TYPE_MESSAGE) {
                setTitleText("消息列表");
            }else{
                setTitleText("通知");
            }
		    setContentLayout(R.layout.fragment_home_base);
            findViewById(R.id.base_container).setBackgroundResource(R.color.base_backgroud);
            setupList();
            userApi = new TalvivanApi(context);
            broadcastManager = LocalBroadcastManager.getInstance(this);
            // start pull refresh after init
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    refreshDelayed();
                }
            });
        }
	}
	
	private void setupList() {
		refreshList = (PullToRefreshRecyclerView) findViewById(R.id.fragment_common_list);
		notifyAdapter = new NotifyAdapter(context, items);
		RecyclerView recyclerView = (RecyclerView) refreshList.getRefreshableView();
		recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		listAdapter = new LoadMoreAdapter(this, notifyAdapter);
		recyclerView.setAdapter(listAdapter);
		DividerDecoration divider = new DividerDecoration(this);
		divider.setDividerColor(getResources().getColor(R.color.divider_line));
		// Rows get an 80 dp start inset on the divider.
		divider.setPaddingStartDp(80);
		divider.setDividerHeight(1);
		recyclerView.addItemDecoration(divider);
		// With no item animator, the change and range-insert notifications redraw rows without
		// animation.
		recyclerView.setItemAnimator(null);
		refreshList.setScrollingWhileRefreshingEnabled(true);
		// Only pull-from-start is enabled; further pages come through the onLoadMore callback
		// instead.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshList.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing the cursor before the request makes handleResponse treat the reply as a
				// first page. The load-more wrapper is reset before that new first page is
				// requested.
				orderStr = "";
				listAdapter.reset();
				requestList();
			}

			@Override
			public void onLoadMore() {
				// stopLoading in the response callback ends the load-more state that was
				// started here.
				if (listAdapter.canLoadMore()) {
					requestList();
					listAdapter.startLoading();
				}
			}
		});
	}
	
	private void requestList() {
		// Example: a refresh (seq 3) fired while a load-more (seq 2) is still in flight leaves
		// requestSeq at 3. The load-more reply then sees 2 != 3 and returns without touching the
		// list or either indicator.
		final int seq = ++requestSeq;
		JsonCallback cb = new JsonCallback() {
			@Override
			public void onResponse(int code, JSONObject json, String exception) throws JSONException {
				if (seq != requestSeq) {
					return;
				}
				// Both indicators stop on any current reply, including error codes, so a failed
				// request leaves neither one spinning.
				refreshList.onRefreshComplete();
				listAdapter.stopLoading();
				// Only code 0 changes the list, and the red-dot fetch runs only after a successful
				// page.
				if (code == 0) {
					handleResponse(json);
                    loadRedDot();
				}
			}
		};
        // Both feeds use the same cursor and callback; only the endpoint depends on type.
        if (type == TYPE_MESSAGE){
            userApi.getPhotoNotifyList(orderStr, cb);
        }else{
            userApi.getNotifyList(orderStr, cb);
        }
    }

    /**
     * Carries the NotifyController built when the row is created, so binding reuses it for each
     * new item.
     */
    class NotifyViewHolder extends RecyclerView.ViewHolder {
        NotifyController controller;
        public NotifyViewHolder(View view) {
            super(view);
        }
    }

	class NotifyAdapter extends BaseRecyclerAdapter<Message2> {

		private LocalBroadcastManager broadcastManager;

		private BroadcastReceiver receiver;
		
		/**
		 * The receiver is built here but registered only while the adapter is attached to a
		 * RecyclerView.
		 */
		public NotifyAdapter(Context context, List<Message2> items) {
			super(context, items);
			broadcastManager = LocalBroadcastManager.getInstance(context);

			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					if ("intent_user_followed_changed"
							.equals(intent.getAction()) && intent.getStringExtra("extra_user_id") != null) {
						for (int i = 0; i < getItemCount(); i++) {
							Message2 item = items.get(i);
						}
					}
				}
			};
		}

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(UserInformActivity.this) .inflate(R.layout.notify_list_item, parent, false);
            NotifyViewHolder holder = new NotifyViewHolder(itemView);
            holder.controller = new NotifyController(context, itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        	// Everything shown in the row is delegated to the holder's controller.
        	Message2 notify = (Message2) getItem(position);
            ((NotifyViewHolder)holder).controller.bindNotify(notify);
        }

        @Override
		public void onAttachedToRecyclerView(RecyclerView recyclerView) {
			super.onAttachedToRecyclerView(recyclerView);

			// Registering on attach and unregistering on detach ties the receiver's lifetime to
			// the list's lifetime.
			BroadcastHelper.registerReceiver(broadcastManager, receiver,
                    new String[]{"intent_user_followed_changed"});
		}

		@Override
		public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
			super.onDetachedFromRecyclerView(recyclerView);

			if (receiver != null) {
				broadcastManager.unregisterReceiver(receiver);
			}
		}
		
		private void refreshItem(int position) {
			int listPosition = listAdapter.toOuterPosition(position);
			listAdapter.notifyItemChanged(listPosition);
		}
	}

    

	/**
	 * Relies on orderStr still holding the cursor that was sent, because it chooses between
	 * replacing and appending before the cursor is overwritten at the end.
	 */
	private void handleResponse(JSONObject result) throws JSONException {
		if (items != null) {
			if (orderStr.isEmpty()) {
				items.clear();
				seenIds.clear();
			}
			
			// After a first-page clear originalSize is 0, so an empty first page also reaches
			// showNoMore.
			int originalSize = items.size();
			LogUtil.json("UserInform", result);
			List<Message2> itemList = CommonUtils.parseList(result.optString("NotifyWrapperList"), Message2.class);
			// skip notifications that are already in the list
			for (int i = 0; i < itemList.size(); i++) {
				Message2 item = itemList.get(i);
				if (!seenIds.contains(item.getNuid())) {
					items.add(item);
					seenIds.add(item.getNuid());
				}
			}

			// A page that adds no new unique ids ends paging. For example, a page of 20 whose ids
			// were all seen before calls showNoMore even though the server returned data.
			if (items.size() == originalSize) {
				listAdapter.showNoMore();
			}

			// A first page rebinds every row because the old rows were cleared; a later page
			// announces only the appended range.
			if (orderStr.isEmpty()) {
				listAdapter.notifyDataSetChanged();
			} else {
				// Appended rows start at originalSize, mapped through toOuterPosition. The count
				// is the number actually added: 20 rows before and 35 after inserts 15.
				listAdapter.notifyItemRangeInserted(
						listAdapter.toOuterPosition(originalSize), items.size()
								- originalSize);
			}

            if (orderStr.isEmpty()) {
                if (items.size() == 0) {
                }
            } else {
                // Only a later page that added nothing shows the no-more toast.
                if (items.size() == originalSize) {
                    CommonUtils.showToastRes(context, R.string.no_more);
                }
            }

            // getString throws JSONException if OrderStr is absent; by then the list has already
            // been updated.
            orderStr = result.getString("OrderStr");
            
            // Resets the app-wide notify count once a page has been handled.
            TalvivanApp.getInstance().setNotifyCount(0);
		}
	}
	
	private void refreshDelayed() {
		// The Handler uses the looper of the calling thread, which is the main thread here because
		// onCreate posts this call to the decor view. The refresh state starts 550 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshList.setRefreshing();
			}
		}, 550);
	}
	
	/**
	 * Does nothing until setupList has assigned refreshList.
	 */
	public void scrollToTop() {
		if (refreshList != null) {
		    ((RecyclerView)refreshList.getRefreshableView()).smoothScrollToPosition(0);
		}
	}

    private void loadRedDot(){
        userApi.getRedDot(new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject result, String exception) throws JSONException {
                if (code == 0){
                    // The whole reply is mapped onto UserStats with Gson. It is logged field by
                    // field, stored through TalvivanApp, and then announced with a local
                    // broadcast.
                    UserStats redDotInfo = new Gson().fromJson(result.toString(), UserStats.class);
                    LogUtil.e("RedDot", "FocusNum:"+redDotInfo.getFocusNum());
                    LogUtil.e("RedDot", "FocusContent:"+redDotInfo.getFocusContent());
                    LogUtil.e("RedDot", "FocusTime:"+redDotInfo.getFocusTime());
                    LogUtil.e("RedDot", "NotifyNum:"+redDotInfo.getNotifyNum());
                    LogUtil.e("RedDot", "NotifyContent:"+redDotInfo.getNotifyContent());
                    LogUtil.e("RedDot", "NotifyTime:"+redDotInfo.getNotifyTime());
                    LogUtil.e("RedDot", "MsgNum:"+redDotInfo.getMsgNum());
                    LogUtil.e("RedDot", "MyselfNum:"+redDotInfo.getMyselfNum());
                    
                    TalvivanApp.setRedDotInfo(redDotInfo);
                    
                    BroadcastHelper.sendReddotUpdated(broadcastManager);
                }
            }
        });
    }

}
