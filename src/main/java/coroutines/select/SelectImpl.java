/*
 * Coordinates a selection through a single state field that is changed only by compare-and-set
 * through stateUpdater. tryRegister adds clause objects while the state allows it and reports the
 * outcome as an int, and trySelect builds on that result. handle, reached directly or through
 * invoke, moves the state to SelectKt.VRf unless it already equals SelectKt.A. Once it is VRf,
 * later registrations return 2. dispose only sets result.
 */
package coroutines.select;

import tasks.FailureHandler;
import tasks.PendingState;
import tasks.SegmentWaiter;

import common.UnitValue;

import segments.Segment;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.selects.SelectKt;

public final class SelectImpl<R> extends FailureHandler implements Selectable<R>, SegmentWaiter {

    /**
     * newUpdater requires the named field to be a volatile Object field declared in SelectImpl.
     */
    public static final AtomicReferenceFieldUpdater stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(SelectImpl.class, Object.class, BarcodeHelper.decode(""));
    public Object result;
    private volatile Object state;

    @Override
    public final void onSegment(Segment<?> segment, int index) {
    }

    @Override
    public final void handle(Throwable cause) {
        Object current;
        // Rereads the state on each pass until it equals SelectKt.A or the swap to VRf succeeds.
        while (true) {
            current = stateUpdater.get(this);
            if (current == SelectKt.A) {
                return;
            }

            Object target = SelectKt.VRf;

            boolean swapped;
            // Retries the swap only while the field still holds current. If another thread changed
            // it, the outer loop rereads and decides again.
            while (true) {
                if (stateUpdater.compareAndSet(this, current, target)) {
                    swapped = true;
                    break;
                }


                if (!(stateUpdater.get(this) == current)) {
                    swapped = false;
                    break;
                }
            }

            if (swapped) {
                return;
            }
        }
    }

    @Override
    public final boolean trySelect(Object clauseObject, Object param) {
        return this.tryRegister(clauseObject) == 0;
    }

    @Override
    public final void dispose() {
        result = UnitValue.INSTANCE;
    }

    // Adds the clause object to the registered state: 1 when added, 2 or 3 for the final states.
    public final int tryRegister(Object clauseObject) {
        int outcome;

        // Each pass works on a fresh snapshot. A lost compare-and-set goes back to the top rather
        // than reusing a stale state.
        while (true) {
            Object state = stateUpdater.get(this);
            // Busy-waits without backoff until the PendingState is replaced.
            if (state instanceof PendingState) {
                continue;
            }

            // SelectKt.A or a Sentinel instance falls through to outcome 3.
            if (!Checks.areEqual(state, SelectKt.A) && !(state instanceof SelectImpl.Sentinel)) {
                if (Checks.areEqual(state, SelectKt.VRf)) {
                    outcome = 2;
                    break;
                }


                if (Checks.areEqual(state, SelectKt.SXt7)) {
                    // From SXt7 the state becomes the result of listOf(clauseObject). For example,
                    // registering a from SXt7 returns 1, and a later registration then takes the
                    // List branch below.
                    Object newState = BarcodeHelper.listOf(clauseObject);
                    boolean swapped = false;
                    while (true) {
                        if (stateUpdater.compareAndSet(this, state, newState)) {
                            swapped = true;
                            break;
                        }


                        if (!(stateUpdater.get(this) == state)) {
                            break;
                        }
                    }

                    if (swapped) {
                        outcome = 1;
                        break;
                    }

                    continue;
                }

                // Any state other than the handled markers must be a List, or registration fails
                // with the state in the message.
                if (!(state instanceof List)) {
                    throw new IllegalStateException(BarcodeHelper.decode("") + state);
                }


                // The new value is built from the current list and clauseObject, then installed
                // only if the field still holds that same list.
                Object appended = kotlin.collections.SXt7_2.y9zx((Collection) state, clauseObject);
                boolean swapped = false;
                while (true) {
                    if (stateUpdater.compareAndSet(this, state, appended)) {
                        swapped = true;
                        break;
                    }


                    if (!(stateUpdater.get(this) == state)) {
                        break;
                    }
                }

                if (swapped) {
                    outcome = 1;
                    break;
                }

                continue;
            }

            outcome = 3;
            break;
        }

        return outcome;
    }

    @Override
    public final Object invoke(Object argument) {
        // A non-null argument that is not a Throwable fails the cast with ClassCastException.
        handle((Throwable) argument);
        return UnitValue.INSTANCE;
    }

    /**
     * Instances of this inner class in the state make tryRegister return 3.
     */
    public final class Sentinel {
    }
}
