package com.zentetor.thermalsdk.live.importing;

import com.zentetor.thermalsdk.ErrorCode;

/**
 * Used to listen to notifications about failed import.
 */
public interface OnFileError {
    /**
     * Method that called when a particular operation fails.
     * @param file the file that triggered the error
     * @param error an error code
     */
    void onFileError(FileReference file, ErrorCode error);
}
