/*
 * Packs the arguments of one of several composable calls into an object that a Composer can later
 * invoke with itself and an integer, and then replays the chosen call. The kind field picks the
 * call in invoke, and target, value and the two ints supply its arguments. The types of target and
 * value depend on kind and are checked only by the casts in invoke. Most kinds pass secondInt
 * through updateChangedFlags as the flag word. Kind 2 and the default branch instead pass firstInt
 * that way and hand secondInt on unchanged.
 */
package app.compose.lambdas;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.dashboard.cameraconnection.CameraConnectedCardKt;
import com.zentetor.onelib.compose.ui.domain.state.CameraConnectedUiState;
import com.zentetor.onelib.compose.ui.liveview.SignalStrengthWarningView;
import com.zentetor.onelib.compose.ui.onboarding.WelreRaOnboardingFragment;
import com.zentetor.onelib.compose.ui.onboarding.GrantPermissionScreenKt;
import com.zentetor.onelib.ui.helpsection.ConnectYourWelreRaFragment;
import com.zentetor.onelib.ui.imagedetails.ImageDetailsBottomMenuView;
import com.zentetor.uilib.component.fui.compose.CameraDeviceDetailsViewKt;
import com.zentetor.uilib.component.fui.compose.domain.state.DeviceDetailsUiState;
import com.zentetor.uilib.component.onboarding.ChooseCameraTypeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableActionLambda implements Function2 {
    /**
     * Picks the branch in invoke: 0 to 7 each name one call, and any other value falls to the
     * default branch, which calls CameraDeviceDetailsView.
     */
    public final int kind;
    /**
     * Receiver or first argument of the selected call; for kinds 2, 6, 7 and the default it is an
     * argument, otherwise the object whose method runs. A runtime type that does not match the
     * cast for the current kind makes invoke throw ClassCastException.
     */
    public final Object target;
    /**
     * A String for most kinds, a Function0 for kind 2, a BoxScope for kind 5 and a Function1 for
     * the default branch.
     */
    public final Object value;
    public final int firstInt;
    public final int secondInt;

    public ComposableActionLambda(int firstInt, int secondInt, int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * Always builds kind 7, the DetailsActionRow call, with the row's click callback stored in
     * target and its text in value.
     */
    public ComposableActionLambda(int firstInt, int secondInt, String value, Function0 target) {
        this.kind = 7;
        this.firstInt = firstInt;
        this.value = value;
        this.target = target;
        this.secondInt = secondInt;
    }

    /**
     * Fills the same fields as the first constructor but takes value first and typed as String, so
     * it fits only kinds whose value is cast to String.
     */
    public ComposableActionLambda(String value, int firstInt, int secondInt, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.firstInt = firstInt;
        this.value = value;
        this.secondInt = secondInt;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                ((ConnectYourWelreRaFragment) target).CameraTutorialStepBigRow((String) value, firstInt, composer,
                        RecomposeScopeImplKt.updateChangedFlags(secondInt | 1));
                return Unit.INSTANCE;
            case 1:
                ((ImageDetailsBottomMenuView) target).RowIcon(firstInt, (String) value, composer,
                        RecomposeScopeImplKt.updateChangedFlags(secondInt | 1));
                return Unit.INSTANCE;
            case 2:
                // Here the first int holds the changed flags and the second the defaults mask
                CameraConnectedCardKt.FirmwareUpdateSection((CameraConnectedUiState) target, (Function0) value, composer,
                        RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            case 3:
                ((ChooseCameraTypeFragment) target).CardImage(firstInt, (String) value, composer,
                        RecomposeScopeImplKt.updateChangedFlags(secondInt | 1));
                return Unit.INSTANCE;
            case 4:
                ((SignalStrengthWarningView) target).ShowNotification(firstInt, (String) value, composer,
                        RecomposeScopeImplKt.updateChangedFlags(secondInt | 1));
                return Unit.INSTANCE;
            case 5:
                ((WelreRaOnboardingFragment) target).BottomSectionUseCasePages((BoxScope) value, firstInt, composer,
                        RecomposeScopeImplKt.updateChangedFlags(secondInt | 1));
                return Unit.INSTANCE;
            case 6:
                // Here the scope is target and the String is value, whereas kind 5 keeps the
                // fragment in target and its scope in value.
                GrantPermissionScreenKt.PermissionImage((ColumnScope) target, firstInt, (String) value, composer,
                        RecomposeScopeImplKt.updateChangedFlags(secondInt | 1));
                return Unit.INSTANCE;
            case 7:
                // The Function0 comes from target, matching how the kind-7 constructor stores the
                // callback.
                CameraDeviceDetailsViewKt.DetailsActionRow(firstInt, (String) value, (Function0) target, composer,
                        RecomposeScopeImplKt.updateChangedFlags(secondInt | 1));
                return Unit.INSTANCE;
            default:
                // Here the first int holds the changed flags and the second the defaults mask
                CameraDeviceDetailsViewKt.CameraDeviceDetailsView((DeviceDetailsUiState) target, (Function1) value, composer,
                        RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
        }
    }
}
