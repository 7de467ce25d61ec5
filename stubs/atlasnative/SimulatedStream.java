/*
 * Stand-in for one stream of the simulated camera in the native core (see NativeCore): while
 * started, it renders a new frame of SimulatedCamera at the camera's frame rate and tells the
 * stream's listener, on the core's thread.
 */
package atlasnative;

import com.zentetor.thermalsdk.live.remote.OnReceived;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class SimulatedStream {

    final boolean thermal;
    private ScheduledFuture<?> ticks;
    private volatile double[] latestKelvin;
    double frameRate = SimulatedCamera.FRAME_RATE;
    volatile ShadowThermalSequenceRecorder.SimulatedRecorder recorder;

    SimulatedStream(boolean thermal) {
        this.thermal = thermal;
    }

    synchronized boolean isStreaming() {
        return ticks != null;
    }

    synchronized void start(OnReceived<Void> onFrame) {
        if (ticks != null) {
            return;
        }
        long periodMs = Math.round(1000 / frameRate);
        ticks = CoreThread.EXECUTOR.scheduleAtFixedRate(() -> {
            latestKelvin = SimulatedCamera.renderKelvin(SimulatedCamera.frameCounter.incrementAndGet());
            ShadowThermalSequenceRecorder.SimulatedRecorder attached = recorder;
            if (attached != null) attached.frame(latestKelvin);
            onFrame.onReceived(null);
        }, 0, periodMs, TimeUnit.MILLISECONDS);
    }

    synchronized void stop() {
        if (ticks != null) {
            ticks.cancel(false);
            ticks = null;
        }
    }

    /** The newest frame, in Kelvin; a first frame is rendered if none was streamed yet. */
    double[] latestKelvin() {
        double[] kelvin = latestKelvin;
        return kelvin != null ? kelvin : SimulatedCamera.renderKelvin(SimulatedCamera.frameCounter.get());
    }
}
