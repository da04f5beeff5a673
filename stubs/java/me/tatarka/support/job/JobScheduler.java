/*
 * Stand-in for the job scheduler back-port's JobScheduler (not served here): hands on to the
 * framework's android.app.job.JobScheduler.
 */
package me.tatarka.support.job;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JobScheduler {

    private final android.app.job.JobScheduler mJobScheduler;

    private JobScheduler(Context context) {
        // Needs the framework scheduler service, unlike the back-port, which also schedules on
        // older Android releases.
        mJobScheduler = (android.app.job.JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static JobScheduler getInstance(Context context) {
        return new JobScheduler(context);
    }

    public int schedule(JobInfo job) {
        return mJobScheduler.schedule(job.getJobInfo());
    }

    public List<JobInfo> getAllPendingJobs() {
        List<JobInfo> jobs = new ArrayList<>();
        for (android.app.job.JobInfo jobInfo : mJobScheduler.getAllPendingJobs()) {
            jobs.add(new JobInfo(jobInfo));
        }
        return jobs;
    }
}
