// Stand-in for Flutter's DartExecutor, which the registries here don't serve. Calls reach the
// handlers as objects, with no binary encoding; whoever plays the Dart side sends them.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** Plays the Dart side: hands the call to the handler set on the channel. */
    public void sendMethodCall(String channel, MethodCall call, MethodChannel.Result result) {
        // An unregistered channel throws here; Flutter answers such a call empty, raising
        // MissingPluginException in Dart.
        handlers.get(channel).onMethodCall(call, result);
    }
}
