/*
 * Lets the user pick one job type from a list and returns its name under EXTRA_INDUSTRY. onCreate
 * reads the current name from the launching intent, marks the matching entry through selectCurrent
 * and shows all entries through JobAdapter. A row tap clears every flag, selects that row and
 * redraws, so at most one entry is selected. The finish action puts the chosen name back into the
 * launching intent and returns it with RESULT_OK.
 */
package cn.talvivan.android.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talvivan.android.LoadingSubpageActivity;
import cn.talvivan.android.R;
import cn.talvivan.model.JobType;

import java.util.List;

public class EditJobActivity extends LoadingSubpageActivity {

	public static String EXTRA_INDUSTRY = "Industry";

	private List<JobType> jobs;
	/**
	 * Holds the name returned on finish; onCreate overwrites it with the incoming extra, which is
	 * null when the caller supplied none.
	 */
	private String selectedJob = "";
	private ListView listView;
	private JobAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.job_info);
		showMenuText(R.string.finish, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = getIntent();
				intent.putExtra(EXTRA_INDUSTRY, selectedJob);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		setContent(R.layout.activity_edit_job);
		selectedJob = getIntent().getStringExtra(EXTRA_INDUSTRY);
		listView = (ListView) findViewById(R.id.edit_job_list);
		jobs = JobType.loadAll();
		selectCurrent();
		adapter = new JobAdapter(context, R.layout.item_edit_job, jobs);
		listView.setAdapter(adapter);
	}

	/**
	 * Marks only the first entry whose name equals selectedJob; a null or unmatched name leaves
	 * every entry unselected.
	 */
	private void selectCurrent() {
		for (int i = 0; i < jobs.size(); i++) {
			if (jobs.get(i).getName().equals(selectedJob)) {
				jobs.get(i).selected = true;
				break;
			}
		}
	}

	private void clearSelection() {
		for (int i = 0; i < jobs.size(); i++) {
			jobs.get(i).selected = false;
		}
	}

	class JobAdapter extends ArrayAdapter<JobType> {

		public JobAdapter(Context context, int resource, List<JobType> jobs) {
			super(context, resource, jobs);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Recycled rows reuse the holder stored in their tag, which avoids repeating the
			// findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.item_edit_job, parent, false);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.item_job_img);
				holder.text = (TextView) convertView.findViewById(R.id.item_job_text);
				holder.check = (ImageView) convertView.findViewById(R.id.item_job_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final JobType job = getItem(position);
			if (job.selected) {
				holder.check.setVisibility(View.VISIBLE);
			} else {
				holder.check.setVisibility(View.GONE);
			}
			// Entries with an empty name show the nothing string instead of a blank label.
			if (!TextUtils.isEmpty(job.getName())) {
				holder.text.setText(job.getName());
			} else {
				holder.text.setText(R.string.nothing);
			}
			holder.icon.setImageResource(job.getIcon());

			// The listener is set on every bind because a recycled row may now show a different
			// job.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clearSelection();
					job.selected = true;
					selectedJob = job.getName();
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

	class ViewHolder {
		ImageView icon;
		TextView text;
		ImageView check;
	}
}
