// Stand-in for the chat library fork's plain base activity (eu.siacs.conversations.ui.BaseActivity):
// the app's header-and-content page (SimpleSubpageActivity) with the title helpers, the logged-in
// user's id and the empty-state, loading and reload hooks that the older chat-group and plan screens call.
package eu.siacs.conversations.ui;

import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.model.User;

public class BaseActivity extends SimpleSubpageActivity {

	/** Sets the header title from a string resource. */
	public void setTitleRes(int resId) {
		setTitle(resId);
	}

	/** Sets the header title from a string resource. */
	public void setHeaderTitle(int resId) {
		setTitle(resId);
	}

	/**
	 * The logged-in user's uuid; "" when nobody is logged in. (Not getUserId: Android's own
	 * Context has a hidden int getUserId, which a subclass would reach instead.)
	 */
	public String getLoginUserId() {
		User user = TalvivanApp.getInstance().getCurrentUser();
		return user != null && user.getUuid() != null ? user.getUuid() : "";
	}

	/** Called when the page's list turns out empty; a page shows its own empty state here. */
	public void onEmpty() {
	}

	/** Called when the page is asked to load its data again; a page reloads here. */
	public void onRefresh() {
	}

	/** Called as the page's data is on its way; a page shows its own loading state here. */
	public void showLoadingView() {
	}
}
