/*
 * Shows a two-column staggered feed of photo posts, filled page by page from the photo API, with
 * pull-down to reload and load-more at the end. Each reply carries a cursor string (orderStr) that
 * is sent with the next request. refresh clears the cursor together with the list and the set of
 * seen post ids, so the next reply is treated as a first page. Replies are merged into photoList,
 * which the inner adapter reads directly, and posts whose id was already seen are skipped. Each
 * row's like button calls the API and broadcasts the new state locally; attached adapters listen
 * for that broadcast and update matching rows.
 */
package cn.talvivan.android.tourpic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.BaseFragment;
import cn.talvivan.android.R;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.ScaleImageView;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.customui.loadmore.DividerDecoration;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.callback.JsonCallback;
import cn.talvivan.model.Post;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.User;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TourPicSquareListFragment extends BaseFragment {

	View rootView;
	private PullToRefreshRecyclerView pullRefreshView;
    private MyAdapter adapter;
    /**
     * Wraps adapter to add the load-more footer; this is the adapter set on the RecyclerView, so
     * change notifications go through it.
     */
    private LoadMoreAdapter wrapperAdapter;

	/**
	 * Shared by reference with MyAdapter, which reads its rows from this list; it must stay the
	 * same instance for appended items to show.
	 */
	private List<FeedItem> photoList;

	private PhotoApi photoApi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tour_pic_square_list, container, false);
		ButterKnife.bind(this, rootView);
		photoApi = new PhotoApi(getActivity());
		photoIds = new HashSet<>();
		pullRefreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.square_pic_list);
		photoList = new ArrayList<>();

		setupRecyclerView();

		return rootView;
	}

    /**
     * 如果数据为空，则主动+下拉刷新
     */
	private void startRefreshIfEmpty() {
	    if (photoList.size() <= 0) {
		    // The Handler is tied to the calling thread's looper, so setRefreshing runs there 550
		    // ms later.
		    new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
			        pullRefreshView.setRefreshing();
			    }
		    }, 550);
	    }
	}

	/**
	 * Post ids already in photoList; used to drop duplicates when a new page overlaps earlier
	 * ones, and cleared together with the list on refresh.
	 */
	HashSet<String> photoIds;
	/**
	 * Shared reply handler: it always ends the pull-down spinner and the load-more footer first,
	 * so a failed request also leaves the list idle; only code 0 stores the reply and appends it.
	 */
	private JsonCallback responseListener = new JsonCallback() {
		@Override
		public void onResponse(int code, JSONObject result, String errorMsg) throws JSONException {
            pullRefreshView.onRefreshComplete();
            wrapperAdapter.stopLoading();

			if (code == 0) {

                // The raw page is kept so onSaveState and onActivityCreated can rebuild the list
                // from it; only the most recent page is kept, not the whole list.
                dataKey = result.toString();

				appendPhotos(result);

			}
		}
	};

	/**
	 * Appends the posts of one page in order, skipping any whose id is already in photoIds, then
	 * reads the next cursor. Example: with 20 rows shown and a page of 20 in which 3 repeat, 17
	 * rows are added at positions 20 to 36 and notifyItemRangeInserted(20, 17) is sent.
	 */
	private void appendPhotos(JSONObject response) throws JSONException {

        List<FeedItem> tempList = CommonUtils.parseList(response.optString("PhotoWrapperList"), FeedItem.class);

        // Size before appending; this is the start position of the inserted range.
        int all = photoList.size();
        int num = 0;
        for (int i = 0; i < tempList.size(); i++) {
            if (!photoIds.contains(tempList.get(i).getPhoto().getPuid())) {
                photoList.add(tempList.get(i));
                photoIds.add(tempList.get(i).getPhoto().getPuid());
                num++;
            } else {
                LogUtil.e("square", "alreay contain");
            }

        }
        LogUtil.e("square", all + "," + num);

        // At this point orderStr is still the cursor this page was requested with, because it is
        // updated only after this block. Empty means a first page, which gets notifyDataSetChanged
        // because after refresh the whole list has been replaced.
        if (num > 0) {

            if (orderStr.isEmpty()) {
                wrapperAdapter.notifyDataSetChanged();
            } else {
                wrapperAdapter.notifyItemRangeInserted(all, num);
            }

        } else {
            // A page that adds nothing, whether it is empty or all duplicates, is taken as the end
            // of the feed.
            wrapperAdapter.showNoMore();
        }

		// If the reply has no OrderStr, the old cursor stays and the next load-more asks for the
		// same page again; its posts would then be dropped as duplicates.
		if (response.has("OrderStr")) {
			orderStr = response.optString("OrderStr");
		}
	}

	private void setupRecyclerView() {

		pullRefreshView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		DividerDecoration divider = new DividerDecoration(getActivity());
		divider.setDividerHeight(14);
		((RecyclerView) pullRefreshView.getRefreshableView()).addItemDecoration(divider);
        ((RecyclerView) pullRefreshView.getRefreshableView()).setItemAnimator(null);

		// Two vertical columns whose rows have independent heights, matching the per-item cover
		// height computed in onBindViewHolder.
		StaggeredGridLayoutManager layoutManager =
				new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

		((RecyclerView) pullRefreshView.getRefreshableView()).setLayoutManager(layoutManager);

		adapter = new MyAdapter(getActivity(), photoList);

		wrapperAdapter = new LoadMoreAdapter(getActivity(), adapter);

		((RecyclerView) pullRefreshView.getRefreshableView()).setAdapter(wrapperAdapter);

		pullRefreshView.setScrollingWhileRefreshingEnabled(true);

		pullRefreshView.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
	}

	/**
	 * Paging cursor from the last reply; empty means the next request fetches the first page.
	 * appendPhotos reads it to choose the kind of change notification.
	 */
	String orderStr = "";

	/**
	 * Binds FeedItem rows from the shared list and keeps rows in step with like changes made
	 * anywhere in the app, through a local broadcast.
	 */
	public class MyAdapter extends BaseRecyclerAdapter<FeedItem> {

		/**
		 * Cover height in pixels per adapter position, recorded once a cover bitmap has loaded and
		 * returned as the view type.
		 */
		private SparseIntArray itemTypes = new SparseIntArray();

        private LocalBroadcastManager broadcastManager;

		public MyAdapter(Context context, List<FeedItem> dataSet) {
			super(context, dataSet);
            broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		}

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        @Override
		public void onAttachedToRecyclerView(RecyclerView recyclerView) {
			super.onAttachedToRecyclerView(recyclerView);
			// The receiver listens only while the adapter is attached; onDetachedFromRecyclerView
			// removes the same receiver.
			BroadcastHelper.registerReceiver(broadcastManager, praiseReceiver,
					new String[]{"intent_tourpic_praise_changed"});
		}

		@Override
		public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
			super.onDetachedFromRecyclerView(recyclerView);
			if (praiseReceiver != null) {
                broadcastManager.unregisterReceiver(praiseReceiver);
			}
		}

        /**
         * Every view type inflates the same row layout, so the type value only affects how the
         * RecyclerView pools holders.
         */
        public MyViewHolder newViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_tour_pic_square_single, parent, false));
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final MyViewHolder viewHolder = (MyViewHolder) holder;

            final FeedItem photoWrapper = items.get(position);

            final Post photoInfo = photoWrapper.getPhoto();

            // Each post must have at least one photo URL; the first one is the cover.
            final String coverUrl = (String) photoInfo.getPhotoUrls().get(0);
            // Column width is the screen width minus CommonUtils.dipToPx(context, 20), halved.
            // Example: if that margin is 60 px on a 1080 px screen, the column is (1080 - 60) / 2
            // = 510 px.
            int realWidth = (context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dipToPx(context, 20)) / 2;
            // Posts without a stored size get 250 by 360, which also keeps the division below from
            // dividing by zero; the values are written into the post itself.
            if (photoInfo.getWidth() == 0 || photoInfo.getHeight() == 0) {
                photoInfo.setWidth(250);
                photoInfo.setHeight(360);
            }
            // The height keeps the post's aspect ratio at the column width, using integer
            // division: 360 * 510 / 250 = 734 px.
            int realHeight = photoInfo.getHeight() * realWidth / photoInfo.getWidth();

            viewHolder.coverImageView.setImageWidth(realWidth);
            viewHolder.coverImageView.setImageHeight(realHeight);
            // A placeholder and the cover URL as tag are set before loading, so a recycled row
            // does not show the previous post's image in the meantime.
            viewHolder.coverImageView.setImageResource(R.drawable.pic_loading_big);
            viewHolder.coverImageView.setTag(coverUrl);

            com.bumptech.glide.Glide.with(context)
                    .load(coverUrl)
                    .asBitmap()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                            // The row may have been rebound to another item since this load began.
                            if (!coverUrl.equals(viewHolder.coverImageView.getTag())) {
                                return;
                            }

                            // Once the real bitmap arrives, the height is recomputed from the
                            // bitmap's own ratio, which may differ from the stored size, and the
                            // result is recorded for getItemViewType.
                            int trueWidth = (context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dipToPx(context, 20)) / 2;
                            int trueHeight = resource.getHeight() * trueWidth / resource.getWidth();

                            viewHolder.coverImageView.setImageHeight(trueHeight);

                            viewHolder.coverImageView.setImageWidth(trueWidth);

                            viewHolder.coverImageView.setImageBitmap(resource);

                            itemTypes.put(position, trueHeight);
                        }
                    });

            // Posts of type 2 show the play icon; INVISIBLE rather than GONE keeps the row layout
            // the same for other posts.
            if (photoInfo.getType() == 2) {
                viewHolder.videoPlayView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.videoPlayView.setVisibility(View.INVISIBLE);
            }
            viewHolder.addressTextView.setText(photoInfo.getPlaceName());

            // Empty content hides the text view and clears its text, so a recycled row keeps
            // nothing from its last post.
            if (TextUtils.isEmpty(photoInfo.getContent())) {
                viewHolder.contentTextView.setVisibility(View.GONE);
                viewHolder.contentTextView.setText("");
            } else {
                viewHolder.contentTextView.setVisibility(View.VISIBLE);
                viewHolder.contentTextView.setText(photoInfo.getContent());
            }

            viewHolder.praiseView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without a login, the tap only opens the login screen.
                    if (!TalvivanUtil.isLoggedIn()) {
                        TalvivanUtil.openLogin(context);
                        return;
                    }
                    // Like type 1 means the user has liked the post, so a tap unlikes it; any
                    // other value likes it.
                    if (photoWrapper.getLikeType() == 1) {
                        photoApi.unlikePhoto(photoWrapper.getPhoto().getPuid(), new JsonCallback() {

                            @Override
                            public void onResponse(int code, JSONObject result, String errorMsg) throws JSONException {
                                if (code == 0) {
                                    LogUtil.json("delPhotoLike", result);
                                    com.google.gson.Gson gson = new com.google.gson.Gson();
                                    // In both branches the reply is parsed as a FeedItem, and its
                                    // like type, like list and like count replace the local ones.
                                    // The row therefore shows the server's state rather than a
                                    // locally toggled one.
                                    FeedItem resultWrapper = gson.fromJson(result.toString(),
                                            FeedItem.class);
                                    photoWrapper.setLikeType(resultWrapper.getLikeType());
                                    photoWrapper.getLikeList().clear();
                                    photoWrapper.getLikeList().addAll(resultWrapper.getLikeList());
                                    photoInfo.setLikeNum(resultWrapper.getPhoto().getLikeNum());
                                    updatePraiseState(viewHolder, resultWrapper);
                                    com.umeng.analytics.MobclickAgent.onEvent(context, "TourPicList_UnPrise");
                                    // Broadcasting lets other lists that show the same post
                                    // update; this adapter's own receiver also gets the broadcast
                                    // and notifies the matching row.
                                    BroadcastHelper.sendTourpicPraiseChanged(broadcastManager, photoWrapper.getPhoto().getPuid(),
                                            photoWrapper.getLikeType(), photoInfo.getLikeNum());
                                }
                            }
                        });
                    } else {
                        photoApi.likePhoto(photoWrapper.getPhoto().getPuid(), new JsonCallback() {

                            @Override
                            public void onResponse(int code, JSONObject result, String errorMsg) throws JSONException {
                                if (code == 0) {
                                    LogUtil.json("addPhotoLike", result);
                                    com.google.gson.Gson gson = new com.google.gson.Gson();
                                    FeedItem resultWrapper = gson.fromJson(result.toString(),
                                            FeedItem.class);
                                    photoWrapper.setLikeType(resultWrapper.getLikeType());
                                    photoWrapper.getLikeList().clear();
                                    photoWrapper.getLikeList().addAll(resultWrapper.getLikeList());
                                    photoInfo.setLikeNum(resultWrapper.getPhoto().getLikeNum());
                                    com.umeng.analytics.MobclickAgent.onEvent(context, "TourPicList_UnPrise");
                                    updatePraiseState(viewHolder, resultWrapper);
                                    BroadcastHelper.sendTourpicPraiseChanged(broadcastManager, photoWrapper.getPhoto().getPuid(),
                                            photoWrapper.getLikeType(), photoInfo.getLikeNum());
                                }
                            }
                        });
                    }
                }
            });

            updatePraiseState(viewHolder, photoWrapper);

            if (photoInfo.getThumbPhotoUrls().size() > 1) {
                viewHolder.picCountView.setVisibility(View.VISIBLE);
                viewHolder.picCountView.setText(photoInfo.getThumbPhotoUrls().size() + "张");
            } else {
                viewHolder.picCountView.setVisibility(View.INVISIBLE);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PhotoDetailActivity.start(context, photoWrapper);
                }
            });

            // Each post is expected to carry a creator wrapper with a user, whose nick and avatar
            // fill the row footer.
            User userInfo = photoWrapper.getCreateUserWrapper().getUser();

            viewHolder.nickTextView.setText(userInfo.getNick());

            TalvivanUtil.loadImageWithLoading(context, viewHolder.avatarImageView, userInfo.getAvatarUrl());
        }

		/**
		 * Shows a filled heart for like type 1 and an outline otherwise; a count of 0 shows the
		 * praise string instead of a number.
		 */
		public void updatePraiseState(MyViewHolder holder, FeedItem photoWrapper) {

			if (photoWrapper.getLikeType() == 1) {
				holder.praiseImageView
						.setImageResource(R.drawable.ic_tourpic_heart_activated);
			} else {
				holder.praiseImageView
						.setImageResource(R.drawable.ic_tourpic_heart);
			}
			holder.likeNumberView.setText(photoWrapper.getPhoto().getLikeNum() == 0 ?
					TourPicSquareListFragment.this.getString(R.string.praise)
					: "" + photoWrapper.getPhoto().getLikeNum());
		}


		/**
		 * Updates every item whose post id equals the broadcast's extra_guid. A like or count
		 * extra of -1, which is also the default when the extra is absent, leaves that field
		 * unchanged.
		 */
		private BroadcastReceiver praiseReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if ("intent_tourpic_praise_changed".equals(intent.getAction())) {
					String guid = intent.getStringExtra("extra_guid");
					if (guid == null) {
						return;
					}
					int isLike = intent.getIntExtra("extra_is_like", -1);
					int likeNum = intent.getIntExtra("extra_like_num", -1);
					// Locks the item list while scanning; a post with no photo ends the scan
					// early, so later items are not checked.
					synchronized (items) {
						for (int i = 0; i < items.size(); i++) {
							FeedItem photoWrapper = items.get(i);
							Post photoInfo = photoWrapper.getPhoto();
							if (photoInfo == null) {
								return;
							}
							if (guid.equals(photoInfo.getPuid())) {
								if (isLike != -1) {
									photoWrapper.setLikeType(isLike);
								}
								if (likeNum != -1) {
									photoInfo.setLikeNum(likeNum);
								}
								notifyItemChanged(i);
							}
						}
					}
				}
			}
		};

		@Override
		public int getItemViewType(int position) {
			// Returns the recorded cover height, or 0 for positions whose cover has not loaded
			// yet.
			return itemTypes.get(position);
		}

        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.cover_pic_square)
            ScaleImageView coverImageView;

            @BindView(R.id.tour_pic_content_square)
            TextView contentTextView;

            @BindView(R.id.tour_pic_address)
            TextView addressTextView;

            @BindView(R.id.tour_pic_nick_text)
            TextView nickTextView;

            @BindView(R.id.tour_pic_avatar_image)
            CircularImage avatarImageView;

            @BindView(R.id.prase_view_square)
            LinearLayout praiseView;

            @BindView(R.id.prase_img_square)
            ImageView praiseImageView;

            @BindView(R.id.tour_pic_like_number)
            TextView likeNumberView;

            @BindView(R.id.pic_count)
            TextView picCountView;

            @BindView(R.id.video_play)
            ImageView videoPlayView;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
	}

	/**
	 * 处理加载更多的逻辑
	 */
	public void loadMore() {
		// Requests the next page only when the wrapper allows it; startLoading then shows the
		// footer until the reply handler calls stopLoading.
		if (wrapperAdapter.canLoadMore()) {
			requestSquareList();
			wrapperAdapter.startLoading();
		}
	}

	public void refresh() {
		// Cursor, footer state, list and id set are all reset before the request, so the reply is
		// appended as a fresh first page.
		orderStr = "";
        wrapperAdapter.reset();
		photoList.clear();
		photoIds.clear();
		requestSquareList();
	}

	/**
	 * Returns the largest value in the array, or Integer.MIN_VALUE when the array is empty.
	 */
	private int findMax(int[] lastPositions) {
		int max = Integer.MIN_VALUE;
		for (int value : lastPositions) {
			if (value > max) {
				max = value;
			}
		}
		return max;
	}

	private void requestSquareList() {
		// A reply to a cursor that is no longer current (a page asked for before a pull-down
		// refresh) is not taken as the first page: it only stops the load-more footer.
		final String requestOrder = orderStr;
		JsonCallback responseListener = new JsonCallback() {
			@Override
			public void onResult(int code, JSONObject result, String errorMsg) throws JSONException {
				if (requestOrder.equals(orderStr)) {
					TourPicSquareListFragment.this.responseListener.onResult(code, result, errorMsg);
				} else {
					wrapperAdapter.stopLoading();
				}
			}
		};
		// Sends the current cursor; an empty one asks for the first page.
		photoApi.getFlowPhotoList(orderStr, responseListener);
	}

	/**
	 * 弹出确认删除的对话框
	 */
	private void showDeleteDialog(final FeedItem photoWrapper) {
		// Choice 0 asks the API to delete the post. On success it shows a toast and, 150 ms later,
		// requests the page at the current cursor again.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.option)
				.setItems(R.array.delete_array, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							photoApi.deletePhoto(photoWrapper.getPhoto().getPuid(), new JsonCallback() {
								@Override
								public void onResponse(int code, JSONObject result, String errorMsg) throws JSONException {
									if (code == 0) {
										CommonUtils.showToastRes(getActivity(), R.string.operation_success);
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												requestSquareList();
											}
										}, 150);
									}
								}
							});
						}
					}
				});
		builder.create().show();
	}

	@Override
	protected void onRestoreState(Bundle savedState) {
		// Restores the saved page JSON into dataKey and appends it; a malformed string is only
		// logged.
		if (savedState != null) {
			dataKey = savedState.getString(stateKey);
			if (dataKey != null) {
				try {
					appendPhotos(new JSONObject(dataKey));
				} catch (JSONException e) {
					LogUtil.e(e.toString() + ": onrestore state data: " + dataKey);
				}
			}
		}
	}

	@Override
	protected void onSaveState(Bundle outState) {
		outState.putString(stateKey, dataKey);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With a kept page, the list is rebuilt from it; without one, an empty list starts a
		// refresh.
		if (dataKey != null) {
			try {
				appendPhotos(new JSONObject(dataKey));
			} catch (JSONException e) {
				LogUtil.e(e.toString() + ": on activity created data: " + dataKey);
			}
		} else {
			startRefreshIfEmpty();
		}
	}

	@Override
	protected void loadData() {
		startRefreshIfEmpty();
	}

	public void scrollToTop() {
        ((RecyclerView) pullRefreshView.getRefreshableView()).smoothScrollToPosition(0);
	}
}
