package com.customer.enjoybeauty.util;

import android.app.Application;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;

/**
 * The app's one job queue; every task.* job is added here and runs off the main thread.
 */
public class JobQueue {

    private static JobManager jobManager;

    public static void init(Application app) {
        jobManager = new JobManager(app);
    }

    /**
     * Before init runs, jobManager is null and this throws.
     */
    public static void addJob(Job job) {
        // Returns at once; the job is added off the calling thread.
        jobManager.addJobInBackground(job);
    }
}
