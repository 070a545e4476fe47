/*
 * DelayedTask tied to an UploadController; when fired it only writes a warning through the
 * controller core's logger.
 */
package app.analytics2;

import app.datamatrix.BarcodeHelper;

public final class StartupTask extends DelayedTask {

    public final UploadController owner;

    public StartupTask(UploadController controller, AppComponents components) {
        super(components);
        owner = controller;
    }

    @Override
    public final void fire() {
        owner.core.getLogger().warnLogger.log(BarcodeHelper.getString(""));
    }
}
