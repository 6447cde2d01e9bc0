// Stand-in for Flutter's FlutterActivity, which the registries here don't serve. It only makes an
// engine and lets the app configure it; nothing is rendered and no Dart code runs.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    /**
     * Empty in this stub; Flutter's own registers the app's generated plugins here.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    // Public here, so that whoever plays the Dart side can reach the engine's messenger.
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
