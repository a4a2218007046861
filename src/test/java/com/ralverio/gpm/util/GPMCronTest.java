/*
 * Tests GPMCron jobs on the shared scheduler. A generic job calls a public method by reflection
 * with the given arguments, and a GPMAbstractJob subclass receives its data map. Rescheduling by
 * cron expression or by frequency changes when an added job fires. Quartz threads record each run
 * in RUNS while the test thread reads it, hence the copy-on-write list.
 */
package com.ralverio.gpm.util;

import static org.junit.Assert.assertTrue;

import com.ralverio.gpm.util.helper.GPMAbstractJob;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.Test;
import org.quartz.JobDataMap;

/**
 * Every use of GPMCron's static scheduler stays in this class, which shuts it down once at the end.
 */
public class GPMCronTest {

	private static final String EVERY_SECOND_CRON = "0/1 * * * * ?";
	/**
	 * This fire time is never reached during a test, so a job added with it runs only once it is
	 * rescheduled.
	 */
	private static final String NEVER_CRON = "0 0 0 1 1 ? 2099";
	static final List<String> RUNS = new CopyOnWriteArrayList<String>();

	public static class Target {
		public void run(String value) {
			RUNS.add("generic:" + value);
		}
	}

	public static class DataJob extends GPMAbstractJob {
		public void execute(JobDataMap dataMap) {
			RUNS.add(dataMap.getString("name") + ":" + dataMap.getString("value"));
		}
	}

	/**
	 * These jobs name themselves through getJobName instead of relying on the class name, which
	 * GPMCron uses only when that method returns null.
	 */
	public static class CronRescheduledJob extends DataJob {
		public String getJobName() {
			return "cronRescheduled";
		}
	}

	public static class FrequencyRescheduledJob extends DataJob {
		public String getJobName() {
			return "frequencyRescheduled";
		}
	}

	@AfterClass
	public static void shutdown() throws Exception {
		// A fresh GPMCron reaches the same static scheduler, so this one call stops the jobs that
		// every test left running.
		new GPMCron().shutdown(true);
	}

	private static Map data(String name, String value) {
		Map data = new HashMap();
		data.put("name", name);
		data.put("value", value);
		return data;
	}

	private static void awaitRun(String run) throws InterruptedException {
		// Polls every 100 ms for at most 50 rounds, about five seconds, then asserts so that a job
		// that never ran fails with the runs seen so far.
		for (int i = 0; i < 50 && !RUNS.contains(run); i++) {
			Thread.sleep(100);
		}
		assertTrue(run + " did not run: " + RUNS, RUNS.contains(run));
	}

	@Test
	public void genericAndGPMJobsRunWithTheirDataAfterStart() throws Exception {
		GPMCron cron = new GPMCron();
		cron.addGenericJob(Target.class, "run", new Class[] { String.class }, new Object[] { "hello" }, EVERY_SECOND_CRON);
		cron.addGPMJob(new DataJob(), EVERY_SECOND_CRON, data("gpm", "world"));
		cron.start();
		awaitRun("generic:hello");
		awaitRun("gpm:world");
	}

	@Test
	public void rescheduleByCronTakesEffectOnAScheduledJob() throws Exception {
		GPMCron cron = new GPMCron();
		cron.addGPMJob(new CronRescheduledJob(), NEVER_CRON, data("cron", "kept"));
		cron.start();
		cron.rescheduleGPMJob(new CronRescheduledJob(), EVERY_SECOND_CRON, data("cron", "ignored"));
		// The run carries the data given when the job was added, not the data passed to
		// rescheduleGPMJob, so rescheduling changes only when the job fires.
		awaitRun("cron:kept");
	}

	@Test
	public void rescheduleByFrequencyTakesEffectOnAScheduledJob() throws Exception {
		GPMCron cron = new GPMCron();
		cron.addGPMJob(new FrequencyRescheduledJob(), NEVER_CRON, data("frequency", "kept"));
		cron.start();
		cron.rescheduleGPMJob(new FrequencyRescheduledJob(), GPMCron.EVERY_SECOND, 1, new Date(), data("frequency", "ignored"));
		// The frequency form of rescheduling also keeps the job's original data.
		awaitRun("frequency:kept");
	}
}
