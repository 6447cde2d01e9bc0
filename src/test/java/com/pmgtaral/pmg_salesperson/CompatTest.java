/*
 * Checks helper classes that wrap newer Android APIs, each test calling them on real Robolectric
 * objects and asserting on what Android reports back. The surface test mostly proves the calls
 * run; the others compare formats, limits, insets, appearance flags, glyph counts and locale or
 * autofill values with fixed expectations.
 */
package com.pmgtaral.pmg_salesperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.ColorSpace;
import android.graphics.ImageFormat;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.view.SurfaceControl;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

import compat.ApiCompat;
import compat.SurfaceCompat;
import compat.WindowInsetsHelper;

import installer.FontAndSessionCompat;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ui.HostView;

@RunWith(RobolectricTestRunner.class)
public class CompatTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own freshly set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void overlaySurfaceIsBuiltShownAndHidden() {
        SurfaceControl.Builder builder = SurfaceCompat.newSurfaceBuilder();
        SurfaceCompat.setOverlayName(builder);
        SurfaceCompat.setOpaqueBuilder(builder);
        SurfaceCompat.setRgbaFormat(builder);
        SurfaceCompat.setBufferSize(builder, 100, 50);
        SurfaceControl surfaceControl = builder.build();
        assertTrue(surfaceControl.isValid());
        // SurfaceControl's toString includes its name, so this shows setOverlayName reached the
        // builder; the message repeats the string on failure.
        assertTrue(surfaceControl.toString(), surfaceControl.toString().contains("Flutter Overlay Surface"));
        assertTrue(SurfaceCompat.createSurface(surfaceControl).isValid());

        // Show, layer and hide go into one transaction applied once; nothing is asserted
        // afterwards, so this only checks that none of the calls throws.
        SurfaceControl.Transaction transaction = SurfaceCompat.newTransaction();
        SurfaceCompat.showSurface(transaction, surfaceControl);
        SurfaceCompat.setOverlayLayer(transaction, surfaceControl);
        SurfaceCompat.hideSurface(transaction, surfaceControl);
        transaction.apply();
        FontAndSessionCompat.applyOnDraw(activity.getWindow().getRootSurfaceControl(), SurfaceCompat.newTransaction());
    }

    @Test
    public void imageReadersHaveTheirFormatsAndLimits() {
        // Expected: RGBA_8888 with 3 images for GPU sampling and drawing, PRIVATE with 6 and the
        // small PRIVATE reader with 4, both sampled only, all 64 by 32.
        assertReader(SurfaceCompat.createRgbaImageReader(64, 32), PixelFormat.RGBA_8888, 3, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
        assertReader(SurfaceCompat.createPrivateImageReader(64, 32), ImageFormat.PRIVATE, 6, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
        assertReader(SurfaceCompat.createPrivateSmallImageReader(64, 32), ImageFormat.PRIVATE, 4, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    /**
     * The five values are compared as one list so a failure shows them all. usage is a long so its
     * boxed Long equals the Long boxed from getUsage; an int would box to Integer and never match.
     */
    private static void assertReader(ImageReader reader, int format, int maxImages, long usage) {
        assertEquals(List.of(format, maxImages, usage, 64, 32),
                List.of(reader.getImageFormat(), reader.getMaxImages(), reader.getUsage(), reader.getWidth(), reader.getHeight()));
    }

    @Test
    public void insetsAndStatusBarAppearance() {
        WindowInsets.Builder builder = new WindowInsets.Builder();
        // bottomInsets(48) must yield bottom-only insets that the builder stores under
        // navigationBars.
        WindowInsetsHelper.setBuilderInsets(builder, WindowInsets.Type.navigationBars(), SurfaceCompat.bottomInsets(48));
        assertEquals(Insets.of(0, 0, 0, 48), builder.build().getInsets(WindowInsets.Type.navigationBars()));

        WindowInsetsController controller = activity.getWindow().getInsetsController();
        WindowInsetsHelper.setLightStatusBarAppearance(controller);
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, controller.getSystemBarsAppearance());
        WindowInsetsHelper.clearLightStatusBarAppearance(controller);
        assertEquals(0, controller.getSystemBarsAppearance());

        View view = new View(activity);
        // An array so the anonymous callback can set a flag it captures, as captured locals must
        // be effectively final.
        boolean[] called = {false};
        view.setWindowInsetsAnimationCallback(new WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
            @Override
            public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> animations) {
                return insets;
            }

            @Override
            public void onPrepare(WindowInsetsAnimation animation) {
                called[0] = true;
            }
        });
        // The callback was set just above, so a prepare that never reaches onPrepare proves the
        // helper removed it.
        WindowInsetsHelper.clearInsetsAnimationCallback(view);
        view.dispatchWindowInsetsAnimationPrepare(new WindowInsetsAnimation(WindowInsets.Type.ime(), null, 0));
        assertFalse(called[0]);
    }

    /**
     * Native graphics mode lets real text shaping and font data run instead of Robolectric's
     * default graphics shadows.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void spaceIsShapedWithAFontThatCanBeRebuilt() throws Exception {
        PositionedGlyphs glyphs = FontAndSessionCompat.shapeSpace(new Paint());
        assertEquals(1, glyphs.glyphCount());
        Font font = FontAndSessionCompat.getFirstFont(glyphs);
        // ByteBuffer equality compares the remaining bytes, so the rebuilt font must hold the same
        // font data.
        assertEquals(font.getBuffer(), FontAndSessionCompat.createFontBuilder(font).build().getBuffer());
    }

    @Test
    public void colourSpaceLocaleAndAutofill() {
        assertTrue(ApiCompat.getSrgbColorSpace().isSrgb());
        assertEquals(ColorSpace.Named.SRGB.ordinal(), ApiCompat.getSrgbColorSpace().getId());
        // Java's LanguageRange stores ranges lower-cased, so "tr-TR" comes back as "tr-tr".
        assertEquals("tr-tr", ApiCompat.createLanguageRange("tr-TR").getRange());
        HostView view = new HostView(activity);
        ApiCompat.setAutofillImportant(view);
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_YES, view.getImportantForAutofill());
    }
}
