/*
 * Stand-in for the Flutter engine (io.flutter, not served; an engine is not rebuilt): no Dart runs. Its
 * messenger hands method calls to the handler that a MethodChannel set, so that a caller can act as the
 * Dart side. Not the real Flutter.
 */
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

public final class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();
    private final Map<String, FlutterEngine> engines = new HashMap<>();

    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    public void put(String engineId, FlutterEngine engine) {
        engines.put(engineId, engine);
    }

    public FlutterEngine get(String engineId) {
        return engines.get(engineId);
    }

    public void remove(String engineId) {
        engines.remove(engineId);
    }
}
