/*
 * Holds the current AuthToken in memory and persists it under the key auth_token in either a
 * secure store or a fallback KeyValueStore. The synchronized methods here and the
 * synchronized(store) blocks in TokenRefresher share this instance's monitor.
 */
package app.wrapper;

import kit.KeyValueStore;

import com.snap.corekit.models.AuthToken;
import com.snap.corekit.security.SecureSharedPreferences;

public final class TokenStore {
    public volatile AuthToken authToken;

    public final KeyValueStore fallbackStorage;

    public final SecureSharedPreferences secureStorage;

    public TokenStore(SecureSharedPreferences secureSharedPreferences, KeyValueStore keyValueStore) {
        this.secureStorage = secureSharedPreferences;
        this.fallbackStorage = keyValueStore;
        this.authToken = (AuthToken) keyValueStore.get("auth_token", AuthToken.class);
        // The fallback copy is read first; the secure store is consulted only when the fallback
        // has no token and a secure store exists.
        if (this.authToken == null && secureSharedPreferences != null) {
            this.authToken = (AuthToken) secureSharedPreferences.get("auth_token", AuthToken.class);
        }
    }

    public final synchronized void clear() {
        this.authToken = null;
        if (this.secureStorage != null) {
            this.secureStorage.clearEntry("auth_token");
        }
        // Removes the fallback entry on every call, even when a secure store exists, so neither
        // copy survives a clear.
        this.fallbackStorage.clearEntry("auth_token");
    }

    public final synchronized String getRefreshToken() {
        return this.authToken == null ? null : this.authToken.getRefreshToken();
    }
}
