/*
 * Stand-in for the native calibration of the simulated camera behind
 * com.zentetor.thermalsdk.live.remote.Calibration (see NativeCore): an NUC takes the NUC state to
 * PROGRESS, closes and opens the shutter, and ends in VALID_RAD after half a second.
 */
package atlasnative;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.remote.Calibration;
import com.zentetor.thermalsdk.live.remote.OnCompletion;
import com.zentetor.thermalsdk.live.remote.OnReceived;
import com.zentetor.thermalsdk.live.remote.OnRemoteError;
import com.zentetor.thermalsdk.live.remote.Property;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.remote.Calibration", isInAndroidSdk = false)
public class ShadowCalibration {

    static final long NUC_MILLIS = 500;

    private static final RemoteValue<Calibration.ShutterState> shutterState = new RemoteValue<>(Calibration.ShutterState.ON);
    private static final RemoteValue<Integer> nucInterval = new RemoteValue<>(60);

    private static void nuc(Runnable done) {
        SimulatedCamera.nucState.set(Calibration.NucState.PROGRESS);
        shutterState.set(Calibration.ShutterState.NUC);
        CoreThread.EXECUTOR.schedule(() -> {
            shutterState.set(Calibration.ShutterState.ON);
            SimulatedCamera.nucState.set(Calibration.NucState.VALID_RAD);
            done.run();
        }, NUC_MILLIS, TimeUnit.MILLISECONDS);
    }

    @Implementation
    protected Property<Calibration.NucState> nucState() {
        return ShadowProperty.of(SimulatedCamera.nucState);
    }

    @Implementation
    protected void nativeNucExecute(OnReceived<Void> callback, OnRemoteError errorCallback) {
        nuc(() -> callback.onReceived(null));
    }

    @Implementation
    protected Void nativeNucExecuteSync() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        nuc(done::countDown);
        done.await(NUC_MILLIS * 10, TimeUnit.MILLISECONDS);
        return null;
    }

    @Implementation
    protected boolean nativeNucIsAvailable() {
        return true;
    }

    @Implementation
    protected void nativeNucIntervalGet(OnReceived<Integer> callback, OnRemoteError errorCallback) {
        nucInterval.get(callback);
    }

    @Implementation
    protected int nativeNucIntervalGetSync() {
        return nucInterval.get();
    }

    @Implementation
    protected boolean nativeNucIntervalIsAvailable() {
        return true;
    }

    @Implementation
    protected void nativeNucIntervalSet(int interval, OnCompletion callback, OnRemoteError errorCallback) {
        nucInterval.set(interval, callback);
    }

    @Implementation
    protected ErrorCode nativeNucIntervalSetSync(int interval) {
        return nucInterval.set(interval);
    }

    @Implementation
    protected void nativeShutterStateGet(OnReceived<Calibration.ShutterState> callback, OnRemoteError errorCallback) {
        shutterState.get(callback);
    }

    @Implementation
    protected Calibration.ShutterState nativeShutterStateGetSync() {
        return shutterState.get();
    }

    @Implementation
    protected boolean nativeShutterStateIsAvailable() {
        return true;
    }

    @Implementation
    protected ErrorCode nativeShutterStateSubscribe(OnReceived<Calibration.ShutterState> callback) {
        return shutterState.subscribe(callback);
    }

    @Implementation
    protected void nativeShutterStateUnsubscribe() {
        shutterState.unsubscribe();
    }
}
