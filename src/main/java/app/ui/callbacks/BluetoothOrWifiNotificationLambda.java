/*
 * Draws the notice that Bluetooth or Wi-Fi is off inside Compose. invoke receives a Composer and
 * changed flags and may skip the body; otherwise it wraps a single call to
 * ShowBluetoothOrWifiNotEnabledNotification in optional trace events and passes the two stored
 * booleans through.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.zentetor.onelib.compose.ui.WelreRaEdgeNotificationViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BluetoothOrWifiNotificationLambda implements Function2 {
    public final boolean bluetoothOff;
    public final boolean wifiOff;

    public BluetoothOrWifiNotificationLambda(boolean bluetoothOff, boolean wifiOff) {
        this.bluetoothOff = bluetoothOff;
        this.wifiOff = wifiOff;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // A low-bit pattern of 2, for example changed 6 (6 & 3 = 2), lets the body be skipped if
        // the composer also reports skipping. A changed value of 3 or 0 always draws.
        if ((changed & 3) == 2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1350547326, changed, -1, "com.zentetor.onelib.ui.WelreRaMainFragment.onBluetoothOrWifiStateStatus.<anonymous>.<anonymous>.<anonymous> (WelreRaMainFragment.kt:1282)");
        }
        // Passing 0 as changed leaves change detection to the callee.
        WelreRaEdgeNotificationViewKt.ShowBluetoothOrWifiNotEnabledNotification(this.bluetoothOff, this.wifiOff, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
