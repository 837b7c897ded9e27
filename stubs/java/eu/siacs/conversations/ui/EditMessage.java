// Stand-in for the chat library's message input (eu.siacs.conversations.ui.EditMessage): a text
// field that tells a listener when Enter is pressed, so Enter sends.
package eu.siacs.conversations.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditMessage extends EditText {

	public interface EnterPressedListener {
		void onEnterPressed();
	}

	private EnterPressedListener enterPressedListener;

	public EditMessage(Context context) {
		super(context);
	}

	public EditMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnEnterPressedListener(EnterPressedListener listener) {
		this.enterPressedListener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && !event.isShiftPressed() && enterPressedListener != null) {
			enterPressedListener.onEnterPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
