/*
 * Opens a screen that hosts a TourPicListFragment and picks the fragment's mode from an int extra.
 * start puts the type into the launching intent. onCreate reads it back, falling back to
 * DEFAULT_TYPE, and maps it to the fragment's "key_intent_flag" argument.
 */
package cn.talvivan.android.tourpic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.talvivan.android.R;
import cn.talvivan.android.SubpageActivity;

public class TourpicHotActivity extends SubpageActivity {

	public static final String EXTRA_TYPE="type";
	public static final int DEFAULT_TYPE=0;
	private int type;
	
	
	public static void start(Context context, int type){
		Intent intent = new Intent(context, TourpicHotActivity.class);
		intent.putExtra(EXTRA_TYPE, type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.home_recomm_tourpic);
		type=getIntent().getIntExtra(EXTRA_TYPE, DEFAULT_TYPE);
		FragmentManager fm=getSupportFragmentManager();
		TourPicListFragment fragment=new TourPicListFragment();
		Bundle b=new Bundle();
		// For example, start(ctx, 0) or a missing extra gives flag 10, while start(ctx, 3) gives
		// flag 0.
		if(type==DEFAULT_TYPE){
			b.putInt("key_intent_flag", 10);
		}else{
			b.putInt("key_intent_flag", 0);
		}
		fragment.setArguments(b);
		// The fragment is added only on first creation, because on recreation the FragmentManager
		// restores the earlier fragment. Adding it again would stack a second copy, so the newly
		// built fragment is simply dropped.
		if(savedInstanceState==null){
			fm.beginTransaction().add(R.id.base_container, fragment).commit();
		}
	}
	
}
