/*
 * Callable whose job depends on kind. Kind 0 returns the AdLogger entry for the key. Any other
 * kind removes the key from the overlay parcel's static map and returns null.
 */
package app.ad.view;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.zzv;

import java.util.concurrent.Callable;

public final class OverlayCleanupTask implements Callable {
    public final int kind;

    public final long key;

    public OverlayCleanupTask(long key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object call() {
        switch(this.kind) {
            case 0: {
                return AdLogger.getEntry(this.key);
            }
            default: {
                // A non-null removal result means an object was still stored under the key. It is
                // reported as an exception with the task name as tag, and it is removed anyway.
                if(AdOverlayInfoParcel.c.remove(Long.valueOf(this.key)) != null) {
                    zzv.zzp().zzw(new Exception("Key was non-null in AdOverlayObjectsCleanupTask"), "AdOverlayObjectsCleanupTask");
                }

                return null;
            }
        }
    }
}
