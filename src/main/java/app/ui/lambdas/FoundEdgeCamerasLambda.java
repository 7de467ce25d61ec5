/*
 * Replays a ConnectToCameraButton call when its Compose scope restarts. invoke takes the Composer
 * from its first argument and ignores the boxed flags in its second. It passes the stored handler,
 * camera item and both connection booleans unchanged, with the changed flags as the last argument.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zentetor.onelib.compose.ui.FoundEdgeCamerasViewKt;
import com.zentetor.supportlib.thermalsdk.model.wrapper.CameraItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FoundEdgeCamerasLambda implements Function2 {
    public final Function1 onEventHandler;
    public final CameraItem cameraItem;
    public final boolean connectingToCamera;
    public final boolean connectedToWirelessCameraWifi;
    public final int changed;

    public FoundEdgeCamerasLambda(Function1 onEventHandler, CameraItem cameraItem, boolean connectingToCamera, boolean connectedToWirelessCameraWifi, int changed) {
        this.onEventHandler = onEventHandler;
        this.cameraItem = cameraItem;
        this.connectingToCamera = connectingToCamera;
        this.connectedToWirelessCameraWifi = connectedToWirelessCameraWifi;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The booleans are captured at construction, so a restart shows the connecting and wifi
        // state as it was then. Changed gets bit 0 before updateChangedFlags.
        FoundEdgeCamerasViewKt.ConnectToCameraButton(this.onEventHandler, this.cameraItem, this.connectingToCamera, this.connectedToWirelessCameraWifi, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
