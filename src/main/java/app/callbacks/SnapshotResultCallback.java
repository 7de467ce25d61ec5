/*
 * Completes an RxJava single with the outcome of a remote camera snapshot. A received image
 * becomes a success value wrapped in an Optional, and a remote error becomes one of three
 * exceptions chosen by its code. Each emitter call is wrapped so that an exception it throws is
 * logged as a warning and not passed back to the caller.
 */
package app.callbacks;

import android.util.Log;

import com.zentetor.supportlib.thermalsdk.provider.NetworkCameraRemoteProvider;
import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.remote.OnReceived;
import com.zentetor.thermalsdk.live.remote.OnRemoteError;
import com.zentetor.thermalsdk.live.remote.StoredImage;

import io.reactivex.SingleEmitter;

import java.util.Optional;

public final class SnapshotResultCallback implements OnReceived, OnRemoteError {

    public final SingleEmitter emitter;

    public SnapshotResultCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onReceived(Object storedImage) {
        SingleEmitter emitter = this.emitter;
        StoredImage image = (StoredImage) storedImage;
        NetworkCameraRemoteProvider.Companion companion = NetworkCameraRemoteProvider.Companion;

        try {
            // Optional.ofNullable lets a null image complete the single with an empty Optional,
            // because a Single may not emit null.
            emitter.onSuccess(Optional.ofNullable(image));
        } catch (Exception e) {
            String tag = NetworkCameraRemoteProvider.TAG;
            Log.w(tag, "Could not call emitter. Snapshot might have been manually aborted");
        }
    }

    @Override
    public void onRemoteError(ErrorCode errorCode) {
        String snapShotTag = NetworkCameraRemoteProvider.TAG;
        SingleEmitter emitter = this.emitter;
        try {
            // Code 5 gives RemoteCameraNoStorageException, code 110 gives
            // SnapshotCommandTimeoutException, and any other code gives a plain Exception whose
            // message is "Snapshot error " followed by the error code's string form.
            int code = errorCode.getCode();
            if (code != 5) {
                if (code != 110) {
                    Log.d(snapShotTag, "executeSnapshotCommand error " + errorCode);
                    emitter.onError(new Exception("Snapshot error " + errorCode));
                } else {
                    Log.d(snapShotTag, "executeSnapshotCommand timeout.");
                    emitter.onError(new NetworkCameraRemoteProvider.SnapshotCommandTimeoutException());
                }
            } else {
                Log.d(snapShotTag, "executeSnapshotCommand no storage in remote camera.");
                emitter.onError(new NetworkCameraRemoteProvider.RemoteCameraNoStorageException());
            }
        } catch (Exception e) {
            Log.w(snapShotTag, "Could not call emitter. Snapshot might have been manually aborted");
        }
    }
}
