package com.ralverio.gpm.util.helper;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Parent of the jobs that GPMCron schedules; Quartz runs execute(JobExecutionContext), which hands
 * the job's data map to execute(JobDataMap).
 */
public abstract class GPMAbstractJob implements Job {

	public void execute(JobExecutionContext context) throws JobExecutionException {
		execute(context.getJobDetail().getJobDataMap());
	}

	/**
	 * Runs the job with the data it was scheduled with.
	 */
	public abstract void execute(JobDataMap dataMap) throws JobExecutionException;

	/**
	 * The job's own name; null makes GPMCron use the class name.
	 */
	public String getJobName() {
		return null;
	}
}
