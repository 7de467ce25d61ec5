package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.FoundEdgeCamerasViewKt;
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for BuildWelreRaWirelessCardView. The fields are passed on by position in
 * constructor order, and the int field goes in as the second argument.
 */
public final class CameraItemLambda implements Function2 {
    public final CameraItem $confirmState$delegate;
    public final int $showConfirmDialog;
    public final boolean $expanded$inlined;
    public final boolean $connectingCameraName;
    public final Function1 $onCameraSelected;
    public final int $$changed;

    public CameraItemLambda(CameraItem confirmStateDelegate, int showConfirmDialog, boolean expanded, boolean connectingCameraName, Function1 onCameraSelected, int changed) {
        this.$confirmState$delegate = confirmStateDelegate;
        this.$showConfirmDialog = showConfirmDialog;
        this.$expanded$inlined = expanded;
        this.$connectingCameraName = connectingCameraName;
        this.$onCameraSelected = onCameraSelected;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        MutableState lastAnimatedCamera = FoundEdgeCamerasViewKt.getLastAnimatedCamera();
        // Bit 0 makes the card execute on restart instead of skipping. For example, captured flags
        // 6 become 7 before updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        FoundEdgeCamerasViewKt.BuildWelreRaWirelessCardView(this.$confirmState$delegate, this.$showConfirmDialog, this.$expanded$inlined, this.$connectingCameraName, this.$onCameraSelected, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
