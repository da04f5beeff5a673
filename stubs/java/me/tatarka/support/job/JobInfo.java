/*
 * Stand-in for the job scheduler back-port's JobInfo (not served here): wraps the framework's
 * android.app.job.JobInfo, and is equal to another when the framework's are.
 */
package me.tatarka.support.job;

import android.content.ComponentName;

public class JobInfo {

    public static final int NETWORK_TYPE_ANY = android.app.job.JobInfo.NETWORK_TYPE_ANY;

    private final android.app.job.JobInfo mJobInfo;

    JobInfo(android.app.job.JobInfo jobInfo) {
        mJobInfo = jobInfo;
    }

    android.app.job.JobInfo getJobInfo() {
        return mJobInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JobInfo && mJobInfo.equals(((JobInfo) o).mJobInfo);
    }

    @Override
    public int hashCode() {
        return mJobInfo.hashCode();
    }

    public static class Builder {

        private final android.app.job.JobInfo.Builder mBuilder;

        public Builder(int jobId, ComponentName jobService) {
            // Builds the framework's JobInfo directly, so unlike the back-port, which also runs on
            // older releases, this needs the framework job scheduler.
            mBuilder = new android.app.job.JobInfo.Builder(jobId, jobService);
        }

        public Builder setPeriodic(long intervalMillis) {
            mBuilder.setPeriodic(intervalMillis);
            return this;
        }

        public Builder setRequiredNetworkType(int networkType) {
            mBuilder.setRequiredNetworkType(networkType);
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            mBuilder.setRequiresCharging(requiresCharging);
            return this;
        }

        public JobInfo build() {
            return new JobInfo(mBuilder.build());
        }
    }
}
