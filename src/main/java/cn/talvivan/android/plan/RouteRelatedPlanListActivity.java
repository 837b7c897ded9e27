/*
 * Hosts a PlanListFragment in base_container that lists plans related to the route id given as an
 * intent extra. The fragment is created only when the container is empty, so a fragment the
 * manager restored after recreation is reused instead of being added twice.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.talvivan.android.R;
import cn.talvivan.util.TalvivanUtil;

public class RouteRelatedPlanListActivity extends cn.talvivan.android.BaseFragmentActivity  {

	public final static String EXTRA_USER_ROUTE_ID = "user_route_id";
	PlanListFragment planFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setTitleResource(R.string.relate_plan);
		showBackButton();
		// A missing extra yields -1, which is still passed on to the fragment as the string "-1".
		int id = getIntent().getIntExtra(EXTRA_USER_ROUTE_ID, -1);
		FragmentManager fm = getSupportFragmentManager();		
		planFragment = (PlanListFragment) fm.findFragmentById(R.id.base_container);

    	if(planFragment == null) {
    		// The route id is handed to the fragment as a string.
    		planFragment = TalvivanUtil.createSearchFragment(7, String.valueOf(id));
    		FragmentTransaction ft = fm.beginTransaction();
    		ft.add(R.id.base_container, planFragment);
    		ft.commit();
    	} 
		
		
	}

}
