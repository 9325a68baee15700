/*
 * Stand-in for the Flutter engine (io.flutter, not served; an engine is not rebuilt): no Dart runs. Its
 * messenger hands method calls to the handler that a MethodChannel set, so that a caller can act as the
 * Dart side. Not the real Flutter.
 */
package io.flutter.embedding.android;

/**
 * Flutter also has an image mode, which this stub lacks.
 */
public enum RenderMode {
    surface,
    texture
}
