/*
 * Holds the account, scopes and naming strings used to set up a client connection, built directly
 * or through the mutable Builder. The constructor fixes the scope sets, and only sessionId stays
 * writable afterwards.
 */
package app.signin;

import android.accounts.Account;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;

import app.api.ApiKey;
import app.options.AccountOptions;
import app.util.LruSet;

public final class ClientSettings {
    @Nullable
    public final Account account;
    public final Set<Scope> scopes;
    public final Set<Scope> requiredScopes;
    public final Map<ApiKey<?>, Event> apiOptions;
    public final String packageName;
    public final String hostName;
    public final AccountOptions accountOptions;

    public Integer sessionId;

    @Nullable
    public final View view;

    public ClientSettings(@Nullable Account account, @NonNull Set<Scope> scopes,
                          @NonNull String packageName, @NonNull String hostName) {
        AccountOptions accountOptions = AccountOptions.DEFAULT;
        this.account = account;
        // A null scope set becomes an empty set; otherwise the caller's set is wrapped, not
        // copied, so later changes to it show through this view.
        this.scopes = scopes == null ? Collections.<Scope>emptySet() : Collections.unmodifiableSet(scopes);
        this.apiOptions = Collections.emptyMap();
        this.view = null;
        this.packageName = packageName;
        this.hostName = hostName;
        this.accountOptions = accountOptions;
        // requiredScopes is instead a copy, so it does not follow later changes to the caller's
        // set.
        Set<Scope> requiredScopes = new HashSet<>(this.scopes);
        for (Event event : this.apiOptions.values()) {
            Objects.requireNonNull(event);
            requiredScopes.addAll(null);
        }
        this.requiredScopes = Collections.unmodifiableSet(requiredScopes);
    }

    public static final class Builder {
        @Nullable
        public Account account;
        public String packageName;
        public LruSet<Scope> scopes;
        public String realClassName;

        @NonNull
        public final ClientSettings build() {
            // realClassName fills the hostName slot; unset builder fields pass through as null,
            // and a null scopes field yields empty scope sets.
            return new ClientSettings(this.account, this.scopes, this.packageName, this.realClassName);
        }
    }
}
