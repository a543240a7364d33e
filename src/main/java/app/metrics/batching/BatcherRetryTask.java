package app.metrics.batching;

import app.dispatch.Dispatcher;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Completion handler for a sent batch: dispatcher.first holds the sent RetryableEvents and
 * dispatcher.second the EventBatcher.
 */
public final class BatcherRetryTask implements Runnable {
    public final int taskType;
    public final Dispatcher payload;

    public BatcherRetryTask(Dispatcher dispatcher, int i) {
        this.taskType = i;
        this.payload = dispatcher;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        Dispatcher dispatcher = this.payload;
        switch (i) {
            case 0:
                // Sent: drop from in-flight and persist the rest.
                EventBatcher eventBatcher = (EventBatcher) dispatcher.second;
                eventBatcher.inFlightEvents.removeAll((ArrayList) dispatcher.first);
                EventBatcher.persistPending((EventBatcher) dispatcher.second);
                return;
            // These events return to pending in memory only; nothing is persisted here.
            case 1:
                // Move in-flight events back to pending.
                EventBatcher eventBatcher2 = (EventBatcher) dispatcher.second;
                AbstractCollection collection = eventBatcher2.inFlightEvents;
                ArrayList arrayList = (ArrayList) dispatcher.first;
                collection.removeAll(arrayList);
                eventBatcher2.pendingEvents.addAll(arrayList);
                return;
            default:
                // Requeue events that have not been retried yet, then persist.
                EventBatcher eventBatcher3 = (EventBatcher) dispatcher.second;
                AbstractCollection collection2 = eventBatcher3.inFlightEvents;
                ArrayList arrayList2 = (ArrayList) dispatcher.first;
                collection2.removeAll(arrayList2);
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    RetryableEvent retryableEvent = (RetryableEvent) it.next();
                    // Each event is requeued up to the batcher's maxRetries; an event past it is
                    // dropped, and the persist below removes it from storage.
                    if (retryableEvent.getRetryCount() < eventBatcher3.maxRetries) {
                        retryableEvent.incrementRetryCount();
                        eventBatcher3.pendingEvents.add(retryableEvent);
                    }
                }
                EventBatcher.persistPending((EventBatcher) dispatcher.second);
                return;
        }
    }
}
