package cn.talvivan.android;

/**
 * A subpage that hosts one fragment in base_container, with a title and a back button.
 */
public class BaseFragmentActivity extends SubpageActivity {

	protected void setTitleResource(int resId) {
		setTitle(resId);
	}

	/** The header's back button, which closes the page. */
	protected void showBackButton() {
		findViewById(R.id.header_left).setVisibility(android.view.View.VISIBLE);
	}
}
