/*
 * A tip dialog that cannot be cancelled, whose text states the withhold margin taken from the app
 * config. onCreate inflates the layout, binds the views with ButterKnife and then attaches click
 * handlers. The confirm-delete handler gets a PlanService built from the stored context and a
 * DeleteConfirmClick. The inform-partners and close handlers get only the dialog. The constructors
 * only store context, plan and amount for the handlers and views to use.
 */
package cn.talvivan.android.plan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.v6.ButterKnife;
import butterknife.InjectView;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.api.PlanService;
import cn.talvivan.model.Plan;

public class WithholdTipDialog extends Dialog {
	@InjectView(R.id.tv_withhold_margin_tip) TextView tvWithholdMarginTip;
	@InjectView(R.id.tv_confirm_delete) TextView tvConfirmDelete;
	@InjectView(R.id.tv_inform_partners) TextView tvInformPartners;
	@InjectView(R.id.img_close) ImageView imgClose;
	
	 Context context;
	 
	 Plan plan;
	
	int withholdAmount = 0;
	
	public WithholdTipDialog(Context context, int resourceId) {
		super(context, resourceId);
		this.context = context;
		// Because cancelable is false, the back key does not dismiss the dialog, so closing it is
		// left to the click handlers.
		setCancelable(false);
	}
	
	public WithholdTipDialog(Context context, Plan plan, int withholdAmount) {
		super(context, R.style.my_dialog);
		this.context = context;
		this.plan = plan;
		this.withholdAmount = withholdAmount;
		setCancelable(false);
	}

	protected WithholdTipDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_withhold_tip);
		// Injection must come after setContentView, because the ids are looked up in the dialog's
		// content view. Every listener line below dereferences these fields.
		ButterKnife.inject(this);
		
		PlanService planService = new PlanService(context);
		DeleteConfirmClick deleteConfirmClick = new DeleteConfirmClick(WithholdTipDialog.this);
		
		// The amount in the text is read from the app-wide config each time the dialog is created.
		tvWithholdMarginTip.setText("确认删除将扣除" + TalvivanApp.getInstance().getConfig().getWithholdMargin() + "元保证金");
		tvConfirmDelete.setOnClickListener(new ConfirmDeleteClick(WithholdTipDialog.this, planService, deleteConfirmClick));
		tvInformPartners.setOnClickListener(new InformPartnersClick(WithholdTipDialog.this));
		imgClose.setOnClickListener(new CloseDialogClick(WithholdTipDialog.this));
	}



	@Override
	protected void onStop() {
		super.onStop();
	}
}
