/*
 * Stand-in for the job scheduler back-port's JobParameters (not served here): carries the
 * framework's android.app.job.JobParameters of the job being run.
 */
package me.tatarka.support.job;

public class JobParameters {

    private final android.app.job.JobParameters mJobParameters;

    JobParameters(android.app.job.JobParameters jobParameters) {
        mJobParameters = jobParameters;
    }

    android.app.job.JobParameters getJobParameters() {
        return mJobParameters;
    }
}
