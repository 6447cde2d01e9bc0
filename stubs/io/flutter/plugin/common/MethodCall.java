// Stand-in for Flutter's MethodCall, which the registries here don't serve.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The value under key; the arguments are a Map. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Null arguments throw here; Flutter's returns null.
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
