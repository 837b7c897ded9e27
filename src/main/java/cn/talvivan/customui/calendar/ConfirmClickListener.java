package cn.talvivan.customui.calendar;

import android.view.View;

/** "Confirm" under the day picker: returns the range stored so far. */
class ConfirmClickListener implements View.OnClickListener {
    private final CalendarActivity host;

    ConfirmClickListener(CalendarActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.setResultAndFinish();
    }
}
