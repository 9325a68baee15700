/*
 * Stand-in for the Flutter engine (io.flutter, not served; an engine is not rebuilt): no Dart runs. Its
 * messenger hands method calls to the handler that a MethodChannel set, so that a caller can act as the
 * Dart side. Not the real Flutter.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /**
     * Flutter's messenger takes byte-buffer message handlers; this one stores method-call handlers
     * instead.
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** The Dart side's call on a channel: answered through result, or dropped where no handler is set. */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
