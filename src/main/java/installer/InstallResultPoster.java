/*
 * Runnable that InstallCallback posts to the UI thread to deliver one install outcome to a Flutter
 * result.
 */
package installer;

import io.flutter.plugin.common.MethodChannel;

public final class InstallResultPoster implements Runnable {
    public final boolean success;
    public final MethodChannel.Result result;
    public final String message;

    public InstallResultPoster(boolean success, MethodChannel.Result result, String message) {
        this.success = success;
        this.result = result;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (success) {
            // On success the message, such as ok or confirm from InstallResultReceiver, is sent
            // back as the result value.
            result.success(message);
            return;
        }
        // On failure the message is sent as the error message under the code INSTALL.
        result.error("INSTALL", message, null);
    }
}
