/*
 * Runs one of two batcher jobs on the scheduler, chosen by taskType: type 0 flushes pending
 * events, and any other type reloads events saved in the store.
 */
package app.metrics.batching;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class BatcherScheduledTask implements Runnable {
    public final int taskType;
    public final EventBatcher batcher;

    public BatcherScheduledTask(EventBatcher eventBatcher, int i) {
        this.taskType = i;
        this.batcher = eventBatcher;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        EventBatcher eventBatcher = this.batcher;
        switch (i) {
            case 0:
                eventBatcher.flush();
                return;
            default:
                // Restore persisted events and schedule a flush for them.
                ArrayList loadEvents = eventBatcher.store.loadEvents();
                // A null or empty load schedules nothing, so no empty flush is queued.
                if (loadEvents == null || loadEvents.isEmpty()) {
                    return;
                }
                eventBatcher.pendingEvents.addAll(loadEvents);
                // The future goes into scheduledFlush so an earlier flush can cancel it; the delay
                // is one second.
                eventBatcher.scheduledFlush.set(eventBatcher.scheduler.schedule(eventBatcher.flushTask, 1000L, TimeUnit.MILLISECONDS));
                return;
        }
    }
}
