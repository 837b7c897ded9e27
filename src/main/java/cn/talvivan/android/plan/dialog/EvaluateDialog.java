/*
 * Shows a dialog the user cannot cancel. It displays a plan's title and up to three of its images
 * beside a rating bar and a text box, with a close icon and a submit button. The constructor that
 * takes a Plan supplies the data that initViews reads. onCreate inflates the layout, binds the
 * views and builds a PlanService from the stored context. It then calls initViews, which fills the
 * views and attaches the close and submit listeners, each given this dialog.
 */
package cn.talvivan.android.plan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.api.PlanService;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.Plan;
import cn.talvivan.util.TalvivanUtil;

public class EvaluateDialog extends Dialog {

    @InjectView(R.id.img_close)
    ImageView imgClose;
    @InjectView(R.id.tv_plan_title)
    TextView tvPlanTitle;
    @InjectView(R.id.ratingbar_plan_evaluate)
    RatingBar rbPlanEvaluate;
    @InjectView(R.id.et_evaluate_content)
    EditText etEvaluateContent;
    @InjectView(R.id.plan_info_pic1)
    SelectableRoundedImageView imgFirstPhoto;
    @InjectView(R.id.plan_info_pic2)
    SelectableRoundedImageView imgSecondPhoto;
    @InjectView(R.id.plan_info_pic3)
    SelectableRoundedImageView imgThirdPhoto;
    @InjectView(R.id.btn_submit_evaluate)
    Button btnSubmit;

    Context context;
    Plan plan;

    PlanService helper;

    private final int photoLimit = 10;

    /**
     * This constructor leaves plan null, and initViews calls plan.getTitle() with no check, so
     * plan must be set before onCreate runs.
     */
    public EvaluateDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        setCancelable(false);
    }

    public EvaluateDialog(Context context, Plan plan) {
        super(context, R.style.my_dialog);
        this.context = context;
        this.plan = plan;
        setCancelable(false);
    }

    protected EvaluateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_evaluate_plan);
        ButterKnife.inject(this);
        helper = new PlanService(context);

        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initViews() {
        imgClose.setOnClickListener(new CloseClickListener(this));

        tvPlanTitle.setText(plan.getTitle());

        // An image is loaded only when its string is neither null nor empty. Otherwise its view is
        // set to GONE so it takes no space; a plan with only image1 shows a single photo and no
        // empty slots.
        if (!TextUtils.isEmpty(plan.getImage1())) {
            TalvivanUtil.loadImage(imgFirstPhoto, plan.getImage1());
        } else {
            imgFirstPhoto.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(plan.getImage2())) {
            TalvivanUtil.loadImage(imgSecondPhoto, plan.getImage2());
        } else {
            imgSecondPhoto.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(plan.getImage3())) {
            TalvivanUtil.loadImage(imgThirdPhoto, plan.getImage3());
        } else {
            imgThirdPhoto.setVisibility(View.GONE);
        }

        btnSubmit.setOnClickListener(new SubmitEvaluateListener(this));
    }
}
