// Stand-in for OneSignal's OSDeviceState, under the obfuscated name the app calls: c = the user id
// (null until the device is registered with OneSignal), a = whether notifications are enabled.
package com.onesignal;

public class K0_2 {
    public final String c;
    public final boolean a;

    K0_2(String userId, boolean areNotificationsEnabled) {
        this.c = userId;
        this.a = areNotificationsEnabled;
    }
}
