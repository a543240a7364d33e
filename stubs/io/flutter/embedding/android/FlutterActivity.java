// Stand-in for Flutter's FlutterActivity: the screen that shows a Flutter engine. It opens on the
// cached engine named by the "cached_engine_id" extra (failing, as Flutter does, when no such engine
// is cached) and, with no Flutter renderer in this host, shows an empty view over it. The engine is
// destroyed with the activity only when "destroy_engine_with_activity" asks for it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getIntent().getStringExtra("cached_engine_id");
        if (engineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(engineId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in "
                        + "the FlutterEngineCache: '" + engineId + "'");
            }
        } else {
            flutterEngine = new FlutterEngine(this);
        }
        setContentView(new FrameLayout(this));
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        boolean destroyEngine = getIntent().getBooleanExtra("destroy_engine_with_activity",
                getIntent().getStringExtra("cached_engine_id") == null);
        if (destroyEngine && flutterEngine != null) flutterEngine.destroy();
        super.onDestroy();
    }
}
