package installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
        Intent addFlags;
        // A missing status extra defaults to -1, so it is handled the same as a pending
        // confirmation.
        int intExtra = intent.getIntExtra("android.content.pm.extra.STATUS", -1);
        // -1: the installer is waiting for the user to confirm
        if (intExtra == -1) {
            addFlags = (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
            if (addFlags != null) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                addFlags.addFlags(268435456);
                this.context.startActivity(addFlags);
                // Dart receives success "confirm" at this point. Because the callback answers only
                // once and the receiver unregisters below, the final install status never reaches
                // Dart.
                this.callback.invoke(Boolean.TRUE, "confirm");
            } else {
                this.callback.invoke(Boolean.FALSE, "Kurulum onayı açılamadı");
            }
        } else if (intExtra != 0) {
            String stringExtra = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");
            this.callback.invoke(Boolean.FALSE, stringExtra == null ? "Kurulum tamamlanamadı" : stringExtra);
        } else {
            this.callback.invoke(Boolean.TRUE, "ok");
        }
        try {
            // Each receiver handles one broadcast. The call is wrapped because unregistering a
            // receiver that is already removed throws.
            c.unregisterReceiver(this);
        } catch (Throwable ignore) {
            FileUtils.logError(ignore);
        }
    }
}
