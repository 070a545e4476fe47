/*
 * Callback contract with attach, refresh and destroy hooks, each receiving a Context that may be
 * null.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

public interface ContextListener {
    void onAttach(@Nullable Context context);

    void onRefresh(@Nullable Context context);

    void onDestroy(@Nullable Context context);
}
