package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// mode 0 posts to the main thread, mode 1 runs inline, any other mode starts a new thread
public final class DispatchExecutor implements Executor {
    public final int mode;

    public DispatchExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            case 0: {
                // A new Handler is made on every call, and the command always runs later on the
                // main thread, never inside execute.
                new Handler(Looper.getMainLooper()).post(command);
            } break;
            case 1: {
                command.run();
            } break;
            default: {
                // Each command gets its own new thread, so there is no pool or limit.
                new Thread(command).start();
            } break;
        }
    }
}
