/*
 * Builds operational metric messages stamped with the current wall-clock time: counterMetric
 * always records a count of one for the given name, while timerMetric records a caller-supplied
 * latency in milliseconds.
 */
package app.metrics.batching;

import com.snap.corekit.metrics.models.CounterMetric;
import com.snap.corekit.metrics.models.OpMetric;
import com.snap.corekit.metrics.models.TimerMetric;
import com.snap.corekit.metrics.models.Timestamp;

import java.util.concurrent.TimeUnit;

public abstract class MetricsUtils {
    public static final long MILLIS_PER_SECOND = TimeUnit.SECONDS.toMillis(1);
    /**
     * One millisecond is 1,000,000 nanoseconds, which fits in an int.
     */
    public static final int NANOS_PER_MILLI = (int) TimeUnit.MILLISECONDS.toNanos(1);

    public static Timestamp currentTimestamp() {
        // Epoch milliseconds split into whole seconds and a nanosecond remainder, e.g. 1,234,567
        // ms gives seconds 1234 and nanos 567 × 1,000,000 = 567,000,000.
        long currentTimeMillis = System.currentTimeMillis();
        return new Timestamp.Builder()
                .seconds(currentTimeMillis / MILLIS_PER_SECOND)
                .nanos(((int) (currentTimeMillis % MILLIS_PER_SECOND)) * NANOS_PER_MILLI)
                .build();
    }

    public static OpMetric counterMetric(final String name) {
        return new OpMetric.Builder()
                .counter_metric(
                        new CounterMetric.Builder()
                                .name(name)
                                .count(1L)
                                .timestamp(currentTimestamp())
                                .build()
                )
                .build();
    }

    /**
     * latencyMillis is stored as given; the timestamp marks when the metric was built, not when
     * the timed work began.
     */
    public static OpMetric timerMetric(final long latencyMillis, final String name) {
        return new OpMetric.Builder()
                .timer_metric(
                        new TimerMetric.Builder()
                                .name(name)
                                .latency_millis(latencyMillis)
                                .timestamp(currentTimestamp())
                                .build()
                )
                .build();
    }
}
