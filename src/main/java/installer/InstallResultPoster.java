package installer;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the pending method call. It is run on the main thread.
 */
public final class InstallResultPoster implements Runnable {
    public final boolean success;
    public final MethodChannel.Result result;
    public final String message;

    public InstallResultPoster(boolean z, MethodChannel.Result result, String str) {
        this.success = z;
        this.result = result;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MethodChannel.Result result = this.result;
        String str = this.message;
        if (success) {
            // The message becomes the success value, for example "ok" or "confirm" from
            // InstallResultReceiver.
            result.success(str);
            return;
        }
        // Failures use error code "INSTALL" with the message as the error text.
        result.error("INSTALL", str, null);
    }
}
