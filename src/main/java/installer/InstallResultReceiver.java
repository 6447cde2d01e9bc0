/*
 * Broadcast receiver for one install session's result, registered by InstallHandler under that
 * call's own action. It turns the installer status into a single InstallCallback call and then
 * unregisters itself, so it handles just one broadcast.
 */
package installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import util.FileUtils;

public final class InstallResultReceiver extends BroadcastReceiver {
    public final Context context;
    public final InstallCallback callback;

    public InstallResultReceiver(Context context, InstallCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context c, Intent intent) {
        // If the status extra is missing, the status defaults to pending user action and the
        // receiver looks for a confirmation intent.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION);
        // -1: the installer is waiting for the user to confirm
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Intent confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (confirmIntent != null) {
                // FLAG_ACTIVITY_NEW_TASK lets the confirmation screen start even when context is
                // not an Activity.
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(confirmIntent);
                // The request is settled as success with confirm as soon as the prompt is shown.
                // Because the callback latches and the receiver unregisters below, no later
                // outcome from the confirmation screen reaches Dart.
                this.callback.invoke(Boolean.TRUE, "confirm");
            } else {
                this.callback.invoke(Boolean.FALSE, "Kurulum onayı açılamadı");
            }
        } else if (status != PackageInstaller.STATUS_SUCCESS) {
            String statusMessage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
            // Any status other than success or pending is a failure; the installer's status
            // message is used when one is present.
            this.callback.invoke(Boolean.FALSE, statusMessage == null ? "Kurulum tamamlanamadı" : statusMessage);
        } else {
            this.callback.invoke(Boolean.TRUE, "ok");
        }
        try {
            // Runs after every status, so only the first broadcast is handled. If unregistering
            // throws, for example because the receiver is no longer registered, the error is only
            // logged.
            c.unregisterReceiver(this);
        } catch (Throwable ignore) {
            FileUtils.logError(ignore);
        }
    }
}
