/*
 * On detach, forwards the event to every listener registered with the engine host. It then empties
 * the platform views controller's j array key by key through t.o, and finally clears the state
 * channel's state. Pause events are ignored.
 */
package app.platform;

import android.util.SparseArray;

import io.flutter.plugin.platform.PlatformViewsController;

import java.util.HashSet;

public final class LifecycleDispatcher implements LifecycleListener {
    public final FlutterEngineHost engine;

    public LifecycleDispatcher(FlutterEngineHost host) {
        this.engine = host;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onDetach() {
        FlutterEngineHost host = this.engine;
        for (LifecycleListener listener : (HashSet<LifecycleListener>) host.lifecycleListeners) {
            listener.onDetach();
        }
        // Always takes the lowest key, since SparseArray keeps its keys sorted. The loop ends only
        // once the array is empty, so each t.o call must lead to that key's removal.
        while (true) {
            PlatformViewsController platformViewsController = host.platformViewsController;
            SparseArray sparseArray = platformViewsController.j;
            if (sparseArray.size() > 0) {
                int keyAt = sparseArray.keyAt(0);
                platformViewsController.t.o(keyAt);
            } else {
                host.stateChannel.state = null;
                return;
            }
        }
    }
}
