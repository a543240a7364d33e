package com.google.android.gms.ads.internal.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * MainActivity's install receiver (kind 1). It is registered with an empty IntentFilter, so no
 * broadcast reaches it.
 */
class InstallReceiver(val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
