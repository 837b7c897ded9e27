/*
 * Hosts a plan list for the current user. On first creation it builds a PlanListFragment through
 * TalvivanUtil.createSearchFragment, passing the fixed value 6 and the user's uuid, and adds it to
 * the base container.
 */
package cn.talvivan.android.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.talvivan.android.R;
import cn.talvivan.android.SubpageActivity;
import cn.talvivan.android.plan.PlanListFragment;
import cn.talvivan.util.TalvivanUtil;

public class FavoredPlanActivity extends SubpageActivity {

	PlanListFragment planFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.favored_plan);
		FragmentManager fragmentManager = getSupportFragmentManager();
		planFragment = (PlanListFragment) fragmentManager
				.findFragmentById(R.id.base_container);

		// After a configuration change the fragment manager restores the existing fragment, so the
		// lookup finds it and no second copy is added.
		if (planFragment == null) {
			planFragment = TalvivanUtil.createSearchFragment(
					6, getUserUuid());
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.add(R.id.base_container, planFragment);
			transaction.commit();
		}
	}
}
