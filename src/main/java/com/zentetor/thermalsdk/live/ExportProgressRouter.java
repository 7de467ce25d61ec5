/*
 * Routes each progress report for a file to one of three Exporter notification methods, passing on
 * the stored callback and future with the file, progress and total.
 */
package com.zentetor.thermalsdk.live;

import com.zentetor.thermalsdk.live.importing.FileReference;
import com.zentetor.thermalsdk.live.importing.ProgressCallback;

import java.util.concurrent.CompletableFuture;

public final class ExportProgressRouter implements ProgressCallback {
    public final int mode;
    public final ProgressCallback callback;
    public final CompletableFuture future;

    public ExportProgressRouter(ProgressCallback callback, CompletableFuture future, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.future = future;
    }

    @Override
    public final void progressCallback(FileReference file, long progress, long total) {
        // Mode is fixed at construction, so every report from one instance takes the same path;
        // any value other than 0 or 1 falls to the default case.
        switch (mode) {
            case 0 -> Exporter.notifyFileReferenceProgress(this.callback, this.future, file, progress, total);
            case 1 -> Exporter.notifyUploadProgressTyped(this.callback, this.future, file, progress, total);
            default -> Exporter.notifyUploadProgress(this.callback, this.future, file, progress, total);
        }
    }
}
