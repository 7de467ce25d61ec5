/*
 * Re-invokes one of seven parameterless composables of a CameraInformationFragment, chosen by the
 * stored index, using the Composer supplied to invoke. One class serves all seven by switching on
 * the index. Because the index is final, each instance only ever redraws the composable chosen
 * when it was built.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.CameraInformationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CameraInfoContentLambda implements Function2 {
    // Selects which composable of the fragment is re-invoked
    public final int index;
    public final CameraInformationFragment fragment;
    public final int flags;

    /**
     * Arguments arrive in the order fragment, flags, index, but the fields are assigned index
     * first, so callers must pass the index last.
     */
    public CameraInfoContentLambda(CameraInformationFragment fragment, int flags, int index) {
        this.index = index;
        this.fragment = fragment;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Indexes 0 to 5 each name one composable; any other value, such as 6 or -1, falls through
        // to WifiDevice. Every branch forwards the stored flags with bit 0 set, so flags 0 becomes
        // 1 and flags 3 stays 3.
        switch (index) {
            case 0:
                fragment.SimpleComposablePreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 1:
                fragment.PageContent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 2:
                fragment.Divider(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 3:
                fragment.BigConnectedCamera(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 4:
                fragment.StatusRow(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 5:
                fragment.DisconnectButton(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            default:
                fragment.WifiDevice(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
