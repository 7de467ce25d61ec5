/*
 * Stand-in for the native side of com.zentetor.welrera.sdk.DeviceConnection of the older USB
 * SDK's core (see OldSdkShadows): reading the simulated camera's calibration files, and streaming
 * its frames: while started, each tick fills a new frame's COLORIZED_MSX bitmap, as the native
 * renderer does, and reports it, on the core's thread; while the native preview runs, it also tells
 * the GL view that a frame is ready. A firmware update copies the update file to the camera, which
 * installs it and restarts: each step is reported, the Java layer is asked to go on after the
 * restart (continue, then finish), and the result is reported; a file it can't read fails it.
 */
package atlasnative;

import android.content.Context;
import android.graphics.Bitmap;

import com.zentetor.welrera.sdk.DeviceConnection;
import com.zentetor.welrera.sdk.FrameRenderer;
import com.zentetor.welrera.sdk.device.FrameFormat;
import com.zentetor.welrera.sdk.device.UpdateStep;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.welrera.sdk.DeviceConnection", isInAndroidSdk = false)
public class ShadowDeviceConnection {

    @RealObject
    private DeviceConnection realConnection;

    private ScheduledFuture<?> frames;
    private int frameCounter;

    @Implementation
    protected String readCalibrationData(String serialNumber) {
        return OldSdkShadows.readCalibration((Context) NativeCore.getField(realConnection, "mContext"), serialNumber);
    }

    @Implementation
    protected synchronized void startFrames() {
        if (frames != null || OldSdkShadows.thermalFrames.isEmpty()) {
            return;
        }
        long periodMs = Math.round(1000 / SimulatedCamera.FRAME_RATE);
        frames = CoreThread.EXECUTOR.scheduleAtFixedRate(this::renderFrame, 0, periodMs, TimeUnit.MILLISECONDS);
    }

    @Implementation
    protected synchronized void stopFrames() {
        if (frames != null) {
            frames.cancel(false);
            frames = null;
        }
    }

    @Implementation
    protected void performFirmwareUpdate(String filePath, String fileName) {
        CoreThread.post(() -> {
            try {
                if (fileName == null || Files.readAllBytes(new File(filePath).toPath()).length == 0) {
                    throw new IOException("No update file: " + filePath);
                }
            } catch (IOException e) {
                NativeCore.call(realConnection, "jFirmwareUpdateFinished", new Class<?>[]{boolean.class}, false);
                return;
            }
            for (UpdateStep step : new UpdateStep[]{UpdateStep.COPYING, UpdateStep.INSTALLING, UpdateStep.REBOOTING}) {
                NativeCore.call(realConnection, "jFirmwareUpdateStepInfo", new Class<?>[]{int.class}, step.ordinal());
            }
            NativeCore.call(realConnection, "jNotifyToContinueFirmwareUpdate", new Class<?>[0]);
        });
    }

    @Implementation
    protected void continueFirmwareUpdateProcessAfterReboot() {
        CoreThread.post(() -> NativeCore.call(realConnection, "jNotifyToFinishFirmwareUpdate", new Class<?>[0]));
    }

    @Implementation
    protected void finishFirmwareUpdateProcessAfterReboot() {
        CoreThread.post(() -> NativeCore.call(realConnection, "jFirmwareUpdateFinished", new Class<?>[]{boolean.class}, true));
    }

    private void renderFrame() {
        try {
            call("jCreateFrame", new Class<?>[0]);
            Bitmap bitmap = (Bitmap) call("jGetFrameBitmap", new Class<?>[]{int.class, int.class, int.class},
                    FrameFormat.COLORIZED_MSX.ordinal(), OldSdkShadows.WIDTH, OldSdkShadows.HEIGHT);
            bitmap.setPixels(OldSdkShadows.colorize(frameCounter++), 0, OldSdkShadows.WIDTH, 0, 0,
                    OldSdkShadows.WIDTH, OldSdkShadows.HEIGHT);
            call("jDidReceiveFrame", new Class<?>[0]);
            OldSdkShadows.lastFrame = frameCounter - 1;
            if (OldSdkShadows.glPreview) {
                FrameRenderer.notifyFrameReady();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object call(String name, Class<?>[] types, Object... arguments) throws ReflectiveOperationException {
        Method method = DeviceConnection.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(realConnection, arguments);
    }
}
