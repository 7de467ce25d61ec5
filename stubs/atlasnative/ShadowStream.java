/*
 * Stand-in for the native stream behind com.zentetor.thermalsdk.live.streaming.Stream (see
 * NativeCore and SimulatedStream).
 */
package atlasnative;

import com.zentetor.thermalsdk.live.recorder.ThermalSequenceRecorder;
import com.zentetor.thermalsdk.live.remote.OnReceived;
import com.zentetor.thermalsdk.live.remote.OnRemoteError;
import com.zentetor.thermalsdk.live.streaming.Stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.thermalsdk.live.streaming.Stream", isInAndroidSdk = false)
public class ShadowStream {

    @RealObject
    private Stream realStream;

    static SimulatedStream of(Stream stream) {
        return NativeCore.get((Long) NativeCore.getField(stream, "cppStreamPtr"));
    }

    @Implementation
    protected boolean isThermalNative() {
        return of(realStream).thermal;
    }

    @Implementation
    protected boolean isStreamingNative() {
        return of(realStream).isStreaming();
    }

    @Implementation
    protected void startNative(OnReceived<Void> onComplete, OnRemoteError onError) {
        of(realStream).start(onComplete);
    }

    @Implementation
    protected void stopNative() {
        of(realStream).stop();
    }

    @Implementation
    protected double getFrameRateNative() {
        return of(realStream).frameRate;
    }

    @Implementation
    protected double getMaxFrameRateNative() {
        return SimulatedCamera.FRAME_RATE;
    }

    @Implementation
    protected double getMinFrameRateNative() {
        return 1.0;
    }

    @Implementation
    protected void setFrameRateNative(double frameRate) {
        of(realStream).frameRate = Math.max(1.0, Math.min(frameRate, SimulatedCamera.FRAME_RATE));
    }

    @Implementation
    protected static void attachRecorderNative(long cppAcsCameraPtr, int streamIndex, ThermalSequenceRecorder recorder) {
        SimulatedStream[] streams = NativeCore.get(cppAcsCameraPtr);
        streams[streamIndex].recorder = ShadowThermalSequenceRecorder.attach(recorder);
    }

    @Implementation
    protected static void detachRecorderNative(long cppAcsCameraPtr, int streamIndex, ThermalSequenceRecorder recorder) {
        SimulatedStream[] streams = NativeCore.get(cppAcsCameraPtr);
        streams[streamIndex].recorder = null;
    }
}
