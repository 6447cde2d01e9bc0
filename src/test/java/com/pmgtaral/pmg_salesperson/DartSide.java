/*
 * Sends one method call through the engine's messenger and records each reply as a text line; the
 * returned object keeps collecting if the handler answers after call has returned.
 */
package com.pmgtaral.pmg_salesperson;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/** Plays the Dart side through the Flutter stand-in, and keeps each reply as a line. */
public final class DartSide implements MethodChannel.Result {
    /**
     * Error details are dropped, so an error reads as "error CODE message".
     */
    public final List<String> replies = new ArrayList<>();

    /** Sends the call on the app's channel (installer or downloads) and runs the main thread. */
    public static DartSide call(MainActivity activity, String channel, String method, Object arguments) {
        DartSide dart = new DartSide();
        activity.getFlutterEngine().getDartExecutor().sendMethodCall(
                activity.getPackageName() + "/" + channel, new MethodCall(method, arguments), dart);
        // Runs whatever the handler posted to the main looper, so replies posted there arrive
        // before call returns.
        shadowOf(Looper.getMainLooper()).idle();
        return dart;
    }

    @Override
    public void success(Object result) {
        replies.add("success " + result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        replies.add("error " + errorCode + " " + errorMessage);
    }

    @Override
    public void notImplemented() {
        replies.add("notImplemented");
    }
}
