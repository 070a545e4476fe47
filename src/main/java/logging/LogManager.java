package logging;

/** The scan SDK's log switch. */
public final class LogManager {
    public static final class Logger {
    }
}
