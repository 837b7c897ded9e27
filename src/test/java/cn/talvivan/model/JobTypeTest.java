package cn.talvivan.model;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.talvivan.android.R;

@RunWith(RobolectricTestRunner.class)
public class JobTypeTest {

	@Test
	public void jobNamesAndIconsComeInStep() {
		List<JobType> jobs = JobType.loadAll();
		assertEquals(14, jobs.size());
		assertEquals(R.drawable.job_it, jobs.get(1).getIcon());

		JobType job = new JobType(jobs.get(11).getName());
		assertEquals(R.drawable.job_travel, job.getIcon());
		job.setName("");
		assertEquals(-1, job.getIcon());
	}
}
