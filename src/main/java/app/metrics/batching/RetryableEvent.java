/*
 * Wraps an event with the number of times it has been retried; the SerializedName annotations fix
 * the JSON field names retry_count and event.
 */
package app.metrics.batching;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public final class RetryableEvent {
    @SerializedName("retry_count")
    private int retryCount;

    @SerializedName("event")
    private Object event;

    public RetryableEvent(int retryCount, Serializable event) {
        this.retryCount = retryCount;
        this.event = event;
    }

    public final Object getEvent() {
        return this.event;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final void incrementRetryCount() {
        this.retryCount++;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RetryableEvent)) {
            return false;
        }
        RetryableEvent retryableEvent = (RetryableEvent) obj;
        // Both count and event must match, so after incrementRetryCount a wrapper no longer equals
        // a copy taken before the increment.
        return this.retryCount == retryableEvent.retryCount && Objects.equals(this.event, retryableEvent.event);
    }
}
