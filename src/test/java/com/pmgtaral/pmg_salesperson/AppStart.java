/*
 * Drives one channel call by hand from the command line, using the same messenger, installer
 * shadow and content resolver that the tests use, and prints what comes back.
 */
package com.pmgtaral.pmg_salesperson;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app under Robolectric and plays the Dart side: sends the call given by -Dchannel,
 * -Dmethod and -Dargs (key=value,...) and prints the reply. For install with -Dstatus (and
 * -Dmessage) it then plays the system installer; for saveToDownloads, the media store, whose
 * row's bytes go to target/downloads. Its name keeps it out of the test run: start it with
 * -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemInstaller.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // setup runs onCreate, which registers both channels before any call is sent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String method = System.getProperty("method", "hasInstallPermission");
        Map<String, Object> args = new HashMap<>();
        // Each comma-separated pair is split at its first '=', so "a=b=c" maps a to "b=c"; a pair
        // with no '=' or an empty key is dropped, and every value stays a string.
        for (String pair : System.getProperty("args", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                args.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // Plays the media store: Robolectric numbers inserted rows from 1.
        ByteArrayOutputStream row = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), row);
        DartSide dart = DartSide.call(activity, System.getProperty("channel", "installer"), method, args);
        String status = System.getProperty("status");
        // An empty reply list means the handler is still waiting for the installer; an install
        // that already answered, for example with NO_PATH, gets no status.
        if (method.equals("install") && status != null && dart.replies.isEmpty()) {
            // -1 is STATUS_PENDING_USER_ACTION, the one status that carries a confirm screen to
            // open.
            Intent confirm = status.equals("-1") ? new Intent(PackageInstaller.ACTION_CONFIRM_INSTALL) : null;
            SystemInstaller.sendStatus(activity, Integer.parseInt(status), System.getProperty("message"), confirm);
        }
        System.out.println("Yanıt: " + dart.replies);
        if (row.size() > 0) {
            // Needs fileName among -Dargs, since the bytes are saved under that name.
            File saved = new File("target/downloads", (String) args.get("fileName"));
            saved.getParentFile().mkdirs();
            Files.write(saved.toPath(), row.toByteArray());
            System.out.println("Satıra yazılan baytlar: " + saved.getAbsolutePath());
        }
        // Shows a screen the handler opened, such as the install confirm or the unknown-sources
        // setting.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("Açılan ekran: " + started);
        }
    }
}
