/*
 * Lifecycle listener that, on pause, removes its engine host from the owner's hosts collection.
 * Detach does nothing.
 */
package app.platform;

public final class ListenerRemover implements LifecycleListener {
    public final ListenerOwner owner;
    public final FlutterEngineHost host;

    public ListenerRemover(ListenerOwner listenerOwner, FlutterEngineHost flutterEngineHost) {
        this.owner = listenerOwner;
        this.host = flutterEngineHost;
    }

    @Override
    public final void onPause() {
        this.owner.hosts.remove(this.host);
    }

    @Override
    public final void onDetach() {
    }
}
