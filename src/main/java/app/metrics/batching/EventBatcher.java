/*
 * Batches events in memory and sends them through an EventStore, keeping unsent ones saved in the
 * store. flush moves every pending event into the in-flight set and sends their payloads along
 * with a Dispatcher built from this batcher and the sent list. persistPending saves pending and
 * in-flight events together.
 */
package app.metrics.batching;

import com.squareup.wire.Message;

import app.dispatch.Dispatcher;
import app.threads.TaskRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class EventBatcher implements EventListener {
    public final EventStore store;
    /**
     * Insertion-ordered, so a flush sends events in the order they were added.
     */
    public final LinkedHashSet pendingEvents = new LinkedHashSet();
    /**
     * Sent but not yet settled; persistPending saves these too, so they stay stored.
     */
    public final LinkedHashSet inFlightEvents = new LinkedHashSet();
    public final ScheduledExecutorService scheduler;
    public final AtomicReference scheduledFlush = new AtomicReference();
    public final BatcherScheduledTask flushTask = new BatcherScheduledTask(this, 0);
    public final int maxRetries;
    public final BatcherRegistry callback;

    public EventBatcher(EventStore eventStore, ScheduledExecutorService scheduledExecutorService, BatcherRegistry registry, int i) {
        this.store = eventStore;
        this.scheduler = scheduledExecutorService;
        this.maxRetries = i;
        this.callback = registry;
    }

    public static void persistPending(EventBatcher eventBatcher) {
        eventBatcher.getClass();
        // Pending events come first, then in-flight ones, and the full list is written each time.
        ArrayList arrayList = new ArrayList(eventBatcher.pendingEvents);
        arrayList.addAll(eventBatcher.inFlightEvents);
        eventBatcher.store.saveEvents(arrayList);
    }

    @Override
    public final void enqueue(Message event) {
        this.scheduler.execute(new TaskRunnable(this, false, event, 8));
    }

    public final void flush() {
        // Taking and cancelling any scheduled flush first keeps a restore timer from firing a
        // second flush; cancel(false) lets one already running finish.
        Future future = (Future) this.scheduledFlush.getAndSet(null);
        if (future != null) {
            future.cancel(false);
        }
        LinkedHashSet linkedHashSet = this.pendingEvents;
        if (linkedHashSet.isEmpty()) {
            return;
        }
        // Snapshot then clear: events added during the send wait for the next flush, e.g. 3
        // pending become 3 in-flight and 0 pending.
        ArrayList arrayList = new ArrayList(linkedHashSet);
        linkedHashSet.clear();
        this.inFlightEvents.addAll(arrayList);
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((RetryableEvent) it.next()).getEvent());
        }
        // Only unwrapped payloads are sent; the RetryableEvent wrappers stay in the Dispatcher's
        // list.
        this.store.sendEvents(arrayList2, new Dispatcher(this, false, arrayList, 6));
    }

    public final void scheduleFlush() {
        this.scheduler.execute(new BatcherScheduledTask(this, 1));
        this.callback.batchers.add(this);
    }
}
