// Stand-in for OneSignal's OSDeviceState: the user id (null until the device is registered with
// OneSignal) and whether notifications are enabled.
package com.onesignal;

public class OSDeviceState {
    private final String userId;
    private final boolean areNotificationsEnabled;

    OSDeviceState(String userId, boolean areNotificationsEnabled) {
        this.userId = userId;
        this.areNotificationsEnabled = areNotificationsEnabled;
    }

    public String getUserId() {
        return userId;
    }

    public boolean areNotificationsEnabled() {
        return areNotificationsEnabled;
    }
}
