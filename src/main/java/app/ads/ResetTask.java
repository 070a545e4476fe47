/*
 * Deactivates a ServiceBundle and resets it to 0 under the bundle's lock, so other synchronized
 * users see both changes or neither.
 */
package app.ads;

public final class ResetTask implements Task3 {
    public final ServiceBundle target;

    public ResetTask(ServiceBundle serviceBundle) {
        this.target = serviceBundle;
    }

    @Override
    public final void execute() {
        ServiceBundle serviceBundle = this.target;
        synchronized (serviceBundle) {
            serviceBundle.active = false;
            serviceBundle.reset(0L);
        }
    }
}
