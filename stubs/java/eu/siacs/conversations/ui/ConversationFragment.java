// Stand-in for the chat library's conversation page (eu.siacs.conversations.ui.ConversationFragment):
// the base the app's chat screen builds on. It keeps the page's state across recreation, redraws
// the page once the service is bound, and offers the small dialogs and helpers the page calls.
package eu.siacs.conversations.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class ConversationFragment extends BaseListFragment {
	public static final String KEY_CONVERSATION_UUID = "conversationUuid";

	public interface InputCallback {
		void onInput(String input);
	}

	protected Context appContext;

	protected void init(Context context) {
		appContext = context;
	}

	/** Shows the current conversation in the page. */
	protected abstract void refreshUi();

	protected abstract void restoreState(Bundle state);

	protected abstract void saveState(Bundle state);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (appContext == null) appContext = getActivity().getApplicationContext();
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getView() != null) {
			refreshUi();
		}
	}

	public void hideKeyboard() {
		View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Asks for a line of text, starting from the given one; OK hands it to the callback. */
	protected void showInputDialog(String text, final InputCallback callback) {
		final EditText input = new EditText(getActivity());
		input.setText(text);
		new AlertDialog.Builder(getActivity()).setView(input)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onInput(input.getText().toString().trim());
					}
				}).show();
	}

	/** Messages go in the clear in this stand-in; nothing forces encryption. */
	protected boolean isEncryptionForced() {
		return false;
	}

	protected boolean copyToClipboard(String text, int labelResId) {
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard == null || text == null) return false;
		clipboard.setPrimaryClip(ClipData.newPlainText(getString(labelResId), text));
		return true;
	}
}
