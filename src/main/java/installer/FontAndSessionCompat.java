/*
 * Static wrappers for font, text shaping, install-session and surface-transaction calls from newer
 * platform levels. shapeSpace and getFirstFont are used together to find which Font a Paint
 * resolves for a space character. InstallHandler calls setNoUserActionRequired only when SDK_INT
 * is at least 31.
 */
package installer;

import android.content.pm.PackageInstaller;
import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public abstract class FontAndSessionCompat {
    public static Font.Builder createFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    public static Font getFirstFont(PositionedGlyphs positionedGlyphs) {
        return positionedGlyphs.getFont(0);
    }

    public static PositionedGlyphs shapeSpace(Paint paint) {
        // Shapes the one-character string " " (range 0 to 1, with context also 0 to 1) at origin
        // 0,0 as left-to-right text using the paint's settings.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }

    public static void setNoUserActionRequired(PackageInstaller.SessionParams sessionParams) {
        // Asks the installer to update without a confirmation prompt where the platform allows it;
        // InstallResultReceiver still handles a pending-user-action status when it does not.
        sessionParams.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }

    public static void applyOnDraw(AttachedSurfaceControl attachedSurfaceControl, SurfaceControl.Transaction transaction) {
        attachedSurfaceControl.applyTransactionOnDraw(transaction);
    }
}
