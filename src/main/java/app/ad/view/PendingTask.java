/*
 * Wraps three kinds of deferred work in one Runnable, with the meaning of target, payload and
 * number fixed by kind. Kind 0 waits on a latch for a database query run on the reader's executor,
 * then passes the result, a cached snapshot or null to a listener. Kind 1 runs an inner Runnable
 * and then compares task ids to decide on shutdown. Any other kind writes a numbered message to a
 * log store and marks the task complete.
 */
package app.ad.view;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import logs.LogStore;
import logs.LogTask;
import support.PendingTaskExecutor;

/**
 * Runnable with three variants selected by {@code kind}:
 * 0 builds a snapshot from the database and hands it to a listener,
 * 1 runs an inner task and shuts down the executor if it was the last one,
 * any other value writes a log entry.
 */
public final class PendingTask implements Runnable {
    public final int kind;
    public Object target;
    public Object payload;
    /**
     * Timeout in milliseconds for kind 0, task id for kind 1, and the first argument to
     * LogStore.write for any other kind.
     */
    public long number;

    public PendingTask() {
        kind = 1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    SnapshotRequest request = (SnapshotRequest) this.target;
                    SnapshotBuilder snapshot;
                    // A cached snapshot skips the database entirely and goes to the listener as
                    // is.
                    if (request.useCached) {
                        snapshot = (SnapshotBuilder) request.cachedSnapshot;
                    } else {
                        DbReader reader = DbReader.getInstance();
                        DbSchema schema = (DbSchema) request.schema;
                        if (reader.ready) {
                            SQLiteDatabase database = (SQLiteDatabase) reader.database;
                            Executor executor = (ExecutorService) reader.executor;
                            SnapshotBuilder builder = new SnapshotBuilder(schema.version);
                            try {
                                CountDownLatch latch = new CountDownLatch(1);
                                // The query task is given the latch and runs on the reader's
                                // executor while this thread blocks on the latch, bounded by
                                // number only when it is positive.
                                executor.execute(new SnapshotQueryTask(schema, database, builder, latch));
                                long timeout = this.number;
                                // a non-positive timeout waits without limit
                                if (timeout > 0L) {
                                    latch.await(timeout, TimeUnit.MILLISECONDS);
                                } else {
                                    latch.await();
                                }
                            } catch (RejectedExecutionException | InterruptedException e) {
                                AdLogger.log(true, "ADCDbReader.calculateFeatureVectors failed with: " + e.toString(), 0, 0);
                            }
                            // The builder is handed on even after a timeout, a rejected submission
                            // or an interrupt.
                            snapshot = builder;
                        } else {
                            // An unready reader gives the listener null instead of a snapshot.
                            snapshot = null;
                        }
                    }
                    ((SnapshotListener) this.payload).onSnapshot(snapshot);
                    return;
                }
            case 1:
                {
                    ((Runnable) this.target).run();
                    long taskId = this.number;
                    PendingTaskExecutor executor = (PendingTaskExecutor) this.payload;
                    // Only the task whose id equals the executor's last id shuts it down: with ids
                    // 3 and 4 queued and lastTaskId 4, task 3 leaves the executor running and task
                    // 4 shuts it down. If the inner task throws, this check is never reached.
                    if (((AtomicLong) executor.lastTaskId).get() == taskId) {
                        com.onesignal.h1_2.a(5, "Last Pending Task has ran, shutting down", null);
                        ((ExecutorService) executor.executor).shutdown();
                    }
                    return;
                }
            default:
                {
                    LogTask task = (LogTask) this.target;
                    LogStore store = task.store;
                    String message = (String) this.payload;
                    store.write(this.number, message);
                    // Completion is reported with the task's string form, and only after the write
                    // has returned.
                    task.store.complete(task.toString());
                    return;
                }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return "PendingTaskRunnable{innerTask=" + (Runnable) target + ", taskId=" + this.number + "}";
            default:
                return super.toString();
        }
    }

    public PendingTask(Object target, Object payload, long number, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.number = number;
    }
}
