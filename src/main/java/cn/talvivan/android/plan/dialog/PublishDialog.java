package cn.talvivan.android.plan.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import cn.talvivan.android.R;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.plan.CreatePlanActivity;
import cn.talvivan.model.Plan;
import cn.talvivan.model.User;
import cn.talvivan.util.TalvivanUtil;

/**
 * The choice of the kind of plan to publish: free companions, free seats in one's car, seats with
 * a shared cost, or a same-city outing. A car plan by a user whose car is not authenticated first
 * shows the car-authentication tip.
 */
public class PublishDialog extends Dialog {
    private final CreatePlanActivity activity;

    public PublishDialog(CreatePlanActivity activity) {
        super(activity, R.style.my_dialog_bottom);
        this.activity = activity;
        setCancelable(false);
        // A new run of the wizard: the flags that closed an earlier run are cleared.
        TalvivanApp.finishAll = false;
        TalvivanApp.isExiting = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_plan_publish);
        TalvivanUtil.setBottomDialog(this);
        bindChoice(R.id.publish_free, Plan.TYPE_FREE);
        bindChoice(R.id.publish_seat, Plan.TYPE_SEAT);
        bindChoice(R.id.publish_aa, Plan.TYPE_AA);
        bindChoice(R.id.publish_local, Plan.TYPE_LOCAL);
        findViewById(R.id.publish_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.hideTipDialog();
                activity.finish();
            }
        });
    }

    /** Once shown, the choices slide up into place one after the other. */
    public void onShown() {
        int[] choices = {R.id.publish_free, R.id.publish_seat, R.id.publish_aa, R.id.publish_local};
        for (int i = 0; i < choices.length; i++) {
            View choice = findViewById(choices[i]);
            choice.setAlpha(0f);
            choice.setTranslationY(60f);
            choice.animate().alpha(1f).translationY(0f).setStartDelay(60L * i).setDuration(200L).start();
        }
    }

    private void bindChoice(int viewId, final int planType) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(planType);
            }
        });
    }

    private void choose(int planType) {
        Plan plan = TalvivanApp.getCurrentPlan();
        plan.setPlanType(planType);
        activity.hideTipDialog();
        User user = TalvivanApp.getInstance().getCurrentUser();
        if (plan.needsCar() && (user == null || user.getCarAuthStatus() != 1)) {
            activity.showAuthTip();
        } else {
            activity.startFirstStep();
        }
    }
}
