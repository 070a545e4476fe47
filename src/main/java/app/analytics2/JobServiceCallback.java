/*
 * Handlers for a job start, an int-keyed job stop that returns a boolean, and incoming intents.
 */
package app.analytics2;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceCallback {
	void onStartJob(JobParameters param);

	boolean onStopJob(int param);

	void onIntent(Intent intent);
}
