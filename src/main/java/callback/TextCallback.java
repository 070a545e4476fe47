/*
 * Callback interface whose only method receives a non-null String.
 */
package callback;

import androidx.annotation.NonNull;

public interface TextCallback {
    void deliverText(@NonNull String text);
}
