/*
 * Settles one install request by posting the first reported outcome to the Flutter result on the
 * UI thread. InstallHandler and InstallResultReceiver both call it, and the shared installState
 * flag makes any later calls do nothing.
 */
package installer;

import com.pmgtaral.pmg_salesperson.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class InstallCallback implements Function2<Boolean, String, Unit> {
    /**
     * Shared with InstallHandler, which creates it as false; it is set to true on the first
     * invoke.
     */
    public final Ref.BooleanRef installState;
    public final MainActivity activity;
    public final MethodChannel.Result result;

    public InstallCallback(Ref.BooleanRef installState, MainActivity mainActivity, MethodChannel.Result result) {
        this.installState = installState;
        this.activity = mainActivity;
        this.result = result;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Boolean success, String message) {
        // Only the first reported outcome is delivered.
        if (!installState.element) {
            installState.element = true;
            // Posting through runOnUiThread keeps Result calls on the main thread even when invoke
            // runs elsewhere.
            this.activity.runOnUiThread(new InstallResultPoster(success, this.result, message));
        }
        return Unit.INSTANCE;
    }
}
