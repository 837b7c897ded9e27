package cn.talvivan.android.user;

import android.view.View;
import android.widget.Button;

import butterknife.v6.ButterKnife;

/**
 * The submit button of a form: on the evaluation form it sends the evaluation; on the guide form
 * (wired by its view injector) it calls the form's submit.
 */
class SubmitClickListener implements View.OnClickListener {
    private UserAddEvalActivity evalHost;
    private AuthGuideActivity guideTarget;

    SubmitClickListener(UserAddEvalActivity host) {
        this.evalHost = host;
    }

    SubmitClickListener(AuthGuideActivity$$ViewInjector<?> injector, AuthGuideActivity target,
            ButterKnife.Finder finder) {
        this.guideTarget = target;
    }

    @Override
    public void onClick(View v) {
        if (evalHost != null) {
            evalHost.submitEvaluation();
        } else {
            guideTarget.submit((Button) v);
        }
    }
}
