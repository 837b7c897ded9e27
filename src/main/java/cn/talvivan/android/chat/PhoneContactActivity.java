/*
 * Hosts PhoneContactFragment in the subpage container under a phone-contacts title. It hides the
 * soft keyboard when a touch begins outside the focused text field. dispatchTouchEvent checks only
 * ACTION_DOWN events and relies on isTouchOutsideEditText to test the touch point against the
 * field's bounds.
 */
package cn.talvivan.android.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;

public class PhoneContactActivity extends SimpleSubpageActivity{
	
	public static void start(Context context){
		Intent intent = new Intent(context, PhoneContactActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.base_container).setBackgroundResource(R.color.base_backgroud);
		setTitleText(getResources().getString(R.string.phone_contact));
		FragmentManager manager = getSupportFragmentManager();
		PhoneContactFragment fragment = PhoneContactFragment.newInstance();
		// replace swaps out anything already in base_container.
		manager.beginTransaction().replace(R.id.base_container, fragment).commit();
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, so dragging out of the field does not close the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        // For other actions this repeats the default steps: the window's views get the event
        // first, then onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev))
            return true;
        return onTouchEvent(ev);
	}
	
	/**
	 * Compares the touch point with the focused view's rectangle in window coordinates and returns
	 * false when the focus is null or not an EditText. The comparisons are strict, so a touch
	 * exactly on the edge counts as outside: a field with left 100 and width 200 has right 300,
	 * and a touch at x 300 returns true.
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		boolean ret = false;
		if (v != null && v instanceof EditText) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (!(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)) {
				ret = true;
			}
		}

		return  ret;
	}
}
