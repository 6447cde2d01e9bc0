/*
 * Replaces PackageInstaller.Session's commit so that the test decides when, and with which status,
 * the install result reaches the app.
 */
package com.pmgtaral.pmg_salesperson;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;

/**
 * Plays the system installer under Robolectric. Robolectric's own session answers a commit at once
 * with a broadcast that has no status extras; this one keeps the commit's status receiver, and
 * sendStatus sends it the status that the real installer would.
 */
@Implements(PackageInstaller.Session.class)
public class SystemInstaller extends ShadowPackageInstaller.ShadowSession {
    /**
     * Static, since sendStatus is static while each session has its own shadow; a later commit
     * overwrites the earlier receiver.
     */
    private static IntentSender statusReceiver;

    @Implementation
    @Override
    protected void commit(IntentSender statusReceiver) {
        SystemInstaller.statusReceiver = statusReceiver;
    }

    /** Sends the last committed session's status; a non-null confirm goes as its EXTRA_INTENT. */
    public static void sendStatus(Context context, int status, String message, Intent confirm) throws Exception {
        Intent extras = new Intent()
                .putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, message)
                .putExtra(Intent.EXTRA_INTENT, confirm);
        // sendStatus must follow a commit, or statusReceiver is null. Code 0 and the extras are
        // filled into the receiver's intent; idle then delivers the resulting broadcast.
        statusReceiver.sendIntent(context, 0, extras, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
