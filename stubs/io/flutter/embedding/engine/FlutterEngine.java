// Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine). This host runs no
// Dart VM: the engine holds its DartExecutor, which keeps the method-channel handlers of the
// Android side and answers calls to the Dart side as a Dart program without handlers would.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void destroy() {
        dartExecutor.stop();
        FlutterEngineCache.getInstance().removeEngine(this);
    }
}
