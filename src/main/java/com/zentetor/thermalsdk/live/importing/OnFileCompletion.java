package com.zentetor.thermalsdk.live.importing;

/**
 * Used to listen to notifications from an ongoing import operation.
 */
public interface OnFileCompletion {
    /**
     * Method that is called when a specified file has completed.
     * @param file The reference to the completed file
     */
    void onFileCompletion(FileReference file);
}
