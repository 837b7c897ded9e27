/*
 * Third step of building a commercial plan: it collects what the plan includes and excludes, and
 * prefills a refund declaration from the app config. onCreate inflates and injects the views, then
 * initViews wires the listeners and calls restoreDraft to copy the plan's include and exclude
 * texts into their fields. onDestroy writes them back through saveDraft before cleanUp, and
 * isComplete reports whether both fields hold non-blank text.
 */
package cn.talvivan.android.plan;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.v6.ButterKnife;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;
import cn.talvivan.customui.ObservableScrollView;
import cn.talvivan.customui.imagepicker.util.ImagePicker;

public class CreateCommercialThirdActivity extends PlanBaseActivity {
    EditText includeInput;
    EditText excludeInput;
    private EditText refundInput;
    Button nextButton;

	protected View.OnClickListener cancelListener = new CommercialCancelListener(this);

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_create_commercial_third);
        ImagePicker.init(this);
        ButterKnife.inject(this);
        saved = false;
        setRightButton(R.string.cancel,cancelListener);

        // Posted before initViews runs, but it executes 200 ms later on the main thread, so the
        // views it may touch already exist by then.
        new Handler().postDelayed(new DelayedInitRunnable(this), 200);
        initViews();
    }

    @Override
	public void initViews() {

		((ObservableScrollView)findViewById(R.id.lay_create_commercial_third_scroll)).setOnTouchListener(touchListener);
		// A single watcher instance is shared by the include and exclude fields.
		CommercialInputWatcher inputWatcher = new CommercialInputWatcher(this);
		includeInput = (EditText)findViewById(R.id.et_plan_include);
		includeInput.setOnFocusChangeListener(new IncludeFocusListener(this));
	    includeInput.addTextChangedListener(inputWatcher);
	    excludeInput = (EditText)findViewById(R.id.et_plan_exclude);
	    excludeInput.setOnFocusChangeListener(new ExcludeFocusListener(this));
	    excludeInput.addTextChangedListener(inputWatcher);
	    refundInput = (EditText)findViewById(R.id.et_refund_declare);
	    String r=TalvivanApp.getInstance().getConfig().getRefundDeclaration();
	    // The refund field keeps its layout text when the config has no declaration, and this
	    // screen never writes the refund text back to the plan.
	    if(!TextUtils.isEmpty(r)){
	    	refundInput.setText(r);
	    }

	    nextButton = (Button)findViewById(R.id.next_step);
	    nextButton.setOnClickListener(new CommercialNextClickListener(this));
	    
	    // Must follow the findViewById calls above, because it writes into both fields.
	    restoreDraft();
	}


	final void onEmptyAction() {
    }

	@Override
    protected void onResume() {
        super.onResume();
        if (TalvivanApp.finishAll) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveDraft();
        cleanUp();
    }

    @Override
	public void saveDraft() {
		// Texts are stored trimmed, so leading and trailing spaces typed by the user are not kept.
		plan.setInclude(includeInput.getText().toString().trim());
		plan.setExclude(excludeInput.getText().toString().trim());
	}

	@Override
    public void restoreDraft() {
		includeInput.setText(plan.getInclude());
		excludeInput.setText(plan.getExclude());
    }

    boolean isComplete() {
    	// Whitespace-only input counts as empty: "  " in either field gives false.
    	if (includeInput.getText().toString().trim().isEmpty()
    	 || excludeInput.getText().toString().trim().isEmpty())
    		return false;

    	return true;
    }

}
