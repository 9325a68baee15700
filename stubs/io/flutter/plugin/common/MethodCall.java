/*
 * Stand-in for the Flutter engine (io.flutter, not served; an engine is not rebuilt): no Dart runs. Its
 * messenger hands method calls to the handler that a MethodChannel set, so that a caller can act as the
 * Dart side. Not the real Flutter.
 */
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
