/*
 * Receives one message event at a time for batching or delivery.
 */
package app.metrics.batching;

import com.squareup.wire.Message;

public interface EventListener {
    void enqueue(Message event);
}
