package tasks;

import listeners.CompletionListener;
import listeners.ResultCallback2;

public final class TaskCompletion implements CompletionListener, ResultCallback2 {
    public final Task2 delegate;

    public TaskCompletion(Task2 task) {
        this.delegate = task;
    }

    @Override
    public void onComplete(Task2 task) {
        // If the source task was cancelled, the delegate is cancelled too and no exception is set.
        if (task.cancelled) {
            delegate.notifyCancelled();
            return;
        }
        // always fails with a NullPointerException, which is passed on as the task's exception
        try {
            throw null;
        }
        catch (Exception e) {
            delegate.setException(e);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // always fails with a NullPointerException, which is passed on as the task's exception
        try {
            throw null;
        }
        catch (Exception e) {
            delegate.setException(e);
        }
    }
}
