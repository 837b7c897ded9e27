package cn.talvivan.android.plan;

import java.util.TimerTask;

/** The photo slide's timer tick: hands the move to the screen's handler (PlanHandler). */
class SlideTask extends TimerTask {
    private final PlanDetailCostActivity host;

    SlideTask(PlanDetailCostActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.isFinishing()) {
            cancel();
            return;
        }
        if (host.mHandler != null) {
            host.mHandler.sendEmptyMessage(0);
        }
    }
}
