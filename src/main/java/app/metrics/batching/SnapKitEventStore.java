/*
 * Keeps story-view events in SharedPreferences as one serialized string under a single key and
 * sends them to the metrics API. saveEvents overwrites that key with the full list, and loadEvents
 * reads it back through the serializer with the story-view proto adapter. sendEvents wraps the
 * given views with device details and the client id into one request, enqueues it, and passes the
 * Dispatcher on to the response callback.
 */
package app.metrics.batching;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Debug;

import app.callbacks.JsonArray;
import app.dispatch.Dispatcher;
import app.serialization.EventSerializer;

import com.snap.corekit.models.DeviceEnvironmentInfo;
import com.snap.corekit.models.OsType;
import com.snap.corekit.models.SnapKitStorySnapView;
import com.snap.corekit.models.SnapKitStorySnapViews;
import com.snap.corekit.models.Types;
import com.squareup.wire.ProtoAdapter;

import java.util.ArrayList;
import java.util.Locale;

public final class SnapKitEventStore implements EventStore {
    public final EventSerializer serializer;
    public final MetricsApi metricsApi;
    public final String clientId;
    public final SharedPreferences preferences;

    public SnapKitEventStore(SharedPreferences sharedPreferences, MetricsApi metricsApi, EventSerializer eventSerializer, String str) {
        this.preferences = sharedPreferences;
        this.metricsApi = metricsApi;
        this.serializer = eventSerializer;
        this.clientId = str;
    }

    @Override
    public final ArrayList loadEvents() {
        SharedPreferences sharedPreferences = this.preferences;
        ProtoAdapter<SnapKitStorySnapView> protoAdapter = SnapKitStorySnapView.ADAPTER;
        // A missing key passes null to deserialize.
        return this.serializer.deserialize(protoAdapter, sharedPreferences.getString("unsent_snap_view_events", null));
    }

    @Override
    public final void saveEvents(ArrayList list) {
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without blocking the caller.
        this.preferences.edit().putString("unsent_snap_view_events", this.serializer.serialize(list)).apply();
    }

    @Override
    public final void sendEvents(ArrayList list, Dispatcher dispatcher) {
        String release = Build.VERSION.RELEASE;
        Locale locale = Locale.getDefault();
        // A null OS release or locale becomes an empty string; model and architecture are passed
        // as read, and the test, simulator and prerelease flags are left as NONE.
        SnapKitStorySnapViews build = new SnapKitStorySnapViews.Builder().views(list).device_environment_info(new DeviceEnvironmentInfo.Builder()
                .os_type(OsType.Enum.ANDROID)
                .os_version(release == null ? "" : release)
                .model(Build.MODEL)
                .target_architecture(System.getProperty("os.arch"))
                .locale(locale != null ? locale.toString() : "")
                .running_with_debugger_attached(Debug.isDebuggerConnected() ? Types.Trilean.TRUE : Types.Trilean.FALSE)
                .running_in_tests(Types.Trilean.NONE)
                .running_in_simulator(Types.Trilean.NONE)
                .is_app_prerelease(Types.Trilean.NONE)
                .build())
            .client_id(this.clientId)
            .build();

        // The request runs asynchronously; the JsonArray callback gets the Dispatcher so the send
        // outcome is reported through it.
        this.metricsApi.postStoryViews(build).enqueue(new JsonArray(dispatcher, 14));
    }
}
