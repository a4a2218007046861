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
	 * Ejecuta la tarea con la informacion enviada al programarla.
	 * @param dataMap JobDataMap informacion de la tarea.
	 * @throws JobExecutionException.
	 */
	public abstract void execute(JobDataMap dataMap) throws JobExecutionException;

	/**
	 * Nombre propio del Job; null hace que GPMCron use el nombre de la clase.
	 * @return String nombre del Job.
	 */
	public String getJobName() {
		return null;
	}
}
