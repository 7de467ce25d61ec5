/*
 * Re-runs one of ten click-callback composables when the Compose runtime restarts its scope.
 * invoke takes the Composer from its first argument and picks the target by switchIndex. It then
 * passes the stored onClick and the stored changed flags to that composable. Indices 0 through 8
 * each map to one composable, and any other value, including a negative one, falls through to
 * GuidanceCard. The fields are final, so one instance can be invoked again for every restart with
 * the same inputs.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.FoundEdgeCamerasViewKt;
import com.zentetor.onelib.compose.ui.InputFieldConfirmationDialogKt;
import com.zentetor.onelib.compose.ui.cloudaccount.CloudAccountDeleteButtonKt;
import com.zentetor.onelib.compose.ui.dashboard.cameraconnection.CameraDisconnectedCardKt;
import com.zentetor.onelib.compose.ui.dashboard.cameraconnection.FirmwareUpgradeScreenKt;
import com.zentetor.onelib.compose.ui.dashboard.cloudaccount.CloudDisconnectedCardKt;
import com.zentetor.onelib.compose.ui.liveview.guidance.GuidanceCardKt;
import com.zentetor.uilib.component.compose.ui.TakePhotoButtonViewKt;
import com.zentetor.uilib.component.onboarding.TermsAndConditionsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shared restart lambda for composables that take only a click callback and the changed flags.
 * switchIndex picks which one runs.
 */
public final class ActionButtonLambda implements Function2 {
    // Selects which composable this lambda restarts
    public final int switchIndex;
    /**
     * Click callback handed unchanged to whichever composable switchIndex selects.
     */
    public final Function0 onClick;
    /**
     * Changed flags from the first call. Every branch reuses these in place of the flags argument
     * that invoke receives.
     */
    public final int changed;

    public ActionButtonLambda(Function0 onClick, int changed, int switchIndex) {
        this.switchIndex = switchIndex;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The incoming flags are only unboxed above, which throws if they are null or not an
        // Integer. The stored changed value is what reaches the composable.
        switch (this.switchIndex) {
            case 0:
                // Each branch sets bit 0 of the stored flags before updateChangedFlags, so the
                // restarted call is marked as forced. For example, changed 6 becomes 7 before the
                // runtime adjusts it.
                FoundEdgeCamerasViewKt.CameraButton(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                InputFieldConfirmationDialogKt.RenameButton(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                InputFieldConfirmationDialogKt.CancelButton(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                CloudAccountDeleteButtonKt.CloudAccountDeleteButton(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                CameraDisconnectedCardKt.CameraDisconnectedCard(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                FirmwareUpgradeScreenKt.UpdateButton(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                CloudDisconnectedCardKt.CloudDisconnectedCard(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                TermsAndConditionsScreenKt.TermsAcceptButton(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                TakePhotoButtonViewKt.TakePhotoButtonView(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Any index outside 0..8 lands here, so an unexpected index renders GuidanceCard
            // rather than throwing.
            default:
                GuidanceCardKt.GuidanceCard(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
