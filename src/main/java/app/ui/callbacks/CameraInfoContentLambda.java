package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.ui.CameraInformationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for one of the fragment's composables. Compose calls it with a composer and a
 * changed value when that composable must run again. One class serves seven composables, chosen by
 * index.
 */
public final class CameraInfoContentLambda implements Function2 {
    // Selects which composable of the fragment is re-invoked
    public final int index;
    public final CameraInformationFragment fragment;
    public final int flags;

    public CameraInfoContentLambda(CameraInformationFragment fragment, int flags, int index) {
        this.index = index;
        this.fragment = fragment;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.index;
        int flags = this.flags;
        CameraInformationFragment cameraInformationFragment = this.fragment;
        // The changed argument is unboxed and then dropped. Only the flags captured at
        // construction are forwarded. An argument that is not an Integer fails the cast.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (index) {
            case 0:
                // Bit 0 is set before updateChangedFlags so the re-run is forced instead of
                // skipped.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                cameraInformationFragment.SimpleComposablePreview(composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                cameraInformationFragment.PageContent(composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                cameraInformationFragment.Divider(composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                cameraInformationFragment.BigConnectedCamera(composer, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                cameraInformationFragment.StatusRow(composer, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                cameraInformationFragment.DisconnectButton(composer, updateChangedFlags6);
                return Unit.INSTANCE;
            // Any index other than 0 to 5, negative ones included, lands here and draws
            // WifiDevice.
            default:
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                cameraInformationFragment.WifiDevice(composer, updateChangedFlags7);
                return Unit.INSTANCE;
        }
    }
}
