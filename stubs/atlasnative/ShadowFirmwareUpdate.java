/*
 * Stand-in for the native firmware update of the simulated camera behind
 * com.zentetor.thermalsdk.live.remote.FirmwareUpdate (see NativeCore): rebooting reports
 * REBOOTING; an update writes each package (it must be a readable file) and executes it, reporting
 * each step through the update status, on the core's thread.
 */
package atlasnative;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.remote.OnReceived;
import com.zentetor.thermalsdk.live.remote.OnRemoteError;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.zentetor.thermalsdk.live.remote.FirmwareUpdate", isInAndroidSdk = false)
public class ShadowFirmwareUpdate {

    // FirmwareUpdate is package-private in the Java layer, so its status values are named here.
    private static Object status(String name) {
        try {
            Class<?> type = Class.forName("com.zentetor.thermalsdk.live.remote.FirmwareUpdate$Status");
            for (Object value : type.getEnumConstants()) {
                if (((Enum<?>) value).name().equals(name)) return value;
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(name);
    }

    static final RemoteValue<Object> status = new RemoteValue<>(status("INFO"));

    /** A new session with the camera: no update is running and no one listens to its status yet. */
    static void newSession() {
        status.unsubscribe();
        status.set(status("INFO"));
    }

    /** Runs the update of the given packages; returns false if a package can't be read. */
    private static boolean update(String[] filePaths) {
        for (String path : filePaths) {
            status.set(status("START_WRITING_PACKAGE"));
            if (path == null || !new File(path).canRead()) {
                status.set(status("FAILURE_WRITING_PACKAGE"));
                status.set(status("FAILURE"));
                return false;
            }
            status.set(status("DONE_WRITING_PACKAGE"));
        }
        status.set(status("START_EXECUTING_UPDATE"));
        status.set(status("DONE_EXECUTING_UPDATE"));
        status.set(status("SUCCESS"));
        return true;
    }

    @Implementation
    protected boolean nativeUpdateFirmwareIsAvailable() {
        return true;
    }

    @Implementation
    protected void nativeUpdateFirmwareExecute(OnReceived<Void> received, OnRemoteError e, String[] filePaths) {
        CoreThread.post(() -> {
            if (update(filePaths)) {
                received.onReceived(null);
            } else {
                e.onRemoteError(new ErrorCode(1, 0L));
            }
        });
    }

    @Implementation
    protected Void nativeUpdateFirmwareExecuteSync(String[] filePaths) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        CoreThread.post(() -> {
            update(filePaths);
            done.countDown();
        });
        done.await();
        return null;
    }

    @Implementation
    protected boolean nativeUpdateStatusIsAvailable() {
        return true;
    }

    @Implementation
    protected void nativeUpdateStatusGet(OnReceived<Object> received, OnRemoteError e) {
        status.get(received);
    }

    @Implementation
    protected Object nativeUpdateStatusGetSync() {
        return status.get();
    }

    @Implementation
    protected ErrorCode nativeUpdateStatusSubscribe(OnReceived<Object> received) {
        return status.subscribe(received);
    }

    @Implementation
    protected void nativeUpdateStatusUnsubscribe() {
        status.unsubscribe();
    }

    @Implementation
    protected boolean nativeRebootDeviceIntoModeIsAvailable() {
        return true;
    }

    @Implementation
    protected void nativeRebootDeviceIntoModeExecute(OnReceived<Void> received, OnRemoteError e, boolean upgradeMode) {
        status.set(status("REBOOTING"));
        CoreThread.post(() -> received.onReceived(null));
    }

    @Implementation
    protected Void nativeRebootDeviceIntoModeExecuteSync(boolean upgradeMode) {
        status.set(status("REBOOTING"));
        return null;
    }

    @Implementation
    protected boolean nativeCancelUpdateIsAvailable() {
        return true;
    }

    @Implementation
    protected void nativeCancelUpdateExecute(OnReceived<Void> received, OnRemoteError e) {
        CoreThread.post(() -> received.onReceived(null));
    }

    @Implementation
    protected Void nativeCancelUpdateExecuteSync() {
        return null;
    }
}
