/*
 * Checks that both channels answer on a started activity: hasInstallPermission follows the package
 * manager's canRequestPackageInstalls, false by default and true once set, while the downloads
 * channel reports install as not implemented.
 */
package com.pmgtaral.pmg_salesperson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startedActivityAnswersOnBothChannels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(List.of("success false"), DartSide.call(activity, "installer", "hasInstallPermission", null).replies);
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(List.of("success true"), DartSide.call(activity, "installer", "hasInstallPermission", null).replies);
        assertEquals(List.of("notImplemented"), DartSide.call(activity, "downloads", "install", null).replies);
    }
}
