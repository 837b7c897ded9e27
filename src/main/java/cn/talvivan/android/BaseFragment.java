/*
 * A fragment base that keeps subclass state in its arguments bundle under stateKey. It saves on
 * onSaveInstanceState and onDestroyView and restores in onActivityCreated, through the onSaveState
 * and onRestoreState hooks. It also calls loadData once per instance, when the first view is
 * created.
 */
package cn.talvivan.android;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {
	Bundle stateBundle;
	protected String stateKey;
	protected String dataKey = null;
	private boolean dataLoaded = false;

	public BaseFragment() {
		// E.g. a FooFragment in this package gets cn.talvivan.android.FooFragment:DATA, so each
		// fragment class has its own key.
		stateKey = getClass().getName() + ":DATA";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		restoreState();
	}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load data only once per instance
        if(!dataLoaded){
            dataLoaded = true;
            loadData();
        }
    }

    protected void loadData() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		onComplete();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		onComplete();
	}

	private void onComplete() {
		// With no view, as when state is saved after onDestroyView, the bundle from the last view
		// is stored again.
		if(getView() != null) {
			stateBundle = createState();
		}
		
		if(stateBundle != null) {
			Bundle args = getArguments();
			// Without arguments nothing is stored, and restoreState then finds nothing.
			if (args != null)
				args.putBundle(stateKey, stateBundle);
		}
	}

	private boolean restoreState() {
		boolean res = false;
		Bundle args = getArguments();
		if (args != null) {
			stateBundle = args.getBundle(stateKey);
			if (stateBundle != null) {
				applyRestoredState();
				res = true;
			}
		}
		
		return res;
	}

	private void applyRestoredState() {
		if(stateBundle != null) {
			onRestoreState(stateBundle);
		}
	}

	protected void onRestoreState(Bundle savedInstanceState) {
	}

	private Bundle createState() {
		Bundle res = new Bundle();
		onSaveState(res);
		return res;
	}

	protected void onSaveState(Bundle outState) {
	}

	/** The page is asked to load its data again; a page with a list reloads it here. */
	protected void onRefresh() {
	}

	/** The same, under the name the user lists give it. */
	protected void onRefreshRequested() {
	}


}
