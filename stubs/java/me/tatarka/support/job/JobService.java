/*
 * Stand-in for the job scheduler back-port's JobService (not served here): a framework
 * android.app.job.JobService that hands the start and stop of a job to the app's own callbacks,
 * and the app's jobFinished back to the framework.
 */
package me.tatarka.support.job;

public abstract class JobService extends android.app.job.JobService {

    public abstract boolean onStartJob(JobParameters params);

    public abstract boolean onStopJob(JobParameters params);

    public final void jobFinished(JobParameters params, boolean needsReschedule) {
        jobFinished(params.getJobParameters(), needsReschedule);
    }

    @Override
    public boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params));
    }

    @Override
    public boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params));
    }
}
