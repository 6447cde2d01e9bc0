/*
 * Handles Flutter method-channel calls, and handlerId picks which set of methods one instance
 * serves. Id 0 covers install, requestInstallPermission and hasInstallPermission. Any other id
 * covers saveToDownloads. An install writes the APK into a PackageInstaller session and commits it
 * with a PendingIntent whose broadcast reaches a receiver registered just for that call. The
 * Flutter result is answered through InstallCallback, either right away on a local failure or
 * later from InstallResultReceiver.
 */
package installer;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.pmgtaral.pmg_salesperson.MainActivity;

import compat.ApiCompat;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.UUID;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import util.FileUtils;

public final class InstallHandler implements MethodChannel.MethodCallHandler {
    /**
     * 0 selects the install methods; any other value selects saveToDownloads.
     */
    public final int handlerId;
    public final MainActivity activity;

    public InstallHandler(MainActivity mainActivity, int handlerId) {
        this.handlerId = handlerId;
        this.activity = mainActivity;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (this.handlerId) {
            case 0:
                MainActivity mainActivity = this.activity;
                String method = call.method;
                if (method != null) {
                    // The method name's hash picks a branch and equals then confirms the name. A
                    // name that matches none of them falls through to notImplemented.
                    int hashCode = method.hashCode();
                    if (hashCode != -1089554864) {
                        if (hashCode != -471294213) {
                            if (hashCode == 1957569947 && method.equals("install")) {
                                String path = call.argument("path");
                                // A missing or blank path is answered with an error right away,
                                // before any callback or receiver exists.
                                if (path == null || StringsKt.isBlank(path)) {
                                    result.error("NO_PATH", "APK yolu verilmedi", null);
                                    return;
                                }
                                // One flag shared by the callback and, through it, the receiver,
                                // so whichever reports first settles the result and the rest are
                                // dropped.
                                Ref.BooleanRef installState = new Ref.BooleanRef();
                                File file = new File(path);
                                InstallCallback callback = new InstallCallback(installState, mainActivity, result);
                                if (!file.exists()) {
                                    // A missing file is reported through the callback, so Dart
                                    // receives an INSTALL error on the UI thread.
                                    callback.invoke(Boolean.FALSE, "Kurulum dosyası bulunamadı");
                                    return;
                                }
                                PackageInstaller packageInstaller = mainActivity.getPackageManager().getPackageInstaller();
                                InstallResultReceiver installResultReceiver = new InstallResultReceiver(mainActivity, callback);
                                // A random UUID suffix gives each install call its own broadcast
                                // action, so each receiver only gets the result of its own
                                // session.
                                String resultAction = "com.pmgtaral.pmg_salesperson.INSTALL_RESULT." + UUID.randomUUID();
                                IntentFilter intentFilter = new IntentFilter(resultAction);
                                if (Build.VERSION.SDK_INT >= 33) {
                                    ApiCompat.registerNotExportedReceiver(mainActivity, installResultReceiver, intentFilter);
                                } else {
                                    mainActivity.registerReceiver(installResultReceiver, intentFilter);
                                }
                                try {
                                    // Naming this app's own package restricts the session to
                                    // installing that package; an APK with a different package
                                    // name makes the install fail.
                                    PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                                    sessionParams.setAppPackageName(mainActivity.getPackageName());
                                    if (Build.VERSION.SDK_INT >= 31) {
                                        FontAndSessionCompat.setNoUserActionRequired(sessionParams);
                                    }
                                    int sessionId = packageInstaller.createSession(sessionParams);
                                    PackageInstaller.Session session = packageInstaller.openSession(sessionId);
                                    // Each stream and the session are closed on failure, keeping the first error.
                                    try {
                                        // Opens a stream with offset 0 and the file length as the
                                        // declared size, so the installer knows how many bytes to
                                        // expect.
                                        OutputStream outputStream = session.openWrite("acme-temsilci", 0L, file.length());
                                        try {
                                            FileInputStream inputStream = new FileInputStream(file);
                                            try {
                                                FileUtils.copyStream(inputStream, outputStream);
                                            } catch (Throwable th) {
                                                CloseableKt.closeFinally(inputStream, th);
                                                throw th;
                                            }
                                            inputStream.close();
                                            // fsync writes the copied bytes to storage before the
                                            // stream is closed and the session committed.
                                            session.fsync(outputStream);
                                        } catch (Throwable th) {
                                            CloseableKt.closeFinally(outputStream, th);
                                            throw th;
                                        }
                                        outputStream.close();
                                        // On SDK 31 and later a PendingIntent must declare whether
                                        // it is mutable; it is mutable here so the installer can
                                        // add EXTRA_STATUS and the other extras to the broadcast.
                                        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
                                        // The session id is the request code, so each session gets
                                        // its own PendingIntent, and setPackage keeps the
                                        // broadcast within this app.
                                        session.commit(PendingIntent.getBroadcast(mainActivity, sessionId,
                                                new Intent(resultAction)
                                                        .setPackage(mainActivity.getPackageName()), flags)
                                                .getIntentSender());
                                    } catch (Throwable th) {
                                        CloseableKt.closeFinally(session, th);
                                        throw th;
                                    }
                                    // Returning here leaves the Flutter result open;
                                    // InstallResultReceiver answers it once the installer
                                    // broadcasts a status.
                                    session.close();
                                    return;
                                } catch (Exception e) {
                                    try {
                                        mainActivity.unregisterReceiver(installResultReceiver);
                                    } catch (Throwable th) {
                                        FileUtils.logError(th);
                                    }
                                    String message = e.getMessage();
                                    // An exception without a message falls back to a fixed text.
                                    callback.invoke(Boolean.FALSE, message == null ? "Kurulum başlatılamadı" : message);
                                    return;
                                }
                            }
                        } else if (method.equals("requestInstallPermission")) {
                            // Below SDK 26 there is no per-app unknown-sources screen, so nothing
                            // is opened there.
                            if (Build.VERSION.SDK_INT >= 26) {
                                mainActivity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mainActivity.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            // Reports true as soon as the screen is launched; it does not mean the
                            // user granted the permission.
                            result.success(Boolean.TRUE);
                            return;
                        }
                    } else if (method.equals("hasInstallPermission")) {
                        // Below SDK 26 true is reported, because there is no per-app install
                        // permission to check.
                        result.success(Build.VERSION.SDK_INT >= 26 ? mainActivity.getPackageManager().canRequestPackageInstalls() : Boolean.TRUE);
                        return;
                    }
                }
                result.notImplemented();
                return;
            default:
                if (Intrinsics.areEqual(call.method, "saveToDownloads")) {
                    String path = call.argument("path");
                    String fileName = call.argument("fileName");
                    // Both path and fileName must be non-blank; otherwise a NO_PATH error is
                    // returned and nothing is written.
                    if (path == null || StringsKt.isBlank(path) || fileName == null || StringsKt.isBlank(fileName)) {
                        result.error("NO_PATH", "Dosya bilgisi eksik", null);
                        return;
                    }
                    try {
                        File file = new File(path);
                        String mimeType = call.argument("mimeType");
                        if (mimeType == null) {
                            // Used when the caller sends no mimeType.
                            mimeType = "application/octet-stream";
                        }
                        // The value from FileUtils.saveFileToDownloads goes straight back to Dart
                        // as the success value.
                        result.success(FileUtils.saveFileToDownloads(this.activity, file, fileName, mimeType));
                        return;
                    } catch (Exception e) {
                        String message = e.getMessage();
                        // Any exception while saving becomes a SAVE error, with a fixed text when
                        // the exception has no message.
                        result.error("SAVE", message != null ? message : "Dosya cihaza kaydedilemedi.", null);
                        return;
                    }
                }
                result.notImplemented();
                return;
        }
    }
}
