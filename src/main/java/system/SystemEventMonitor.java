package system;

// Holds the app's system-event receiver, which the Application registers at start.
public final class SystemEventMonitor {
    public static final Companion Companion = new Companion();
    public static final SystemEventMonitor instance = new SystemEventMonitor();
    public final SystemEventReceiver receiver = SystemEventReceiver.INSTANCE;

    public static final class Companion {
    }
}
