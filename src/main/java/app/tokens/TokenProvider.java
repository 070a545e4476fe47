package app.tokens;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

/**
 * A token provider. It provides methods to request tokens and synchronously retrieve the
 * last known token. It also provides the facility to clear the current token.
 */
public interface TokenProvider {
    /** Requests a token. */
    @NonNull
    Task<String> requestToken();

    /** Returns the last known token, if any. */
    @Nullable
    String getToken();

    /** Clears the current token. */
    void clearToken();
}
