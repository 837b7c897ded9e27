package cn.talvivan.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field, named in layouts; its callers use it as a plain EditText.
 */
public class TalvivanEditText extends EditText {

	public TalvivanEditText(Context context) {
		super(context);
	}

	public TalvivanEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TalvivanEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
