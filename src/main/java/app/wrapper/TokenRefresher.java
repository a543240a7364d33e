/*
 * Refreshes an access token. refresh builds a form POST carrying the stored refresh token and
 * client id, sends it synchronously through OkHttp, and passes the response to handleResponse.
 * handleResponse turns a successful reply into a complete AuthToken, stamps it, keeps it in
 * TokenStore if it is at least as recent as the stored token, and records the outcome on
 * EventTracker. An AtomicBoolean lets only one refresh run at a time. A 400 reply whose error code
 * is in FATAL_ERRORS clears the stored token. getAccessToken reads the current token under the
 * store's monitor.
 */
package app.wrapper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.snap.corekit.models.AuthToken;
import com.snap.corekit.models.TokenErrorResponse;
import com.snap.corekit.security.SecureSharedPreferences;

import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

import metrics.EventTracker;

import lazy.Lazies;
import cache.Cache;
import kit.KeyValueStore;
import kit.Operation;
import app.metrics.batching.EventListener;
import app.metrics.batching.MetricsUtils;

public final class TokenRefresher {

    // Error codes after which the stored token is discarded
    public static final ErrorSet FATAL_ERRORS;
    public final Cache cache;
    public final EventTracker eventTracker;
    public final TokenStore tokenStore;

    /**
     * True only between a successful compareAndSet in refresh and its finally block; any caller
     * that arrives during that window gets 3.
     */
    public final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * Sent as the client_id form field of every refresh request.
     */
    public final String clientId;

    public final OkHttpClient httpClient;
    public final List<String> scopes;
    public final Gson gson;

    static {
        // Filled once by the static initializer. The entries are lowercase because handleResponse
        // lowercases the server's error code before the lookup.
        ErrorSet errorSet = new ErrorSet();
        FATAL_ERRORS = errorSet;
        errorSet.add("invalid_grant");
        errorSet.add("invalid_request");
        errorSet.add("invalid_scope");
        errorSet.add("unsupported_grant_type");
    }

    public TokenRefresher(String str, List<String> list, SecureSharedPreferences secureSharedPreferences, KeyValueStore keyValueStore, Cache cache, OkHttpClient okHttpClient, Gson gson, Lazies lazies) {
        this.scopes = list;
        this.clientId = str;
        this.cache = cache;
        this.httpClient = okHttpClient;
        this.gson = gson;
        this.eventTracker = new EventTracker(lazies);
        this.tokenStore = new TokenStore(secureSharedPreferences, keyValueStore);
        boolean incomplete;
        // Locks the same monitor that TokenStore's synchronized methods use, so the check sees a
        // consistent token.
        synchronized (this.tokenStore) {
            incomplete = this.tokenStore.authToken != null && !this.tokenStore.authToken.isComplete();
        }
        // Only a loaded but incomplete token starts a refresh here; a missing token starts none.
        if (incomplete) {
            new RefreshTask(this).execute(new Void[0]);
        }
    }

    /**
     * Returns true only when the reply yields a complete token. That holds even if a newer stored
     * token keeps the new one from being saved. Every path records one REFRESH result on the
     * tracker.
     */
    public final boolean handleResponse(Response response) {
        AuthToken authToken;
        TokenErrorResponse tokenErrorResponse = null;
        ResponseBody body;
        if (response == null || !response.isSuccessful() || (body = response.body) == null) {
            authToken = null;
        } else {
            body.charStream();
            Gson gson = this.gson;
            Reader reader = response.body.charStream();
            gson.getClass();
            authToken = (AuthToken) b7.d_2.k(AuthToken.class).cast(gson.d(reader, new e7.a_2(AuthToken.class)));
        }
        if (authToken != null) {
            // A reply without a refresh token inherits the one already stored, so the next refresh
            // still has a token to send.
            if (TextUtils.isEmpty(authToken.getRefreshToken())) {
                authToken.setRefreshToken(this.tokenStore.getRefreshToken());
            }
            // This timestamp drives the recency check below. For example, with a stored
            // lastUpdated of 1000, a new token stamped 1500 replaces it, and one stamped exactly
            // 1000 also replaces it because the test uses <=.
            authToken.setLastUpdated(System.currentTimeMillis());
            if (authToken != null && authToken.isComplete()) {
                TokenStore store = this.tokenStore;
                synchronized (store) {
                    // Only a token at least as recent as the stored one replaces it
                    if (store.authToken == null || store.authToken.getLastUpdated() <= authToken.getLastUpdated()) {
                        store.authToken = authToken;
                        // The new token goes to the secure store when there is one and the plain
                        // copy is removed, so only one store holds it.
                        SecureSharedPreferences secureStorage = store.secureStorage;
                        if (secureStorage != null) {
                            secureStorage.put("auth_token", store.authToken);
                            store.fallbackStorage.clearEntry("auth_token");
                        } else {
                            store.fallbackStorage.put("auth_token", store.authToken);
                        }
                    }
                }
                this.eventTracker.recordResult(Operation.REFRESH, true);
                return true;
            }
        }
        // Only a failed reply with status 400 has its body read as an error. A successful reply
        // with an incomplete token, or any other status, simply records a failure.
        if (response != null && !response.isSuccessful() && response.code == 400) {
            Gson gson2 = this.gson;
            Reader reader2 = response.body.charStream();
            gson2.getClass();
            tokenErrorResponse = (TokenErrorResponse) b7.d_2.k(TokenErrorResponse.class).cast(gson2.d(reader2, new e7.a_2(TokenErrorResponse.class)));
        }
        // The code is matched case-insensitively: INVALID_GRANT becomes invalid_grant and clears
        // both stored copies. Codes outside the set leave the token in place.
        if (tokenErrorResponse != null && !TextUtils.isEmpty(tokenErrorResponse.getError()) && FATAL_ERRORS.contains(tokenErrorResponse.getError().toLowerCase())) {
            this.tokenStore.clear();
            this.eventTracker.recordResult(Operation.REFRESH, false);
            return false;
        }
        this.eventTracker.recordResult(Operation.REFRESH, false);
        return false;
    }

    // Returns 1 without a refresh token, 2 on a failed refresh, 3 while another refresh runs,
    // 4 on an I/O error and 5 on success.
    public final int refresh() {
        // Return 1 happens before the refreshing flag is touched. The request is built before the
        // compareAndSet, so a call that returns 3 builds it but never sends it.
        String refreshToken = this.tokenStore.getRefreshToken();
        if (refreshToken == null) {
            return 1;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.a("grant_type", "refresh_token");
        builder.a("refresh_token", refreshToken);
        builder.a("client_id", this.clientId);
        FormBody formBody = new FormBody(builder.names, builder.values);
        Request.Builder builder2 = new Request.Builder();
        builder2.c("Content-Type", "application/x-www-form-urlencoded");
        String url = "https://accounts.snapchat.com/accounts/oauth2/token";
        // WebSocket schemes are mapped to their HTTP counterparts
        if (lb.o_2.N("https://accounts.snapchat.com/accounts/oauth2/token", "ws:", true)) {
            url = "http:".concat("ps://accounts.snapchat.com/accounts/oauth2/token");
        } else if (lb.o_2.N("https://accounts.snapchat.com/accounts/oauth2/token", "wss:", true)) {
            url = "https:".concat("s://accounts.snapchat.com/accounts/oauth2/token");
        }
        HttpUrl.Companion.getClass();
        builder2.url = HttpUrl.Companion.c(url);
        builder2.method("POST", formBody);
        Request request = builder2.build();
        // Only one caller can move the flag from false to true; the others return 3 at once
        // instead of waiting for the running refresh.
        if (!this.refreshing.compareAndSet(false, true)) {
            return 3;
        }
        EventTracker tracker = this.eventTracker;
        Operation operation = Operation.REFRESH;
        // Under the tracker's monitor, pushes a counter whose key is the operation's lowercase
        // name followed by TokenRequest, and records a start time for the operation.
        synchronized (tracker) {
            ((EventListener) ((Lazies) tracker.listener).get()).push(MetricsUtils.createCounter(EventTracker.metricKey(operation.toString().toLowerCase() + "TokenRequest")));
            ((ConcurrentHashMap) tracker.startTimes).put(operation, System.currentTimeMillis());
        }
        try {
            OkHttpClient client = this.httpClient;
            client.getClass();
            // The call runs on the current thread, and try-with-resources closes the Response once
            // handleResponse returns.
            try (Response response = new RealCall(client, request).execute()) {
                if (!handleResponse(response)) {
                    return 2;
                }
                return 5;
            }
        } catch (IOException e) {
            return 4;
        } finally {
            // Resets the flag on every path after the compareAndSet succeeded, including
            // exceptions, so one failed request does not block later refreshes.
            this.refreshing.set(false);
        }
    }

    /**
     * Returns null when no token is stored, and reads under the same lock that handleResponse and
     * clear use.
     */
    public final String getAccessToken() {
        TokenStore store = this.tokenStore;
        String accessToken;
        synchronized (store) {
            accessToken = store.authToken == null ? null : store.authToken.getAccessToken();
        }
        return accessToken;
    }
}
