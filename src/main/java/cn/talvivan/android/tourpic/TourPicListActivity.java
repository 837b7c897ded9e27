/*
 * Hosts TourPicListFragment for a given type and plan guid. For type 2 it adds a camera menu that
 * opens a media picker, and results from that picker lead to TalvivanUtil.openCreateTourPic. The
 * camera URI is stored in a field and saved in the instance state, so onActivityResult can still
 * use it after the activity is recreated. The fragment is created only if base_container holds
 * none, so a recreated activity reuses the restored fragment.
 */
package cn.talvivan.android.tourpic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.talvivan.android.BaseSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.FileUtil;
import cn.talvivan.util.TalvivanUtil;

import com.umeng.analytics.MobclickAgent;

public class TourPicListActivity extends BaseSubpageActivity {

	public static final String KEY_TYPE = "key_type";
	public static final String KEY_PLAN_GUID = "plan_guid";
	private static final String KEY_CAMERA_URI = "camera_uri";
	
	private int type;
	private String planGuid;
	private Uri cameraUri;
	TourPicListFragment fragment;
	
	/**
	 * Plain start with no result expected.
	 */
	public static void start(Context from, int type, String planGuid) {
		Intent intent = new Intent(from, TourPicListActivity.class);
		intent.putExtra(KEY_TYPE, type);
		intent.putExtra(KEY_PLAN_GUID, planGuid);
		from.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
		}
		findViewById(R.id.base_container).setBackgroundResource(R.color.base_backgroud);
		
		// A missing extra gives -1. Then neither branch runs, planGuid stays null, and the
		// fragment is built with -1 and null.
		type = getIntent().getIntExtra(KEY_TYPE, -1);
		if(type == 2){
			planGuid = getIntent().getStringExtra(KEY_PLAN_GUID);
			setTitle(planGuid);
			showMenuImage(R.drawable.ic_tourpic_camera, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(TourPicListActivity.this, "PublishTourPic");
					if (!FileUtil.isSdCardMounted()) {
						CommonUtils.showToastRes(TourPicListActivity.this, R.string.sdcard_not_connected);
					} else {
						// A new URI is made on each tap. When createPhotoUri returns null, no
						// picker is shown.
						cameraUri = FileUtil.createPhotoUri();
	                	if (cameraUri != null) {
	                    	TalvivanUtil.showMediaPicker(fragment, cameraUri);
	                	}
	                }
				}
			});
		} else if (type == 7) {
			planGuid = getIntent().getStringExtra(KEY_PLAN_GUID);
			setTitle("活动实况");
			hideHeaderRight();
		}
		
		FragmentManager fm = getSupportFragmentManager();
    	fragment = (TourPicListFragment)fm.findFragmentById(R.id.base_container);
    	if (fragment == null) {
    		fragment = TourPicListFragment.newInstance(type, planGuid);
    		FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.base_container, fragment);
            ft.commit();
    	}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(KEY_CAMERA_URI, cameraUri);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 257 uses the returned data URI with flag 1 and shows a toast if data is null. Code
		// 256 uses the saved cameraUri with flag 0. Code 261 reads a path string from the "URI"
		// extra, stores it as cameraUri and uses flag 10. Other codes and non-OK results do
		// nothing.
		if (requestCode == 257) {
        	if (resultCode == RESULT_OK) {
		    	if(data != null) {
		    		Uri selectedImage = data.getData();
		        	if(selectedImage != null) {
		        		TalvivanUtil.openCreateTourPic(this, selectedImage, 1);
		        	}
		        }else {
		        	CommonUtils.showToastRes(this, R.string.no_photo_chosen);
		        }
        	}
        } else if (requestCode == 256) {
        	if (resultCode == RESULT_OK) {
        		TalvivanUtil.openCreateTourPic(this, cameraUri, 0);
        	}
        } else if (requestCode == 261) {
        	if (resultCode == RESULT_OK) {
                String croppedImagePath = data.getStringExtra("URI");
                if (croppedImagePath != null) {
                	cameraUri = Uri.parse(croppedImagePath);
                	TalvivanUtil.openCreateTourPic(this, cameraUri, 10);
                }
            }
        }
    }
}
