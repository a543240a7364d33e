/*
 * Tracks time left until an absolute expiry in epoch milliseconds; kind records the constructor
 * used, 0 counting the duration from now and 1 taking both values as given.
 */
package app.ad.view;

public final class Countdown {
    public final int kind;
    public long expiresAt;
    public final long duration;

    public Countdown(long duration) {
        this.kind = 0;
        this.duration = duration;
        this.expiresAt = System.currentTimeMillis() + duration;
    }

    public long remainingTime() {
        // Clamped at zero once expired; with expiresAt 1500 ms ahead it returns 1500, and toString
        // gives "1.5".
        long remaining = this.expiresAt - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0L;
        }
        return remaining;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // Remaining time in seconds
                return String.valueOf(remainingTime() / 1000.0d);
            default:
                return super.toString();
        }
    }

    public Countdown(long leftoverTime, long expiry) {
        this.kind = 1;
        this.duration = leftoverTime;
        this.expiresAt = expiry;
    }
}
