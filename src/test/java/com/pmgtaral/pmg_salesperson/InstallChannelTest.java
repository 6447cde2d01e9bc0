/*
 * Plays whole install rounds: install starts a session, SystemInstaller captures its commit, and
 * sendStatus delivers a chosen status that the handler turns into the reply. Also covers calls
 * that fail before any session and the permission setting.
 */
package com.pmgtaral.pmg_salesperson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemInstaller.class)
public class InstallChannelTest {
    private MainActivity activity;
    private Map<String, Object> apk;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = File.createTempFile("app", ".apk");
        // Three arbitrary bytes: the session is never really installed, so only the file's
        // existence matters.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        apk = Map.of("path", file.getPath());
    }

    /**
     * Returns the live reply list, which later statuses can still append to.
     */
    private List<String> install(int status, String message, Intent confirm) throws Exception {
        DartSide dart = DartSide.call(activity, "installer", "install", apk);
        SystemInstaller.sendStatus(activity, status, message, confirm);
        return dart.replies;
    }

    @Test
    public void installAnswersTheInstallerStatus() throws Exception {
        assertEquals(List.of("success ok"), install(PackageInstaller.STATUS_SUCCESS, null, null));
        // A failure with a message replies with it; one without falls back to a fixed text, and a
        // pending status with no confirm intent is an error too.
        assertEquals(List.of("error INSTALL Paket çakışıyor"), install(PackageInstaller.STATUS_FAILURE_CONFLICT, "Paket çakışıyor", null));
        assertEquals(List.of("error INSTALL Kurulum tamamlanamadı"), install(PackageInstaller.STATUS_FAILURE, null, null));
        assertEquals(List.of("error INSTALL Kurulum onayı açılamadı"), install(PackageInstaller.STATUS_PENDING_USER_ACTION, null, null));
    }

    @Test
    public void pendingInstallOpensTheConfirmScreenAndAnswersOnce() throws Exception {
        List<String> replies = install(PackageInstaller.STATUS_PENDING_USER_ACTION, null, new Intent("CONFIRM"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("CONFIRM", started.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        // The pending status gave no reply, and this final success answers once with "success
        // confirm" rather than "success ok".
        SystemInstaller.sendStatus(activity, PackageInstaller.STATUS_SUCCESS, null, null);
        assertEquals(List.of("success confirm"), replies);
    }

    @Test
    public void installWithoutAFileAnswersAnErrorAtOnce() {
        // Both fail before any session is made, so the reply is already there and no status is
        // sent.
        assertEquals(List.of("error NO_PATH APK yolu verilmedi"), DartSide.call(activity, "installer", "install", Map.of("path", " ")).replies);
        assertEquals(List.of("error INSTALL Kurulum dosyası bulunamadı"),
                DartSide.call(activity, "installer", "install", Map.of("path", "/yok/app.apk")).replies);
    }

    @Test
    public void requestInstallPermissionOpensThisAppsSourcesSetting() {
        assertEquals(List.of("success true"), DartSide.call(activity, "installer", "requestInstallPermission", null).replies);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", started.getAction());
        // The URI names this app's own package, so the setting opens for it alone.
        assertEquals(Uri.parse("package:com.pmgtaral.pmg_salesperson"), started.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        // The installer channel does not serve the downloads method.
        assertEquals(List.of("notImplemented"), DartSide.call(activity, "installer", "saveToDownloads", null).replies);
    }
}
