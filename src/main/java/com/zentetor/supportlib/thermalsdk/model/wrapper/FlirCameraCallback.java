/*
 * Routes one OnReceived callback from the remote camera to the FlirCamera handler chosen by
 * variant. Variant 0 handles the calibration NUC state, 1 the battery charge percentage, 2 the
 * charging state, and any other value the stream becoming ready.
 */
package com.zentetor.supportlib.thermalsdk.model.wrapper;

import com.zentetor.thermalsdk.live.remote.Battery;
import com.zentetor.thermalsdk.live.remote.Calibration;
import com.zentetor.thermalsdk.live.remote.OnReceived;

public final class FlirCameraCallback implements OnReceived {

    public final int variant;
    public final FlirCamera camera;

    public FlirCameraCallback(FlirCamera flirCamera, int variant) {
        this.variant = variant;
        this.camera = flirCamera;
    }

    @Override // com.zentetor.thermalsdk.live.remote.OnReceived
    public final void onReceived(Object value) {
        switch (this.variant) {
            case 0:
                // Each branch casts the value to the type its handler expects, so a callback built
                // with the wrong variant throws ClassCastException.
                FlirCamera.handleNucState(this.camera, (Calibration.NucState) value);
                return;
            case 1:
                FlirCamera.handlePercentageCharge(this.camera, (Integer) value);
                return;
            case 2:
                FlirCamera.handleChargingState(this.camera, (Battery.ChargingState) value);
                return;
            default:
                FlirCamera.handleStreamReady(this.camera, (Void) value);
                return;
        }
    }
}
