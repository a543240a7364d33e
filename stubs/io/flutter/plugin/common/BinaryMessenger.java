// Stand-in for Flutter's BinaryMessenger: carries method-channel messages between Android and Dart
// (here as method calls, the stand-in having no binary codec).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends a call to the Dart side of the channel; callback gets the reply. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);

    /** Sets the Android side's handler of calls Dart makes on the channel; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
