/*
 * Immutable pairing of an event name with the callback to run for it.
 */
package app.ad.view;

import callbacks.EventCallback;

public final class NamedCallback {
    public final String name;
    public final EventCallback callback;

    public NamedCallback(String name, EventCallback callback) {
        this.name = name; this.callback = callback;
    }
}
