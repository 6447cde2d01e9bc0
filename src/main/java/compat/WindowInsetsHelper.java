/*
 * Static wrappers for window-inset calls: clearing the insets animation callback, setting insets
 * on a builder, and switching the light status bar appearance on or off.
 */
package compat;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static void clearInsetsAnimationCallback(View view) {
        view.setWindowInsetsAnimationCallback(null);
    }

    public static void setBuilderInsets(WindowInsets.Builder builder, int type, Insets insets) {
        builder.setInsets(type, insets);
    }

    public static void setLightStatusBarAppearance(WindowInsetsController windowInsetsController) {
        // The first argument gives the new bit values and the second the mask, so passing the flag
        // in both turns on only that bit.
        windowInsetsController.setSystemBarsAppearance(
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearLightStatusBarAppearance(WindowInsetsController windowInsetsController) {
        // A value of 0 under the mask clears the light status bar bit and leaves the other
        // appearance flags unchanged.
        windowInsetsController.setSystemBarsAppearance(
            0,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
