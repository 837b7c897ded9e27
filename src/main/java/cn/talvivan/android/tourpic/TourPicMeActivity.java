/*
 * Shows the signed-in user's own tour photos as a paged list grouped by day, below a header with
 * avatar, nickname and cover image, and lets the user publish a photo, delete one or change the
 * cover. Paging goes through getUserPhotoList with orderStr as the cursor: reloadPhotos clears it,
 * and save either rebuilds or extends photoList and stores the next cursor. The first page's JSON
 * is cached in preferences and replayed on start before the network reload. Local broadcasts
 * insert or remove rows when photos change elsewhere, and onActivityResult uses the publishing
 * flag to choose between opening the create screen and uploading a cover.
 */
package cn.talvivan.android.tourpic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.LoadingSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.android.adapter.TourpicMeAdapter;
import cn.talvivan.android.user.UserInformActivity;
import cn.talvivan.api.PhotoApi;
import cn.talvivan.api.UserApi;
import cn.talvivan.callback.UploadCallback;
import cn.talvivan.callback.JsonStore;
import cn.talvivan.callback.ResponseListener;
import cn.talvivan.callback.ViewClickListener;
import cn.talvivan.customui.CircularImage;
import cn.talvivan.customui.PullToRefreshRecyclerView;
import cn.talvivan.customui.loadmore.LoadMoreAdapter;
import cn.talvivan.customui.loadmore.OnItemClickListener;
import cn.talvivan.customui.loadmore.OnItemLongClickListener;
import cn.talvivan.model.FeedItem;
import cn.talvivan.model.User;
import cn.talvivan.util.BitmapUtil;
import cn.talvivan.util.BroadcastHelper;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.LogUtil;
import cn.talvivan.util.PrefsUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人景点照界面
 */
public class TourPicMeActivity extends LoadingSubpageActivity implements JsonStore {

	/**
	 * Per-user preference key that holds the raw JSON of the most recent first page, read by load
	 * and written by setUrl.
	 */
	public static final String PREF_MY_TOUR_PIC = "pref_my_tour_pic";

	/**
	 * Paging cursor: empty means the next response is a first page that replaces the list,
	 * otherwise it is appended; save refreshes it from the response's OrderStr.
	 */
	private String orderStr = "";

	PullToRefreshRecyclerView refreshList;

	CircularImage avatarView;
	TextView userNameView;
	ImageView coverView;

	List<TourPicItem> photoList;
	TourpicMeAdapter photoAdapter;
	LoadMoreAdapter listAdapter;

	ResponseListener responseCallback;

	/**
	 * Set when the publish control is tapped; onActivityResult then sends a picked image to the
	 * create screen instead of the cover upload. Survives recreation through the saved state.
	 */
	boolean publishing;

	BroadcastReceiver tourPicReceiver;

	LocalBroadcastManager localBroadcastManager;

	PhotoApi api;
	UserApi uploader;
	/**
	 * Target URI for the capture result handled under request code 256, so it must outlive
	 * recreation of the activity.
	 */
	Uri photoUri;

	/**
	 * Compressed cover kept after upload so it can be shown once the server accepts it; recycled
	 * in onDestroy.
	 */
	private Bitmap coverBitmap = null;

	public static final int MODE_SELF = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.tour_pic_photo);

		localBroadcastManager = LocalBroadcastManager.getInstance(this);

		/** 设置广播接收器 **/
		tourPicReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				// An added photo arrives as a JSON string and is put at the top; toOuterPosition
				// shifts list indexes past the header row.
				if ("intent_tourpic_added".equals(action)) {
					String itemString = intent.getStringExtra("extra_tourpic");

					if (itemString != null && !itemString.isEmpty()) {
						TourPicItem item = new com.google.gson.Gson().fromJson(itemString, TourPicItem.class);

						photoList.add(0, item);

						listAdapter.notifyItemInserted(listAdapter.toOuterPosition(0));

						// Rows below the new one are rebound too, so every row that moved down is
						// drawn again at its new position.
						if (photoList.size() > 1) {
							listAdapter.notifyItemRangeChanged(listAdapter.toOuterPosition(1), photoAdapter.getItemCount() - 1);
						}
					}
				} else if ("intent_photo_deleted".equals(action)) {
					String guid = intent.getStringExtra("extra_guid");

					// Stays -1 when no uuid matches, and then nothing is removed; a null guid
					// never matches because equals returns false.
					int exceptPos = -1;

					// Photos are matched by photo uuid, the value sent as extra_guid; only the
					// first match is removed.
					for (int i = 0; i < photoList.size(); i++) {
						FeedItem item = photoList.get(i);

						if (item != null && item.getPhotoUuid().equals(guid)) {
							exceptPos = i;
							break;
						}
					}

					if (exceptPos != -1) {
						photoList.remove(exceptPos);
						listAdapter.notifyItemRemoved(listAdapter.toOuterPosition(exceptPos));

						// Only rows that followed the removed one are rebound; removing the last
						// row leaves nothing to rebind.
						if (photoList.size() - exceptPos > 0) {
							listAdapter.notifyItemRangeChanged(listAdapter.toOuterPosition(exceptPos),
									photoList.size() - exceptPos);
						}
					}
				}
			}
		};

		/** 注册广播接收器 **/
		BroadcastHelper.registerReceiver(localBroadcastManager, tourPicReceiver,
				new String[]{"intent_tourpic_added", "intent_photo_deleted"});

		api = new PhotoApi(context);
		uploader = new UserApi(context);
		// A fresh URI is created first and then replaced by the saved one, so a capture finished
		// before recreation is read from the same file.
		photoUri = FileUtil.createPhotoUri();
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
			publishing = savedInstanceState.getBoolean("publishing");
		}

		setContent(R.layout.activity_tour_pic_me);
		showMenuImage(R.drawable.ic_chat_more, moreClickListener);
		// The back action scrolls the list to its top.
		setBackListener(new ActionListener() {
			@Override
			public void onAction() {
				((RecyclerView) refreshList.getRefreshableView()).smoothScrollToPosition(0);
			}
		});

		ButterKnife.inject(this);

		initViews();
		initData();
	}

	/**
	 * A user who is not logged in closes the screen at once. Otherwise the cached first page is
	 * shown, then a fresh first page is requested.
	 */
	private void initData() {
		if (!TalvivanUtil.isLoggedIn()) {
			finish();
		} else {
			responseCallback = new ResponseListener() {
				@Override
				public void onResponse(int i, JSONObject jsonObject, String errMsg) throws JSONException {
					listAdapter.stopLoading();

					if (i == 0) {
						// Only a first page is cached, so a replayed cache never holds appended
						// pages.
						if (orderStr.isEmpty()) {
							setUrl(jsonObject.toString());
						}

						save(jsonObject);
					} else {
						// On failure the list is not changed; only the refresh indicator is
						// stopped.
						refreshList.onRefreshComplete();
					}
				}
			};

			try {
				JSONObject json = load();
				if (json != null) {
					// Replaying the cache while orderStr is empty fills the list at once;
					// reloadPhotos then clears the cursor it set.
					save(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();

				LogUtil.e(e.toString());
			}

			reloadPhotos();
		}
	}

	/**
	 * Returns null when nothing is cached; malformed cached text throws JSONException, which
	 * initData logs.
	 */
	@Override
	public JSONObject load() throws JSONException {
		String cache = PrefsUtil.getUserString(context, PREF_MY_TOUR_PIC);
		return cache == null ? null : new JSONObject(cache);
	}

	/**
	 * Despite its name, stores the whole response JSON under the cache key.
	 */
	@Override
	public void setUrl(String url) {
		PrefsUtil.putUserString(context, PREF_MY_TOUR_PIC, url);
	}

	/**
	 * On a first page the old rows are cleared and reported removed before the new ones are added,
	 * so the adapter's counts stay consistent.
	 */
	@Override
	public void save(JSONObject response) throws JSONException {
		refreshList.onRefreshComplete();

		if (orderStr.isEmpty()) {
			int oldSize = photoList.size();
			photoList.clear();
			if (oldSize > 0) {
				listAdapter.notifyItemRangeRemoved(listAdapter.toOuterPosition(0), oldSize);
			}
		}

		int oldPos = photoList.size();

		// Items whose photo has no URLs are dropped before grouping.
		List<TourPicItem> itemList = CommonUtils.parseList(response.optString("PhotoWrapperList"), TourPicItem.class);

		List<TourPicItem> picList = new ArrayList<TourPicItem>();

		for (TourPicItem item : itemList) {
			if (item.getPhoto().getPhotoUrls().size() > 0) {
				picList.add(item);
			}
		}

		// group photos by the day they were created
		TreeMap<String, ArrayList<TourPicItem>> dateMap = new TreeMap<String, ArrayList<TourPicItem>>(new ReverseStringComparator());

		// Items are grouped by the first ten characters of their create time, in a TreeMap ordered
		// by ReverseStringComparator. The first item seen for a key is flagged first of day and
		// the last in its group last of day; for example keys A, B, A give group A with flags on
		// items one and three, and a lone B item carries both flags.
		for (int i = 0; i < picList.size(); i++) {
			String dateStr = picList.get(i).getPhoto().getCreateTime().substring(0, 10);
			LogUtil.e(dateStr);
			if (dateMap.containsKey(dateStr)) {
				ArrayList<TourPicItem> tempList = dateMap.get(dateStr);
				tempList.add(picList.get(i));
			} else {
				ArrayList<TourPicItem> tempList = new ArrayList<TourPicItem>();
				picList.get(i).setFirstOfDay(true);
				tempList.add(picList.get(i));
				dateMap.put(dateStr, tempList);
			}
		}

		// Groups are appended in map key order, so rows of one day stay together. Grouping covers
		// only this response, so a day split across pages is flagged again in each page.
		for (Map.Entry<String, ArrayList<TourPicItem>> dateEntry: dateMap.entrySet()) {
			ArrayList<TourPicItem> tempList = dateEntry.getValue();
			for (int i = 0; i < tempList.size(); i ++) {
				if (i == tempList.size() - 1) {
					((TourPicItem) tempList.get(i)).setLastOfDay(true);
				}
				photoList.add(tempList.get(i));
			}
		}

		int newPos = photoList.size();

		// Nothing is ever removed after the clear, so an equal count means this page added no
		// usable rows and load-more is marked finished.
		if (newPos - oldPos > 0) {
			listAdapter.notifyItemRangeInserted(listAdapter.toOuterPosition(oldPos), newPos - oldPos);
		} else if (newPos == oldPos) {
			listAdapter.showNoMore();
		}

		// A response without OrderStr keeps the previous cursor.
		if (response.has("OrderStr")) {
			orderStr = response.getString("OrderStr");
		}
	}

	/**
	 * Asks for confirmation, deletes the photo on the server, and only after a success code
	 * removes the row at the index passed in.
	 */
	private void deletePhoto(final FeedItem feed, final int position) {

		CommonUtils.showConfirmDialog(this, getString(R.string.photo_delete_confirm),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						api.deletePhoto(feed.getPhotoUuid(), new ResponseListener() {
							@Override
							public void onResponse(int i, JSONObject jsonObject, String errMsg) throws JSONException {
								// execute after request
								if (i == 0) {
									CommonUtils.showToastRes(context, R.string.operation_success);

									photoList.remove(position);

									listAdapter.notifyItemRemoved(listAdapter.toOuterPosition(position));

									// Rows after the removed one are rebound only if any remain.
									if (photoList.size() - position > 0) {
										listAdapter.notifyItemRangeChanged(listAdapter.toOuterPosition(position),
												photoList.size() - position);
									}
								}
							}
						});
					}
				});
	}

	/**
	 * Wraps photoAdapter in LoadMoreAdapter, which adds one header row, so adapter position 0 is
	 * the header and position p maps to photoList index p - 1.
	 */
	private void initViews() {
		refreshList = (PullToRefreshRecyclerView) findViewById(R.id.tour_pic_me_list);

		// init tour pic list
		photoList = new ArrayList<TourPicItem>();
		photoAdapter = new TourpicMeAdapter(this, photoList, true, new ViewClickListener() {
			@Override
			public void onViewClick(View view) {
				com.umeng.analytics.MobclickAgent.onEvent(context, "PublishTourPic");

				publishing = true;
				TalvivanUtil.showMediaPicker(TourPicMeActivity.this, photoUri);
			}
		});

		listAdapter = new LoadMoreAdapter(context, photoAdapter);

		listAdapter.addHeader(createHeaderView());
		photoAdapter.setListener(listAdapter);

		((RecyclerView) refreshList.getRefreshableView()).setLayoutManager(new LinearLayoutManager(this));
		((RecyclerView) refreshList.getRefreshableView()).setAdapter(listAdapter);
		((RecyclerView) refreshList.getRefreshableView()).setItemAnimator(null);

		// Pull-to-refresh is disabled; only onLoadMore does any work.
		refreshList.setMode(Mode.DISABLED);
		refreshList.setOnRefreshListener(new PullToRefreshRecyclerView.RefreshListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// canLoadMore guards against a second request while one is running;
				// responseCallback calls stopLoading when the response arrives.
				if (listAdapter.canLoadMore()) {
					loadMore();

					listAdapter.startLoading();
				}
			}
		});

		listAdapter.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (position >= 1) {
					FeedItem item = photoList.get(position - 1);
				}
			}
		});

		listAdapter.setItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public void onItemLongClick(View view, int position) {
				// Position 0 is the header, so only photo rows start the delete flow.
				if (position >= 1) {
					FeedItem item = photoList.get(position - 1);
					if (item != null) {
						deletePhoto(item, position - 1);
					}
				}
			}
		});
	}

	/**
	 * Resets both the cursor and the load-more state, so the response replaces the list in save.
	 */
	private void reloadPhotos() {
		orderStr = "";
		listAdapter.reset();

		api.getUserPhotoList(TalvivanUtil.getUserUuid(this), orderStr, responseCallback);
	}

	/**
	 * Uses the cursor left by the last save, so each call fetches the page after the one last
	 * shown.
	 */
	private void loadMore() {
		api.getUserPhotoList(TalvivanUtil.getUserUuid(this), orderStr, responseCallback);
	}

	/**
	 * Fills avatar and nickname only when a current user exists; the cover view starts empty.
	 */
	private View createHeaderView() {
		View headerView = LayoutInflater.from(context).inflate(R.layout.include_tourpic_me, null);

		avatarView = (CircularImage) headerView.findViewById(R.id.user_avatar);
		userNameView = (TextView) headerView.findViewById(R.id.user_name);
		coverView = (ImageView) headerView.findViewById(R.id.cover_pic);

		User user = getCurrentUser();

		if (user != null) {
			TalvivanUtil.loadImage(avatarView, user.getThumbAvatarUrl());
			userNameView.setText(user.getNick());
		}

		return headerView;
	}

	/**
	 * Decodes and compresses the image, frees the decoded original, uploads the compressed copy,
	 * then records its key as the user's cover; the cover view changes only after both steps
	 * succeed.
	 */
	private void uploadCover(Uri imageUri) {
		Bitmap bitmap = new BitmapUtil(context).decode(imageUri);
		if (bitmap != null && !bitmap.isRecycled()) {
			// get compressed bitmap
			coverBitmap = BitmapUtil.compress(bitmap);
			bitmap.recycle();

			showLoading();

			if (coverBitmap != null && !coverBitmap.isRecycled()) {
				CommonUtils.uploadImage(context, coverBitmap, "place", "", new UploadCallback() {
					@Override
					public void onComplete(String key, com.qiniu.android.http.ResponseInfo token, JSONObject response, String errMsg) {
						dismissProgress();
						// A null key means the upload failed, so the cover is not set.
						if (key == null) {
							CommonUtils.showToastRes(context, R.string.network_error);
							return;
						}

						String coverPhoto = "http://download.photos.example/" + key;

						uploader.setMyCover(coverPhoto, new ResponseListener() {
							@Override
							public void onResponse(int code, JSONObject response, String errMsg) throws JSONException {
								dismissProgress();

								if (code == 0) {
									coverView.setImageBitmap(coverBitmap);
								}
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Each request code reads the image differently: 257 from the returned data URI, 256 from the
	 * preset photoUri, and 261 from a URI string in the "URI" extra, which also replaces photoUri.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 257:
				// A successful result without data shows a no-photo toast.
				if (resultCode == RESULT_OK) {
					if (data != null) {
						Uri imageUri = data.getData();
						if (imageUri != null) {
							if (publishing) {
								TalvivanUtil.openCreateTourPic(this, imageUri, 1);
							} else {
								uploadCover(imageUri);
							}
						}
					} else {
						CommonUtils.showToastRes(context, R.string.no_photo_chosen);
					}
				}

				break;
			case 256:
				if (resultCode == RESULT_OK) {
					if (publishing) {
						TalvivanUtil.openCreateTourPic(this, photoUri, 0);
					} else {
						uploadCover(photoUri);
					}
				}

				break;

			// This result always leads to the create screen, whatever the publishing flag.
			case 261:
				if (resultCode == RESULT_OK) {
					String avatorUri = data.getStringExtra("URI");

					if (avatorUri != null) {
						photoUri = Uri.parse(avatorUri);
						TalvivanUtil.openCreateTourPic(this, photoUri, 10);
					}
				}

				break;
		}
	}

	/**
	 * Only the first entry of the list dialog does anything: it opens the user-info screen in
	 * MODE_SELF.
	 */
	private View.OnClickListener moreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CommonUtils.showListDialog(TourPicMeActivity.this, 0, R.array.message_array,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
								case 0:
									UserInformActivity.start(TourPicMeActivity.this.context, MODE_SELF);
									break;

								default:
									break;
							}
						}
					});
		}
	};

	/**
	 * Writes the two keys that onCreate reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
		outState.putBoolean("publishing", publishing);
	}

	@Override
	protected void onDestroy() {
		if (coverBitmap != null && !coverBitmap.isRecycled()) {
			coverBitmap.recycle();
		}

		// Unregistered before super.onDestroy so no broadcast reaches a destroyed activity.
		if (tourPicReceiver != null) {
			localBroadcastManager.unregisterReceiver(tourPicReceiver);
		}

		super.onDestroy();
	}

	/**
	 * Feed item with two flags set by save to mark the first and last photo of each date group for
	 * the list adapter.
	 */
	public class TourPicItem extends FeedItem {
		private boolean firstOfDay;
		private boolean lastOfDay;

		public boolean isFirstOfDay() {
			return firstOfDay;
		}

		public void setFirstOfDay(boolean firstOfDay) {
			this.firstOfDay = firstOfDay;
		}

		public boolean isLastOfDay() {
			return lastOfDay;
		}

		public void setLastOfDay(boolean lastOfDay) {
			this.lastOfDay = lastOfDay;
		}
	}
}
