/*
 * Shows a cancelable summary of a plan, with up to three photos, a title line and a price or date
 * line, plus close, cancel and look controls. bindData fills the views from plan right after
 * ButterKnife binds them, and only the three-argument constructor sets plan. Each control gets a
 * listener that is handed this dialog.
 */
package cn.talvivan.android.plan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.R;
import cn.talvivan.customui.SelectableRoundedImageView;
import cn.talvivan.model.Plan;
import cn.talvivan.util.TalvivanUtil;

public class TalvivanWordDialog extends Dialog {
	
	Context context;
	Plan plan;
	String source;
	
	@InjectView(R.id.img_close)
	ImageView imgClose;
	@InjectView(R.id.plan_info_pic1)
	SelectableRoundedImageView imgFirstPhoto;
	@InjectView(R.id.plan_info_pic2)
	SelectableRoundedImageView imgSecondPhoto;
	@InjectView(R.id.plan_info_pic3)
	SelectableRoundedImageView imgThirdPhoto;
	@InjectView(R.id.tv_plan_title)
	TextView tvPlanTitle;
	@InjectView(R.id.tv_price_date)
	TextView tvPriceDate;
	@InjectView(R.id.tv_cancel)
	TextView tvCancel;
	@InjectView(R.id.tv_look)
	TextView tvLook;
	
	public TalvivanWordDialog(Context context, Plan plan, String source) {
		super(context, R.style.my_dialog);
		this.context = context;
		this.plan = plan;
		this.source = source;
		setCancelable(true);
	}
	
	public TalvivanWordDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setCancelable(true);
	}
	
	protected TalvivanWordDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_talvivan_word);
		ButterKnife.inject(this);
		bindData();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void bindData() {
		imgClose.setOnClickListener(new TalvivanWordCloseListener(this));
		// TextUtils.isEmpty is true for null as well as "", so a missing image URL hides its slot
		// with GONE instead of loading it; the three slots are handled independently.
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
		// getCreator() is read only when isProductPlan() is true, because && stops at the first
		// false.
		if (plan.isProductPlan() && plan.getCreator().isOfficial()) {
			tvPlanTitle.setText(plan.getProductTitle());
			tvPriceDate.setText("\uffe5" + plan.getProductPrice());
		} else {
			// Hyphens in the destination become spaces, so the "-" between start and destination
			// is the only one left; for start "A" and destination "B-C" the title is "A-B C".
			tvPlanTitle.setText(plan.getStartPlace() + "-" + plan.getDest().replace("-", " "));
			// The start date has its hyphens turned into dots, so yyyy-MM-dd becomes yyyy.MM.dd,
			// and the plan's day count follows.
			tvPriceDate.setText("出发日期: " + plan.getStartDate().replace("-", ".") + "  全程" + plan.getDays() + "天");
			// Only this branch restyles the line, so the product branch keeps the appearance set
			// by the layout.
			tvPriceDate.setTextAppearance(context, R.style.small_black_text);
		}
		tvCancel.setOnClickListener(new TalvivanWordCancelListener(this));
		tvLook.setOnClickListener(new TalvivanWordLookListener(this));
	}
}
