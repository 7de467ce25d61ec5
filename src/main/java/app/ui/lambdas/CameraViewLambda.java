/*
 * Restarts one of two composables chosen by $switch. 0 runs BatteryInfoRow, and any other value
 * runs CameraRemoteHardwareControlView. The single Object field carries the first argument of
 * whichever composable is chosen, and the two int fields swap roles between the branches.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zentetor.onelib.compose.ui.FoundEdgeCamerasViewKt;
import com.zentetor.uilib.component.fui.compose.CameraRemoteHardwareControlViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CameraViewLambda implements Function2 {
    /**
     * In branch 0 this is a plain int argument of BatteryInfoRow. In the other branch it is the
     * changed flags that get bit 0.
     */
    public final int $changed;
    /**
     * Holds a Modifier when $switch is 0 and a Function1 otherwise. The cast in invoke throws
     * ClassCastException if the stored type does not match the index.
     */
    public final Object $connectedWifi;
    // Selects which composable this lambda restarts
    public final int $switch;
    /**
     * Mirror of $changed. It is the changed flags, with bit 0 set, in branch 0, and it is passed
     * as is as the last int argument in the other branch.
     */
    public final int $changed$1;

    /**
     * Arguments arrive in a different order from the fields: both ints first, then the index, then
     * the object.
     */
    public CameraViewLambda(int changed, int changed1, int switchIndex, Object connectedWifi) {
        this.$switch = switchIndex;
        this.$connectedWifi = connectedWifi;
        this.$changed = changed;
        this.$changed$1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.$switch) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                MutableState lastAnimatedCamera = FoundEdgeCamerasViewKt.lastAnimatedCamera;
                Modifier modifier = (Modifier) this.$connectedWifi;
                FoundEdgeCamerasViewKt.BatteryInfoRow(modifier, composer, this.$changed, RecomposeScopeImplKt.updateChangedFlags(this.$changed$1 | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                CameraRemoteHardwareControlViewKt.CameraRemoteHardwareControlView((Function1) this.$connectedWifi, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed$1);
                return Unit.INSTANCE;
            }
        }
    }
}
