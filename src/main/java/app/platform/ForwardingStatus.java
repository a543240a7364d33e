/*
 * Serves a ScheduleStatus through an optional delegate StatusSource, and falls back to the
 * StatusHolder in fallback when delegate is null. Writes go to the delegate first, and the status
 * it then reports is copied into the holder. The holder therefore keeps the last status even after
 * the delegate is removed.
 */
package app.platform;

import status.StatusFactory;
import status.StatusHolder;
import status.StatusSource;

import io.flutter.embedding.android.FlutterActivity;

import schedule.ScheduleConfig;
import schedule.ScheduleStatus;

public final class ForwardingStatus implements StatusSource {
    public Object source;
    public Object delegate;
    public boolean useFallback;
    public boolean started;
    public final Object fallback;
    public Object config;

    /**
     * Starts with no delegate, so reads and writes use the new holder until delegate is assigned.
     */
    public ForwardingStatus(ScheduleConfig config, StatusFactory statusFactory) {
        this.config = config;
        this.fallback = new StatusHolder(statusFactory);
        this.useFallback = true;
    }

    @Override // status.StatusSource
    public final ScheduleStatus getStatus() {
        StatusSource statusSource = (StatusSource) this.delegate;
        return statusSource != null ? statusSource.getStatus() : ((StatusHolder) this.fallback).status;
    }

    @Override // status.StatusSource
    public final void setStatus(ScheduleStatus status) {
        ScheduleStatus status2;
        StatusSource statusSource = (StatusSource) this.delegate;
        if (statusSource != null) {
            statusSource.setStatus(status);
            // Reads the status back from the delegate so that the holder mirrors what the delegate
            // actually kept, which may differ from the argument.
            status2 = ((StatusSource) this.delegate).getStatus();
        } else {
            status2 = status;
        }
        ((StatusHolder) this.fallback).setStatus(status2);
    }

    /**
     * Chooses by useFallback, not by whether delegate is null. While it is true, as both
     * constructors set it, the holder answers even when a delegate exists.
     */
    @Override // status.StatusSource
    public final long getTimeout() {
        return this.useFallback ? ((StatusHolder) this.fallback).getTimeout() : ((StatusSource) this.delegate).getTimeout();
    }

    public ForwardingStatus(FlutterActivity flutterActivity) {
        this.useFallback = true;
        this.started = false;
        this.fallback = flutterActivity;
    }
}
