/*
 * Lays out photo tiles in a grid, keyed by photo path, and keeps one add tile under the key "add"
 * at the end while fewer photos than amountLimit are shown. The inherited keys list gives the
 * order and the blocks map gives each key's tile, so both must change together. addPhoto drops the
 * add key, appends the new photo, and appends the add key again if there is still room. Removing
 * photos leaves the add key to getItems, which appends it whenever the count is under the limit.
 * Tapping the add tile opens PhotoWallActivity with the limit, the camera flag and the current
 * paths.
 */
package cn.talvivan.android.tourpic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import cn.talvivan.android.R;
import cn.talvivan.customui.filter.BaseFilterAdapter;
import cn.talvivan.customui.filter.BaseFilterItem;
import cn.talvivan.customui.imagepicker.model.ImageItem;
import cn.talvivan.customui.imagepicker.ui.PhotoWallActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TourPicBlockLayout extends BaseFilterAdapter {
	
	private final static String ADD_TAG = "add";
	
	private boolean enableTakePhoto;
	private int amountLimit;
	private TourPicBlock addBlock;
	private Fragment fragment = null;
	
	public TourPicBlockLayout(Context context, LinearLayout parent, int amountLimit, int columnCount) {
		super(context, parent, columnCount);
		this.amountLimit = amountLimit;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPrepare() {
		
	}
	
	@Override
	protected List<String> getItems() {
		// Restores the add tile once photos drop below the limit, e.g. with a limit of 9, removing
		// one of 9 photos leaves 8 and "add" is appended here.
		if(getPhotoCount()<amountLimit && !keys.contains(ADD_TAG)){
			keys.add(ADD_TAG);
		}
		return keys;
	}
	
	@Override
	protected void setupAddBlock() {
		// Replaces the map, so only the add tile is registered after this call.
		blocks = new HashMap<String, BaseFilterItem>();
		addBlock = new TourPicBlock(context, columnCount);
		addBlock.setClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(context instanceof CreateTourPicActivity) {
					com.umeng.analytics.MobclickAgent.onEvent(context, "PublishTourPic_AddImage");
				}
				Intent intent = new Intent(context, PhotoWallActivity.class);
				intent.putExtra("amount_limit", amountLimit);
				intent.putExtra("enable_take_photo", enableTakePhoto);
				// The loop copies the first getPhotoCount keys, which are the photo paths because
				// the add key sits last.
				String[] selectedList = new String[getPhotoCount()];
				for(int i=0; i<getPhotoCount(); i++){
					if(ADD_TAG != keys.get(i)){
						selectedList[i] = keys.get(i);
					}
				}
				intent.putExtra("selected_list", selectedList);
				// Without a fragment the context must be an Activity, or the cast throws
				// ClassCastException.
				if(fragment == null) {
					((Activity) context).startActivityForResult(intent, 10001);
				}else {
					fragment.startActivityForResult(intent, 10001);
				}
			}
		});
		addBlock.setCenterInside(true);
		blocks.put(ADD_TAG, addBlock);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.item_tour_pic_block;
	}

	@Override
	protected int getColumnCount() {
		return columnCount;
	}

	@Override
	protected int getRowCount() {
		return columnCount;
	}
	
	public void addPhoto(final ImageItem item){
		String key = item.getPath();
		// A path already present is ignored, so a photo is never added twice.
		if(!blocks.containsKey(key)){
			// List.remove(Object) drops one match per call, so looping clears every add key and
			// the new photo lands before it.
			while(keys.contains(ADD_TAG)){
				keys.remove(ADD_TAG);
			}
			if(getPhotoCount()<amountLimit){
				TourPicBlock block = new TourPicBlock(context, columnCount);
				block.setPhoto(item);
				block.setClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						ViewTourPicActivity.start((Activity) context, fragment, item.getPath(), true);
					}
				});
				blocks.put(key, block);
				keys.add(key);
			}
			// With a limit of 3 and 2 photos, the new photo makes 3 and the add tile is not shown
			// again.
			if(getPhotoCount()<amountLimit){
				keys.add(ADD_TAG);
			}
		}
	}
	
	public void removePhoto(final ImageItem item){
		if(item != null){
			removeItem(item.getPath());
		}
	}
	
	/**
	 * Leaves the add key alone; getItems puts it back if needed.
	 */
	private void removeItem(String key){
		blocks.remove(key);
		keys.remove(key);
	}
	
	public void clearPhotos(){
		List<String> removeList = new ArrayList<String>();
		// Iterates over a copy because removeItem changes keys, which would break iteration over
		// the list itself.
		removeList.addAll(keys);
		for(String key : removeList){
			if(!ADD_TAG.equals(key)){
				removeItem(key);
			}
		}
	}
	
	/** The photos shown, not counting the add tile. */
	private int getPhotoCount() {
		return keys.contains(ADD_TAG) ? keys.size() - 1 : keys.size();
	}

	public void setEnableTakePhoto(boolean enableTakePhoto) {
		this.enableTakePhoto = enableTakePhoto;
	}

}
