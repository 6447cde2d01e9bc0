/*
 * Static one-call wrappers over framework APIs from newer platform levels: an sRGB color space, a
 * language range, autofill importance and receiver registration. InstallHandler calls
 * registerNotExportedReceiver only when SDK_INT is at least 33.
 */
package compat;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.ColorSpace;
import android.view.View;

import installer.InstallResultReceiver;

import java.util.Locale;

import ui.HostView;

public abstract class ApiCompat {
    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static Locale.LanguageRange createLanguageRange(String range) {
        return new Locale.LanguageRange(range);
    }

    public static void noOp() {
    }

    public static void setAutofillImportant(HostView view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static void registerNotExportedReceiver(Context ctx, InstallResultReceiver receiver, IntentFilter filter) {
        // With RECEIVER_NOT_EXPORTED, broadcasts from other apps cannot reach the install-result
        // receiver.
        ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
