/*
 * Stand-in for the native battery of the simulated camera behind
 * com.zentetor.thermalsdk.live.remote.Battery (see NativeCore).
 */
package atlasnative;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.remote.Battery;
import com.zentetor.thermalsdk.live.remote.OnReceived;
import com.zentetor.thermalsdk.live.remote.OnRemoteError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.remote.Battery", isInAndroidSdk = false)
public class ShadowBattery {

    @Implementation
    protected void nativeChargingStateGet(OnReceived<Battery.ChargingState> callback, OnRemoteError errorCallback) {
        SimulatedCamera.chargingState.get(callback);
    }

    @Implementation
    protected Battery.ChargingState nativeChargingStateGetSync() {
        return SimulatedCamera.chargingState.get();
    }

    @Implementation
    protected boolean nativeChargingStateIsAvailable() {
        return true;
    }

    @Implementation
    protected ErrorCode nativeChargingStateSubscribe(OnReceived<Battery.ChargingState> callback) {
        return SimulatedCamera.chargingState.subscribe(callback);
    }

    @Implementation
    protected void nativeChargingStateUnsubscribe() {
        SimulatedCamera.chargingState.unsubscribe();
    }

    @Implementation
    protected void nativePercentageGet(OnReceived<Integer> callback, OnRemoteError errorCallback) {
        SimulatedCamera.batteryPercentage.get(callback);
    }

    @Implementation
    protected Integer nativePercentageGetSync() {
        return SimulatedCamera.batteryPercentage.get();
    }

    @Implementation
    protected boolean nativePercentageIsAvailable() {
        return true;
    }

    @Implementation
    protected ErrorCode nativePercentageSubscribe(OnReceived<Integer> callback) {
        return SimulatedCamera.batteryPercentage.subscribe(callback);
    }

    @Implementation
    protected void nativePercentageUnsubscribe() {
        SimulatedCamera.batteryPercentage.unsubscribe();
    }
}
