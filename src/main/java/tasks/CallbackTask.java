/*
 * Pairs one of four callback kinds with an executor and a lock. dispatchResult checks the task's
 * cancelled flag and success, then may hand a runner built from this object to the executor.
 * cancel clears the shared callback field under the lock.
 */
package tasks;

import listeners.CompletionListener;
import listeners.ErrorHandler;
import listeners.ResultCallback;
import listeners.ResultCallback2;
import app.tasks.TaskRunner;
import app.threads.TaskRunnable;

import java.util.concurrent.Executor;

// Hands a finished task to its callback on the given executor; kind selects the callback type
public final class CallbackTask {
    /**
     * Not final because cancel sets it to null, and each of those writes holds lock.
     */
    public Object callback;
    public final Executor executor;
    public final int kind;
    /**
     * Guards every write to callback made by cancel and its helpers.
     */
    public final Object lock = new Object();

    public CallbackTask(Executor executor, ResultCallback callback) {
        this.kind = 0;
        this.callback = callback;
        this.executor = executor;
    }

    public CallbackTask(Executor executor, ResultCallback2 callback) {
        this.kind = 1;
        this.callback = callback;
        this.executor = executor;
    }

    /**
     * Takes a DispatchExecutor rather than any Executor because dispatchResult casts executor to
     * that type for kind 2.
     */
    public CallbackTask(DispatchExecutor executor, ErrorHandler callback) {
        this.kind = 2;
        this.callback = callback;
        this.executor = executor;
    }

    public CallbackTask(Executor executor, CompletionListener callback) {
        this.kind = 3;
        this.callback = callback;
        this.executor = executor;
    }

    private void cancelCallback() {
        synchronized (lock) {
            callback = null;
        }
    }

    private void releaseCallback() {
        synchronized (lock) {
            callback = null;
        }
    }

    private void detachCallback() {
        synchronized (lock) {
            callback = null;
        }
    }

    /**
     * Every branch has the same effect, setting callback to null under lock; the switch only picks
     * which helper does it.
     */
    public final void cancel() {
        switch (kind) {
            case 0: {
                cancelCallback();
            } break;
            case 1: {
                releaseCallback();
            } break;
            case 2: {
                detachCallback();
            } break;
            default: {
                synchronized (lock) {
                    callback = null;
                }
            } break;
        }
    }

    /**
     * Kind 0 schedules only when cancelled, kind 1 always, kind 2 only when failed and not
     * cancelled, and kind 3 only when successful and not cancelled. For example, a successful,
     * uncancelled task schedules work only for kinds 1 and 3.
     */
    public final void dispatchResult(Task2 task) {
        switch (kind) {
            case 0: {
                if (task.cancelled) {
                    executor.execute(new TaskRunner(this, 3));
                }
            } break;
            case 1: {
                executor.execute(new TaskRunnable(this, false, task, 1));
            } break;
            case 2: {
                if (!task.isSuccessful() && !task.cancelled) {
                    ((DispatchExecutor) executor).execute(new TaskRunnable(this, false, task, 2));
                }
            } break;
            default: {
                if (task.isSuccessful() && !task.cancelled) {
                    executor.execute(new TaskRunnable(this, false, task, 3));
                }
            } break;
        }
    }
}
