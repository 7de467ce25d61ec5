/*
 * Stand-in for the native remote control behind com.zentetor.thermalsdk.live.remote.RemoteControl
 * of a session with the simulated camera (see NativeCore): it hands out the camera's battery,
 * calibration, temperature range, system and firmware update parts, and answers its camera
 * information and state.
 * Parts the simulated camera doesn't have are null, as on a camera without them.
 */
package atlasnative;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.Camera;
import com.zentetor.thermalsdk.live.CameraInformation;
import com.zentetor.thermalsdk.live.remote.Battery;
import com.zentetor.thermalsdk.live.remote.Calibration;
import com.zentetor.thermalsdk.live.remote.CameraState;
import com.zentetor.thermalsdk.live.remote.OnReceived;
import com.zentetor.thermalsdk.live.remote.OnRemoteError;
import com.zentetor.thermalsdk.live.remote.RemoteControl;
import com.zentetor.thermalsdk.live.remote.System;
import com.zentetor.thermalsdk.live.remote.TemperatureRange;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.thermalsdk.live.remote.RemoteControl", isInAndroidSdk = false)
public class ShadowRemoteControl {

    static final CameraInformation INFORMATION = new CameraInformation("Edge Pro", "Edge Pro (simulated)",
            "Simulated camera of the stand-in core", SimulatedCamera.SERIAL_NUMBER, "", "1.0.0", "", "T300000", "2026-01-01",
            SimulatedCamera.WIDTH, SimulatedCamera.HEIGHT, SimulatedCamera.FIRMWARE, "sim", null);

    private static final RemoteValue<CameraState> cameraState = new RemoteValue<>(CameraState.READY);

    @RealObject
    private RemoteControl realRemoteControl;

    private Battery battery;
    private Calibration calibration;
    private TemperatureRange temperatureRange;
    private System system;
    private Object firmwareUpdate;

    private <T> T part(Class<T> type) {
        T part = NativeCore.construct(type, new Class<?>[0]);
        NativeCore.setField(part, "mCamera", (Camera) NativeCore.getField(realRemoteControl, "mCamera"));
        return part;
    }

    @Implementation
    protected synchronized Battery getBattery() {
        return battery != null ? battery : (battery = part(Battery.class));
    }

    @Implementation
    protected synchronized Calibration getCalibration() {
        return calibration != null ? calibration : (calibration = part(Calibration.class));
    }

    @Implementation
    protected synchronized TemperatureRange getTemperatureRange() {
        return temperatureRange != null ? temperatureRange : (temperatureRange = part(TemperatureRange.class));
    }

    @Implementation
    protected synchronized System getSystem() {
        return system != null ? system : (system = part(System.class));
    }

    @Implementation
    protected synchronized Object getFirmwareUpdate() throws ClassNotFoundException {
        // FirmwareUpdate is package-private in the Java layer, so it is named here.
        return firmwareUpdate != null ? firmwareUpdate
                : (firmwareUpdate = part(Class.forName("com.zentetor.thermalsdk.live.remote.FirmwareUpdate")));
    }

    @Implementation
    protected CameraInformation nativeCameraInformationGetSync() {
        return INFORMATION;
    }

    @Implementation
    protected void nativeCameraInformationGet(OnReceived<CameraInformation> onReceived, OnRemoteError onError) {
        CoreThread.post(() -> onReceived.onReceived(INFORMATION));
    }

    @Implementation
    protected boolean nativeCameraInformationIsAvailable() {
        return true;
    }

    @Implementation
    protected CameraState nativeCameraStateGetSync() {
        return cameraState.get();
    }

    @Implementation
    protected void nativeCameraStateGet(OnReceived<CameraState> onReceived, OnRemoteError onError) {
        cameraState.get(onReceived);
    }

    @Implementation
    protected boolean nativeCameraStateIsAvailable() {
        return true;
    }

    @Implementation
    protected ErrorCode nativeCameraStateSubscribe(OnReceived<CameraState> onCameraState) {
        return cameraState.subscribe(onCameraState);
    }

    @Implementation
    protected void nativeCameraStateUnsubscribe() {
        cameraState.unsubscribe();
    }
}
