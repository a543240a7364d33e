/*
 * Persists, reloads and sends event lists; sendEvents reports through the Dispatcher it is given.
 */
package app.metrics.batching;

import app.dispatch.Dispatcher;

import java.util.ArrayList;

public interface EventStore {
    void saveEvents(ArrayList events);
    ArrayList loadEvents();
    void sendEvents(ArrayList events, Dispatcher callback);
}
