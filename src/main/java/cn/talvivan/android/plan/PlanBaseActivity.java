package cn.talvivan.android.plan;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.talvivan.android.BaseActivity2;
import cn.talvivan.android.TalvivanApp;
import cn.talvivan.model.Plan;
import cn.talvivan.util.PrefsUtil;

/**
 * The base of the plan wizard's steps: a subpage that edits the plan being written
 * (TalvivanApp's current plan). Each step fills its views from the plan (restoreDraft; some steps
 * name it fillFields or fillFormFromPlan) and writes them back (saveDraft, or saveFormToPlan); a
 * draft kept on leaving is stored in the user's prefs, where the wizard's start picks it up again.
 */
public class PlanBaseActivity extends BaseActivity2 {
    /** The key the stored draft plan is kept under in the user's prefs. */
    public static final String PREF_PLAN_DRAFT = "planDraftPrefs";

    /** The plan being written. */
    protected Plan plan;
    /** The draft read from the prefs when the wizard started, if any. */
    protected Plan draftPlan;
    /** A copy of the plan as it was when this step opened, once it counts its seats (a draft or a published plan). */
    protected Plan originalPlan;
    /** Whether this screen was recreated from a saved state. */
    protected boolean restored;
    /** Whether the draft has been stored since the step opened. */
    protected boolean saved;
    /** Whether the user has touched the form since the step opened. */
    protected boolean changed;

    /** Put on a step's scroll view: a touch marks the form changed and hides the keyboard. */
    protected View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            changed = true;
            return hideKeyboardTouchListener.onTouch(v, event);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(cn.talvivan.android.R.string.plan_publish_title);
        restored = savedInstanceState != null;
        plan = TalvivanApp.getCurrentPlan();
        if (plan.getMemberCount() > 0) {
            originalPlan = new com.google.gson.Gson().fromJson(plan.toJson(), Plan.class);
        }
    }

    /** Finds the step's views and fills them; each step writes its own. */
    public void initViews() {
    }

    /** Writes the step's form into the plan; each step with a form writes its own. */
    public void saveDraft() {
        saveFormToPlan();
    }

    /** The same, under the name the plan's second step gives it. */
    public void saveFormToPlan() {
    }

    /** Fills the step's form from the plan; each step with a form writes its own. */
    public void restoreDraft() {
        fillFields();
        fillFormFromPlan();
    }

    /** The same, under the name the commercial plan's steps give it. */
    public void fillFields() {
    }

    /** The same, under the name the plan's second step gives it. */
    public void fillFormFromPlan() {
    }

    public void hideLoading() {
        dismissProgress();
    }

    /** The view a popup of this step is shown over: the step's content. */
    protected View getDialogAnchor() {
        return container;
    }

    /** Keeps the plan as it stands as the stored draft. */
    protected void storeDraft() {
        saveDraft();
        PrefsUtil.putUserObject(context, PREF_PLAN_DRAFT, plan);
        saved = true;
    }

    /** Forgets the stored draft. */
    protected void discardDraft() {
        PrefsUtil.removeUserObject(context, PREF_PLAN_DRAFT);
    }

    /** Leaves the wizard: every open step closes on its next resume, and the plan is let go. */
    protected void exitWizard() {
        TalvivanApp.finishAll = true;
        TalvivanApp.isExiting = true;
        TalvivanApp.setCurrentPlan(null);
        finish();
    }

    /** Leaving the wizard half-way: asks whether to keep what is written as the draft. */
    protected void confirmCancel() {
        new android.app.AlertDialog.Builder(this)
                .setMessage(cn.talvivan.android.R.string.plan_keep_draft_hint)
                .setPositiveButton(cn.talvivan.android.R.string.save,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                PlanBaseActivity.this.storeDraft();
                                PlanBaseActivity.this.exitWizard();
                            }
                        })
                .setNegativeButton(cn.talvivan.android.R.string.plan_drop_draft,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                PlanBaseActivity.this.discardDraft();
                                PlanBaseActivity.this.exitWizard();
                            }
                        })
                .show();
    }

    /** A text action (a string resource) on the right of the header. */
    protected void setRightButton(int resId, View.OnClickListener listener) {
        showRightText(resId, listener);
    }
}
