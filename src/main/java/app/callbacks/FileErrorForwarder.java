/*
 * Adapts a two-argument function to two roles: as a file-import error listener it forwards each
 * file reference and error code to the function, and as an observer handle its dispose removes
 * that same function from the shared snapshot observer list SnapshotKt.h.
 */
package app.callbacks;

import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.SnapshotKt;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.importing.FileReference;
import com.zentetor.thermalsdk.live.importing.OnFileError;

import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class FileErrorForwarder implements OnFileError, ObserverHandle {

    public final Function2 callback;

    public FileErrorForwarder(Function2 function2) {
        this.callback = function2;
    }

    @Override
    public void dispose() {
        Function2 callback = this.callback;
        // Remove this callback from the snapshot observers while holding the snapshot lock
        synchronized (SnapshotKt.getLock()) {
            // minus builds a new list without the first occurrence of the callback and assigns it
            // to the shared field, so holders of the old list keep it unchanged; a callback not in
            // the list gives a list with the same contents.
            SnapshotKt.h = CollectionsKt___CollectionsKt.minus((Iterable) SnapshotKt.h, callback);
        }
    }

    @Override
    public void onFileError(FileReference fileReference, ErrorCode errorCode) {
        callback.invoke(fileReference, errorCode);
    }
}
