/*
 * Gives the Dart code two method channels, one for installing and one for saving downloads, by
 * setting a handler on each name when the engine is configured. Both handlers are InstallHandler
 * instances on this activity, told apart only by the second argument: 0 for installer, 1 for
 * downloads.
 */
package com.pmgtaral.pmg_salesperson;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import installer.InstallHandler;

public final class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        // Dart opens the same two channels by these names.
        new MethodChannel(messenger, "com.pmgtaral.pmg_salesperson/installer")
                .setMethodCallHandler(new InstallHandler(this, 0));
        new MethodChannel(messenger, "com.pmgtaral.pmg_salesperson/downloads")
                .setMethodCallHandler(new InstallHandler(this, 1));
    }
}
