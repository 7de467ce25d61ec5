/*
 * Re-invokes one of two text composables of a CameraInformationFragment with the stored text and
 * flags, choosing by index. The changed value given to invoke is unboxed and ignored.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.CameraInformationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CameraInfoTextLambda implements Function2 {
    // Selects which text composable of the fragment is re-invoked
    public final int index;
    public final CameraInformationFragment fragment;
    public final String text;
    public final int flags;

    public CameraInfoTextLambda(CameraInformationFragment cameraInformationFragment, String text, int flags, int index) {
        this.index = index;
        this.fragment = cameraInformationFragment;
        this.text = text;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only index 0 draws InfoRowTitle; any other index, such as 1 or 7, draws CameraTitleText
        // with the same text. Both receive flags with bit 0 set, so 2 becomes 3.
        switch (index) {
            case 0:
                fragment.InfoRowTitle(text, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            default:
                fragment.CameraTitleText(text, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
