/*
 * Disconnects the owner's upload connection when this delayed task fires, provided a connection is
 * open; otherwise it does nothing.
 */
package app.analytics2;

public final class IdleCheckTask extends DelayedTask {
	public final UploadController owner;

	@Override
	public final void fire() {
		UploadController uploader = owner;
		uploader.checkInitialized();
		if (!uploader.isConnected()) {
			return;
		}

		uploader.components.getLogger().debug.logMessage(Wd.VRf_2.CJD(""));
		uploader.disconnect();
	}

	public IdleCheckTask(UploadController owner, AppComponents components) {
		super(components);
		this.owner = owner;
	}
}
