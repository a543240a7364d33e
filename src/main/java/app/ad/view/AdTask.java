/*
 * Runs one of several ad-manager chores, chosen by the kind set in the constructor. Kind 0
 * activates measurement script injection and then creates the partner object, recording progress
 * in the owner's omidActivated flag and omidPartner field. Kind 1 merges device and session info
 * into a JSON body and queues it as a WebServices.post bridge message. Kind 2 runs a kind-1 task
 * on a new thread when the session config is enabled, and any other kind refreshes the owner's
 * session timer.
 */
package app.ad.view;

import android.content.Context;

import app.wrapper.ModeDispatcher;
import json.AdJsonUtils;
import partner.OmidPartner;
import sdk.SdkRuntime;
import sync.WaitGate;
import util.Log2;
import webview.ScriptInjector;

public final class AdTask implements Runnable {
    public final AdManager owner;
    public final int kind;

    public AdTask(AdManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = SdkRuntime.appContext;
                // Activation is tried only while the flag is false and an app context exists, so a
                // failed attempt is retried on the next kind-0 run.
                if (!this.owner.omidActivated && context != null) {
                    try {
                        ScriptInjector.initialize(context.getApplicationContext());
                        this.owner.omidActivated = true;
                    } catch (IllegalArgumentException e) {
                        ValueHelpers.logEvent(true, "IllegalArgumentException when activating Omid", 0, 0);
                        this.owner.omidActivated = false;
                    }
                }
                // The partner is created once, and only after activation succeeded; if creation
                // throws, the flag is cleared, so the next run initializes again before retrying.
                if (this.owner.omidActivated && this.owner.omidPartner == null) {
                    try {
                        Log2.requireNonEmpty("AdColony", "Name is null or empty");
                        Log2.requireNonEmpty("4.8.0", "Version is null or empty");
                        this.owner.omidPartner = new OmidPartner(14);
                    } catch (IllegalArgumentException e) {
                        ValueHelpers.logEvent(true, "IllegalArgumentException when creating Omid Partner", 0, 0);
                        this.owner.omidActivated = false;
                    }
                }
                return;
            case 1:
                SynchronizedJson json = new SynchronizedJson();
                AdJsonUtils.putString(json, "url", AdManager.webServicesUrl);
                AdJsonUtils.putString(json, "content_type", "application/json");
                DisplayUtils displayLuid = this.owner.getDisplayUtils();
                WaitGate waitGate = displayLuid.launchGate;
                SynchronizedJson launchInfo = null;
                // Wait briefly for pending info; on failure fall back to what is available now
                if (!waitGate.released) {
                    try {
                        SynchronizedJson deviceInfo = displayLuid.getDeviceInfo();
                        // The gate is checked again after the device info is fetched, since it may
                        // have been released in between; the wait is bounded at 2000 ms, and the
                        // merge goes ahead after it returns.
                        if (!waitGate.released) {
                            waitGate.await(2000L);
                        }
                        launchInfo = AdJsonUtils.merge(deviceInfo, displayLuid.getSessionInfo());
                        // launch_metadata is dropped from the merged info before it becomes the
                        // request content.
                        launchInfo.remove("launch_metadata");
                    } catch (Exception e) {
                        launchInfo = null;
                    }
                }
                // Reached when the gate was already released or the waiting path threw; the same
                // merge is built without waiting.
                if (launchInfo == null) {
                    launchInfo = AdJsonUtils.merge(displayLuid.getDeviceInfo(), displayLuid.getSessionInfo());
                    launchInfo.remove("launch_metadata");
                }
                AdJsonUtils.putString(json, "content", launchInfo.toString());
                AdJsonUtils.putString(json, "url", AdManager.webServicesUrl);
                if (this.owner.includeDictionaries) {
                    SynchronizedJson json2 = new SynchronizedJson();
                    AdJsonUtils.putString(json2, "request", "la-req-01");
                    AdJsonUtils.putString(json2, "response", "la-res-01");
                    AdJsonUtils.putObject(json, "dictionaries_mapping", json2);
                }
                // The body is wrapped as a WebServices.post bridge message, paired with
                // ModeDispatcher(this, 21), and queued on the owner's request queue.
                this.owner.requestQueue.enqueue(new WebRequest(new BridgeMessage(0, json, "WebServices.post"), new ModeDispatcher(this, 21)));
                return;
            case 2:
                // Each run with the config enabled starts its own thread, so the post never blocks
                // the caller.
                if (SdkRuntime.getSession().getConfig().enabled) {
                    AdManager adManager = this.owner;
                    adManager.getClass();
                    new Thread(new AdTask(adManager, 1)).start();
                }
                return;
            default:
                this.owner.sessionTimer.refresh();
                return;
        }
    }
}
