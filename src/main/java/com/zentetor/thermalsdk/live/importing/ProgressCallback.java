package com.zentetor.thermalsdk.live.importing;

/**
 * Used to listen for progress notifications from an ongoing import operation.
 */
public interface ProgressCallback {
    /**
     * The method to be called for as long as the operation continues to execute.
     * @param file the file that is currently handled
     * @param totallyBytes the total number of bytes to be transferred
     * @param transferredBytes the number of bytes transferred so far
     */
    void progressCallback(FileReference file, long totallyBytes, long transferredBytes);
}
