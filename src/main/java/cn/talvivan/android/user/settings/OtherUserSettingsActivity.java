/*
 * Shows one of two screens in the base container, chosen from the launch intent: a report form
 * when the type extra equals typeReport, otherwise the settings page for another user, built from
 * a JSON user string. The two static start methods write the extras that onCreate reads back. In
 * settings mode the header's left button walks back through pushed fragments before it closes the
 * activity.
 */
package cn.talvivan.android.user.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.talvivan.android.R;
import cn.talvivan.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherUserSettingsActivity extends eu.siacs.conversations.ui.BaseLoginActivity {

	/**
	 * Intent keys shared by the start methods and onCreate; if a key changes on only one side,
	 * onCreate gets null or its default 0.
	 */
	public static final String extraUserWrapper = "userwrapper";
	public static final String extraType = "type";
	public static final String extraImage = "image";
	public static final String extraReportType = "report_type";
	public static final String extraReportGuid = "report_guid";

	
	/**
	 * The value of extraType that selects the report screen; any other value selects the settings
	 * screen, including the default 0 that startWithUser leaves.
	 */
	public static final int typeReport = 1;

	
	private String userWrapper;
	private int type;
	private int reportType;
	private String reportGuid;
	private ArrayList<String> images;


	public static void startWithUser(Context context, String userWrapper) {
		Intent intent = new Intent(context, OtherUserSettingsActivity.class);
		intent.putExtra(extraUserWrapper, userWrapper);
		context.startActivity(intent);
	}

	public static void startReport(Context context, int type, int reportType, String guid, List<String> images) {
		Intent intent = new Intent(context, OtherUserSettingsActivity.class);
		intent.putExtra(extraType, type);
		// The cast needs images to be an ArrayList or null; any other List throws
		// ClassCastException before the activity starts.
		intent.putExtra(extraImage, (ArrayList<String>) images);
		intent.putExtra(extraReportType, reportType);
		intent.putExtra(extraReportGuid, guid);
		context.startActivity(intent);
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userWrapper = getIntent().getStringExtra(extraUserWrapper);
		type = getIntent().getIntExtra(extraType, 0);
		reportType = getIntent().getIntExtra(extraReportType, 0);
		images = getIntent().getStringArrayListExtra(extraImage);
		reportGuid = getIntent().getStringExtra(extraReportGuid);
		

		FragmentManager fm = getSupportFragmentManager();
		if (type == typeReport) {
			ReportUserFragment f = ReportUserFragment.newInstance(reportType,reportGuid,images);
			fm.beginTransaction().setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right).replace(R.id.base_container, f).commit();
		}else {
			// If startReport is called with a type other than typeReport, no user string was
			// written, so userWrapper is null here.
			setTitle(R.string.setting);
			OtherUserSettingsFragment f = OtherUserSettingsFragment.newInstance(userWrapper);
			fm.beginTransaction().replace(R.id.base_container, f).commit();
			setHeaderLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					FragmentManager fm = getSupportFragmentManager();
					// popBackStack is asynchronous, so the count below still includes the entry
					// being popped: with one pushed fragment the first click pops it and keeps the
					// activity, and only a click on an empty stack finishes it.
					fm.popBackStack();
					if (fm.getBackStackEntryCount() == 0) {
						OtherUserSettingsActivity.this.finish();
					}
				}
			});
		}
	}

	/**
	 * A picture of the report could not be uploaded: the progress goes away and the user is told,
	 * so the report can be sent again.
	 */
	public void onUploadFailed() {
		dismissProgress();
		CommonUtils.showToast(this, "图片上传失败，请重试");
	}

	@Override
	public void onServiceReady() {
		
	}

}
