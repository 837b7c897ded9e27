/*
 * Hosts a single plan list for a destination name taken from the intent. It shows the name as the
 * title and, unless a fragment already sits in the base container, adds a new PlanListFragment
 * there with search type 7 and the name as its arguments.
 */
package cn.talvivan.android;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.talvivan.android.plan.PlanListFragment;

public class SingleFragmentActivity extends SubpageActivity {
	public static final String INTENT_DEST_NAME = "intent_dest_name";
	private String destName = "";
	private PlanListFragment planListFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		destName = getIntent().getStringExtra(INTENT_DEST_NAME);
		setTitleText(destName);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		planListFragment = (PlanListFragment) fragmentManager.findFragmentById(R.id.base_container);

		// The FragmentManager restores the fragment when the activity is recreated, so adding it
		// only when none is found keeps a second copy out of the container.
		if (planListFragment == null) {
			planListFragment = new PlanListFragment();
			
			Bundle args = new Bundle();
			args.putInt("search_type", 7);
			args.putString("search_name", destName);
			planListFragment.setArguments(args);
			
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();

			fragmentTransaction.add(R.id.base_container, planListFragment);
			fragmentTransaction.commit();
		}
	}
}
