/*
 * Passes each file-transfer progress report, with its file reference and its current and total
 * counts, on to a three-argument function, boxing both longs on the way.
 */
package app.callbacks;

import com.zentetor.thermalsdk.live.importing.FileReference;
import com.zentetor.thermalsdk.live.importing.ProgressCallback;

import kotlin.jvm.functions.Function3;

public final class ProgressForwarder implements ProgressCallback {
    public final int kind;
    public final Function3 callback;

    public ProgressForwarder(int kind, Function3 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void progressCallback(FileReference fileReference, long current, long total) {
        // Every kind value takes the same path, so the kind has no effect on the forwarded call.
        switch (kind) {
            case 0: {
                callback.invoke(fileReference, current, total);
                break;
            }
            default: {
                callback.invoke(fileReference, current, total);
                break;
            }
        }
    }
}
