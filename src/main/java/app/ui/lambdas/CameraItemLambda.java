/*
 * Holds the arguments of one wireless camera card call and replays them when the Compose runtime
 * restarts that scope. invoke casts its first argument to Composer and unboxes and ignores the
 * second. It then calls BuildWelreRaWirelessCardView with the stored fields in constructor order
 * and the stored changed flags with bit 0 set.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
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
    public final CameraItem cameraItem;
    /**
     * Passed unchanged as the card's second argument, between the camera item and the two
     * booleans.
     */
    public final int index;
    public final boolean connectingToCamera;
    public final boolean connectedToWirelessCameraWifi;
    public final Function1 onEventHandler;
    public final int changed;

    public CameraItemLambda(CameraItem cameraItem, int index, boolean connectingToCamera, boolean connectedToWirelessCameraWifi, Function1 onEventHandler, int changed) {
        this.cameraItem = cameraItem;
        this.index = index;
        this.connectingToCamera = connectingToCamera;
        this.connectedToWirelessCameraWifi = connectedToWirelessCameraWifi;
        this.onEventHandler = onEventHandler;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Only the flags are updated. The camera item, index, both booleans and the event handler
        // are the values captured at construction, so a restart draws the card from the same
        // inputs even if the caller's state has moved on.
        FoundEdgeCamerasViewKt.BuildWelreRaWirelessCardView(this.cameraItem, this.index, this.connectingToCamera, this.connectedToWirelessCameraWifi, this.onEventHandler, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
