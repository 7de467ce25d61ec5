/*
 * Adapts a stored no-argument function to the Function0 interface and tags it with an integer kind
 * chosen by whoever constructs it. invoke switches on that kind, but every branch ends by running
 * the same stored action once and returning Unit, so callers never see the action's own result.
 * Branches differ only in what they read before the call and in whether they accept a null action.
 */
package app.imagedetails;

import androidx.compose.runtime.MutableState;

import com.zentetor.onelib.compose.ui.FoundEdgeCamerasViewKt;
import com.zentetor.onelib.ui.CameraInformationFragment;
import com.zentetor.onelib.ui.imagedetails.ImageDetailsFragment;
import com.zentetor.uilib.component.measurements.BoxMeasurementView;
import com.zentetor.uilib.component.onboarding.TermsAndConditionsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {

    /**
     * Branch selector. Values 0 through 25 have their own case, and anything else, including
     * negatives, falls to the default branch.
     */
    public final int kind;
    /**
     * Function run on each invoke, with its return value discarded. It must be non-null for kinds
     * 0 through 24, since those branches call it without a check.
     */
    public final Function0 action;

    public ActionRunner(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    /**
     * Returns Unit.INSTANCE on every path. An exception thrown by the action is not caught and
     * propagates to the caller.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            // Kinds 0 to 5 behave identically: one call to the action, then Unit.
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            case 1:
                action.invoke();
                return Unit.INSTANCE;
            case 2:
                action.invoke();
                return Unit.INSTANCE;
            case 3:
                action.invoke();
                return Unit.INSTANCE;
            case 4:
                action.invoke();
                return Unit.INSTANCE;
            case 5:
                action.invoke();
                return Unit.INSTANCE;
            case 6:
                ImageDetailsFragment.Companion companion = ImageDetailsFragment.Companion;
                action.invoke();
                return Unit.INSTANCE;
            case 7:
                MutableState lastAnimatedCameraState = FoundEdgeCamerasViewKt.getLastAnimatedCamera();
                action.invoke();
                return Unit.INSTANCE;
            case 8:
                action.invoke();
                return Unit.INSTANCE;
            case 9:
                action.invoke();
                return Unit.INSTANCE;
            case 10:
                action.invoke();
                return Unit.INSTANCE;
            case 11:
                action.invoke();
                return Unit.INSTANCE;
            case 12:
                int boxStable = BoxMeasurementView.$stable;
                action.invoke();
                return Unit.INSTANCE;
            case 13:
                int boxStableAgain = BoxMeasurementView.$stable;
                action.invoke();
                return Unit.INSTANCE;
            case 14:
                action.invoke();
                return Unit.INSTANCE;
            case 15:
                MutableState termsState = TermsAndConditionsScreenKt.getTermsAcceptedState();
                action.invoke();
                return Unit.INSTANCE;
            case 16:
                action.invoke();
                return Unit.INSTANCE;
            case 17:
                action.invoke();
                return Unit.INSTANCE;
            case 18:
                action.invoke();
                return Unit.INSTANCE;
            case 19:
                action.invoke();
                return Unit.INSTANCE;
            case 20:
                action.invoke();
                return Unit.INSTANCE;
            case 21:
                action.invoke();
                return Unit.INSTANCE;
            case 22:
                action.invoke();
                return Unit.INSTANCE;
            case 23:
                action.invoke();
                return Unit.INSTANCE;
            case 24:
                action.invoke();
                return Unit.INSTANCE;
            case 25:
                CameraInformationFragment.Companion cameraInfoCompanion = CameraInformationFragment.Companion;
                // Kind 25 skips the call when action is null, so a runner built without an action
                // becomes a no-op that still returns Unit.
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            // Applies the same null-tolerant behaviour as kind 25 to every kind not listed above,
            // for example 26 or -1.
            default:
                CameraInformationFragment.Companion defaultCameraInfoCompanion = CameraInformationFragment.Companion;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
