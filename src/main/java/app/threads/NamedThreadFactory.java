/*
 * Wraps another thread factory so that each thread it makes can get a formatted name from a shared
 * counter and a fixed daemon setting.
 */
package app.threads;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String nameFormat;
    public final AtomicLong threadCounter;
    /**
     * Null leaves the daemon setting chosen by the delegate unchanged.
     */
    public final Boolean daemon;

    public NamedThreadFactory(ThreadFactory delegate, String namePrefix, AtomicLong threadCount,
                              Boolean daemon) {
        this.delegate = delegate;
        this.nameFormat = namePrefix;
        this.threadCounter = threadCount;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = delegate.newThread(runnable);
        Objects.requireNonNull(newThread);
        String str = this.nameFormat;
        // A null format skips renaming. Otherwise the counter's current value fills the format and
        // then the counter moves up. With "worker-%d" and the counter at 3, this thread is named
        // "worker-3" and the next one "worker-4".
        if (str != null) {
            AtomicLong atomicLong = this.threadCounter;
            Objects.requireNonNull(atomicLong);
            newThread.setName(String.format(Locale.ROOT, str, atomicLong.getAndIncrement()));
        }
        Boolean bool = this.daemon;
        if (bool != null) {
            newThread.setDaemon(bool);
        }
        return newThread;
    }
}
