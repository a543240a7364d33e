// Stand-in for the Adjust SDK's AdjustConfig: app token, environment, log level and the listeners
// for tracked sessions and attribution changes.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    LogLevel logLevel = LogLevel.INFO;
    OnSessionTrackingSucceededListener onSessionTrackingSucceededListener;
    OnAttributionChangedListener onAttributionChangedListener;

    /**
     * The stub keeps any token and environment; the Adjust SDK treats a malformed app token or
     * unknown environment as an invalid config.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
        this.onSessionTrackingSucceededListener = listener;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }
}
