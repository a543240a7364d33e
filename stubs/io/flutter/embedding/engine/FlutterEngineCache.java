// Stand-in for Flutter's FlutterEngineCache: the process-wide engines, by id, that a FlutterActivity
// can be opened on.
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FlutterEngineCache {
    private static FlutterEngineCache instance;

    private final Map<String, FlutterEngine> cachedEngines = new HashMap<>();

    public static synchronized FlutterEngineCache getInstance() {
        if (instance == null) instance = new FlutterEngineCache();
        return instance;
    }

    public synchronized boolean contains(String engineId) {
        return cachedEngines.containsKey(engineId);
    }

    public synchronized FlutterEngine get(String engineId) {
        return cachedEngines.get(engineId);
    }

    public synchronized void put(String engineId, FlutterEngine engine) {
        if (engine != null) {
            cachedEngines.put(engineId, engine);
        } else {
            cachedEngines.remove(engineId);
        }
    }

    public synchronized void remove(String engineId) {
        cachedEngines.remove(engineId);
    }

    synchronized void removeEngine(FlutterEngine engine) {
        Iterator<FlutterEngine> engines = cachedEngines.values().iterator();
        while (engines.hasNext()) {
            if (engines.next() == engine) engines.remove();
        }
    }
}
