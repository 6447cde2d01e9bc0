// Stand-in for Flutter's BinaryMessenger, which the registries here don't serve. Handlers take
// method calls directly instead of encoded messages.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
