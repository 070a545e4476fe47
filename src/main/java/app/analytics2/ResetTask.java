/*
 * Closes out a tracked screen session and then queues a service call on the pending upload
 * controller.
 */
package app.analytics2;

public final class ResetTask implements Runnable {
	public final ScreenTracker owner;
	public final TimedToken session;
	public final long timestamp;

	@Override
	public final void run() {
		// The session time is updated before lastTrackedScreen is cleared.
		owner.updateSessionTime(session, false, timestamp);
		owner.lastTrackedScreen = null;
		UploadController uploader = owner.core.getPendingComponent();
		uploader.checkInitialized();
		uploader.checkFinished();
		// The controller checks run before the task is enqueued; the task gets null as its second
		// argument.
		uploader.enqueueTask(new ServiceCallTask2(uploader, null));
	}

	public ResetTask(ScreenTracker owner, TimedToken session, long timestamp) {
		this.owner = owner;
		this.session = session;
		this.timestamp = timestamp;
	}
}
