// Stand-in for Flutter's DartExecutor: runs a Dart entrypoint and carries the method-channel
// messages between Android and Dart. No Dart VM runs in this host, so executing an entrypoint only
// records it, and every call sent to Dart is answered, on the main thread, with notImplemented():
// what a Dart side without a handler for the channel answers. Calls from Dart reach the handler the
// Android side set for their channel through handleMessageFromDart.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartEntrypoint entrypoint;

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            Log.w("DartExecutor", "Attempted to run a DartExecutor that is already running.");
            return;
        }
        entrypoint = dartEntrypoint;
        Log.i("DartExecutor", "Executing Dart entrypoint " + dartEntrypoint.dartEntrypointFunctionName
                + " of " + dartEntrypoint.pathToBundle + " (no Dart VM in this host)");
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public void stop() {
        entrypoint = null;
        synchronized (handlers) {
            handlers.clear();
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(callback::notImplemented);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        synchronized (handlers) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }

    /** A call made by Dart on the channel: handled by the Android side's handler, if it set one. */
    public void handleMessageFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler;
        synchronized (handlers) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
    }
}
