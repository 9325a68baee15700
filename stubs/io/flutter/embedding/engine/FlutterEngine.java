/*
 * Stand-in for the Flutter engine (io.flutter, not served; an engine is not rebuilt): no Dart runs. Its
 * messenger hands method calls to the handler that a MethodChannel set, so that a caller can act as the
 * Dart side. Not the real Flutter.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    /**
     * The context is ignored and, unlike Flutter, no native engine or Dart VM starts.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void destroy() {
        // no Dart runs here, so there is nothing to stop or release
    }
}
