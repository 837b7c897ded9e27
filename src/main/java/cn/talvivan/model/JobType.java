/*
 * Pairs a job name with a drawable icon, looking the icon up in static arrays that are loaded once
 * from app resources. loadAll builds one entry for each name.
 */
package cn.talvivan.model;

import cn.talvivan.android.TalvivanApp;
import cn.talvivan.android.R;

import java.util.ArrayList;
import java.util.List;

public class JobType {
	/**
	 * Index-aligned with jobIcons: name i uses icon i. The resource array must therefore hold no
	 * more entries than the fourteen icons.
	 */
	private static String[] jobNames;
	private static int[] jobIcons;
	public boolean selected;
	private String name;
	private int icon;

	public JobType() {
		name = "";
		icon = -1;
		initResources();
	}

	/**
	 * An unknown name leaves icon at its field default of 0, not -1.
	 */
	public JobType(String name) {
		this.name = name;
		initResources();
		setName(name);
	}

	/**
	 * Skips initResources, because loadAll calls it after loading the arrays itself.
	 */
	public JobType(String name, int icon) {
		this.name = name;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		// An empty name sets the icon to -1. A non-empty name with no match keeps the previous
		// icon.
		if (name.equals("")) {
			icon = -1;
		}
		for (int i = 0; i < jobNames.length; i++) {
			if (jobNames[i].equals(name)) {
				icon = jobIcons[i];
				break;
			}
		}
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	private static void initResources() {
		if (jobNames != null && jobIcons != null) {
			return;
		}
		jobNames = TalvivanApp.getInstance().getResources()
				.getStringArray(R.array.user_job_types);
		jobIcons = new int[] { R.drawable.job_economy, R.drawable.job_it,
				R.drawable.job_cul, R.drawable.job_entertainment,
				R.drawable.job_art, R.drawable.job_law, R.drawable.job_pol,
				R.drawable.job_hospital, R.drawable.job_teach,
				R.drawable.job_produce, R.drawable.job_real_estate,
				R.drawable.job_travel, R.drawable.job_educ, R.drawable.job_else };
	}

	public static List<JobType> loadAll() {
		initResources();
		List<JobType> list = new ArrayList<JobType>();
		for (int i = 0; i < jobNames.length; i++) {
			list.add(new JobType(jobNames[i], jobIcons[i]));
		}
		return list;
	}
}
