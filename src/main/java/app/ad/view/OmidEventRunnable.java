/*
 * When run, records one event, a type name with a float value, for a session id: directly on the
 * holder's own session if the ids match, otherwise through the manager registered for that id in
 * the SDK registry.
 */
package app.ad.view;

import java.util.Map;

import sdk.AdSdk;

public final class OmidEventRunnable implements Runnable {
    public final AdListenerHolder bridge;
    public final float value;
    public final String eventType;
    public final String sessionId;

    public OmidEventRunnable(AdListenerHolder bridge, String sessionId, String eventType, float value) {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.eventType = eventType;
        this.value = value;
    }

    @Override
    public final void run() {
        if (sessionId.equals(bridge.session.sessionId)) {
            bridge.session.record(eventType, value);
        } else {
            // A missing registry entry, or an entry without a manager, leaves the event
            // unrecorded.
            AdSessionEntry entry = (AdSessionEntry) ((Map) AdSdk.getInstance().getRegistry().entries).get(sessionId);
            OmidManager manager = entry != null ? entry.getOmidManager() : null;
            if (manager != null) {
                manager.record(eventType, value);
            }
        }
    }
}
