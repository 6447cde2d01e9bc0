/*
 * Static wrappers that configure SurfaceControl builders and transactions and create ImageReaders
 * for GPU use. A caller builds an overlay surface with newSurfaceBuilder plus the setters, then
 * changes its layer and visibility through a Transaction from newTransaction. The three
 * ImageReader factories differ only in pixel format, how many images may be held at once, and
 * their usage flags.
 */
package compat;

import android.graphics.ImageFormat;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceControl;

public abstract class SurfaceCompat {
    public static void setOpaqueBuilder(SurfaceControl.Builder builder) {
        // Passing false marks the surface as possibly translucent, so it is blended with the
        // content beneath it instead of treated as fully covering it.
        builder.setOpaque(false);
    }

    public static void showSurface(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        transaction.setVisibility(surfaceControl, true);
    }

    public static Insets bottomInsets(int bottom) {
        return Insets.of(0, 0, 0, bottom);
    }

    public static ImageReader createRgbaImageReader(int width, int height) {
        // Holds at most 3 images at once, and the buffers may be sampled as GPU textures and also
        // rendered into by the GPU.
        return ImageReader.newInstance(
            width,
            height,
            PixelFormat.RGBA_8888,
            3,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
    }

    public static Surface createSurface(SurfaceControl surfaceControl) {
        return new Surface(surfaceControl);
    }

    public static SurfaceControl.Builder newSurfaceBuilder() {
        return new SurfaceControl.Builder();
    }

    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void noOp() {
    }

    public static void setRgbaFormat(SurfaceControl.Builder builder) {
        builder.setFormat(PixelFormat.RGBA_8888);
    }

    public static void setBufferSize(SurfaceControl.Builder builder, int width, int height) {
        builder.setBufferSize(width, height);
    }

    public static void hideSurface(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        transaction.setVisibility(surfaceControl, false);
    }

    /**
     * PRIVATE leaves the buffer layout to the device; up to 6 images may be held at once, and they
     * are only sampled by the GPU, never written by it.
     */
    public static ImageReader createPrivateImageReader(int width, int height) {
        return ImageReader.newInstance(
            width,
            height,
            ImageFormat.PRIVATE,
            6,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    public static void setOverlayName(SurfaceControl.Builder builder) {
        // This name labels the surface for system debugging tools; it does not affect rendering.
        builder.setName("Flutter Overlay Surface");
    }

    public static void setOverlayLayer(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        // Layer order applies among siblings under the same parent, so 1000 places this surface
        // above siblings with lower layer values.
        transaction.setLayer(surfaceControl, 1000);
    }

    /**
     * Same as createPrivateImageReader, but at most 4 images may be held at once.
     */
    public static ImageReader createPrivateSmallImageReader(int width, int height) {
        return ImageReader.newInstance(
            width,
            height,
            ImageFormat.PRIVATE,
            4,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }
}
