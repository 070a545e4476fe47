/*
 * Uploads pending batches for one app request through the owner's current event service and then
 * asks the owner to schedule the next upload.
 */
package app.analytics2;

public final class DeliverTask implements Runnable {
	public final UploadController owner;
	public final AppMetadata request;
	public final boolean useDefault;
	public final EventParcel callback;

	@Override
	public final void run() {
		UploadController uploader = owner;
		IEventService service = uploader.service;
		// Without a bound service the task logs and ends; neither the upload nor the rescheduling
		// happens.
		if (service == null) {
			uploader.components.getLogger().verbose.logMessage(Wd.VRf_2.CJD(""));
			return;
		}

		app.signin.W_2.Sbp8V(request);
		// When useDefault is set the callback is withheld and null is passed instead.
		owner.uploadBatches(service, useDefault ? null : callback, request);
		// Runs only after uploadBatches returns, so the next upload is scheduled after this batch
		// is handed off.
		owner.scheduleNextUpload();
	}

	public DeliverTask(UploadController owner, AppMetadata request, boolean useDefault, EventParcel callback) {
		this.owner = owner;
		this.request = request;
		this.useDefault = useDefault;
		this.callback = callback;
	}
}
