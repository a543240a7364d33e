/*
 * Throttles ad shows by wall-clock seconds, using static state that every caller shares. Kind 0
 * allows at most one show per 5 seconds overall. Kind 1 counts shows per zone_id from the bundle
 * inside a short window and throttles from the fourth call on. Any other kind, or a null bundle,
 * is never throttled.
 */
package app.ad.view;

import android.os.Bundle;

import java.util.HashMap;

public abstract class AdRateLimiter {
    public static int lastShownTime;

    public static final HashMap zoneWindowStart;

    public static final HashMap zoneShowCount;

    static {
        zoneWindowStart = new HashMap();
        zoneShowCount = new HashMap();
    }

    public static boolean isThrottled(int kind, Bundle bundle) {
        HashMap windowStart;
        HashMap showCount;
        int currentTime = ((int)(System.currentTimeMillis() / 1000L));
        if(kind == 0) {
            // lastShownTime moves forward only when a show is allowed, so throttled calls don't
            // extend the wait.
            if(currentTime - AdRateLimiter.lastShownTime >= 5) {
                AdRateLimiter.lastShownTime = currentTime;
                return false;
            }

            return true;
        }
        if(kind != 1 || bundle == null) {
            return false;
        }

        String value = bundle.getString("zone_id");
        windowStart = AdRateLimiter.zoneWindowStart;
        if(windowStart.get(value) == null) {
            windowStart.put(value, Integer.valueOf(currentTime));
        }
        showCount = AdRateLimiter.zoneShowCount;

        if(showCount.get(value) == null) {
            showCount.put(value, Integer.valueOf(0));
        }

        // Once more than one second has passed since the window began, the window restarts now and
        // this call counts as the first.
        if(currentTime - ((Integer) windowStart.get(value)).intValue() > 1) {
            showCount.put(value, Integer.valueOf(1));
            windowStart.put(value, Integer.valueOf(currentTime));
            return false;
        }

        int count = ((Integer) showCount.get(value)).intValue() + 1;
        showCount.put(value, count);
        // Example: calls at seconds 10, 10, 11, 11 give counts 1, 2, 3, 4, so only the fourth is
        // throttled; a call at 12 (12 - 10 > 1) starts a new window.
        return count > 3;
    }
}
