/*
 * Declares a single deliver operation that takes a TextCallback, which may be null.
 */
package callback;

import androidx.annotation.Nullable;

public interface Requester {
    void deliver(@Nullable TextCallback callback);
}
