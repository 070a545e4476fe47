/*
 * Element type WakeLockManager casts its pendingTasks entries to; it declares no members.
 */
package core.wakelock;

public final class PendingTask {
}
