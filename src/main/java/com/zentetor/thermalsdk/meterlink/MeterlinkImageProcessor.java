/*
 * Writes image bytes received from a meter to a file in a given directory. processImageData first
 * checks the data and the directory, then picks the target path: either a unique Img_ name with a
 * .jpg extension generated in the directory, or the caller's file name joined to it. It then saves
 * the bytes and returns whether the save succeeded, together with the full path used.
 */
package com.zentetor.thermalsdk.meterlink;

import com.zentetor.thermalsdk.log.ThermalLog;
import com.zentetor.thermalsdk.utils.FileUtils;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class MeterlinkImageProcessor {
    private static final String TAG = MeterlinkImageProcessor.class.getSimpleName();

    private static final String METERLINK_IMAGE_FILE_NAME_EXTENSION = ".jpg";
    private static final String METERLINK_IMAGE_FILE_NAME_PREFIX = "Img_";

    public final static class ProcessingResult {
        public final boolean success;
        public final String absoluteFilePath;

        public ProcessingResult(final int code, final String absoluteFilePath, final boolean success) {
            this(success, absoluteFilePath);
        }

        private ProcessingResult(final boolean success, final String absoluteFilePath) {
            this.success = success;
            this.absoluteFilePath = absoluteFilePath;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public ProcessingResult processImageData(final byte[] imageData, final String outputDirectory) {
        return processImageData(imageData, outputDirectory, null);
    }

    @SuppressWarnings("WeakerAccess")
    public ProcessingResult processImageData(final byte[] imageData, final String outputDirectory, final String outputFileName) {
        ThermalLog.d(TAG, "processImageData() imageData length:" + (imageData != null ? imageData.length : "null") + " bytes, outputDir=" + outputDirectory + ", outputFile=" + outputFileName);

        // Null data and an unusable directory are rejected with IllegalArgumentException before
        // anything is written, whereas a failed write is reported through the result's success
        // flag.
        if (imageData == null) {
            throw new IllegalArgumentException("processImageData, Can't process image data when data is null");
        }

        throwIfInvalidDirectory(outputDirectory);

        // Without a name, the prefix and extension go to FileUtils.prepareUniqueFileName; with
        // one, for example directory /data/out and name a.jpg, the path becomes /data/out/a.jpg
        // where the separator is a slash.
        final String outputFileFullPath = (outputFileName == null) ?
                FileUtils.prepareUniqueFileName(outputDirectory, METERLINK_IMAGE_FILE_NAME_PREFIX, METERLINK_IMAGE_FILE_NAME_EXTENSION) :
                outputDirectory + File.separator + outputFileName;

        final boolean success = FileUtils.saveToFile(outputFileFullPath, imageData);

        return new ProcessingResult(success, outputFileFullPath);
    }

    private void throwIfInvalidDirectory(@NotNull final String outputDirectory) {
        final File directory = new File(outputDirectory);
        final boolean exist = directory.exists();
        final boolean isDirectory = directory.isDirectory();

        final boolean canWrite = directory.canWrite();

        // The directory must exist, be a directory and be writable; the message lists the outcome
        // of all three checks so the failing one can be seen.
        if (!exist || !isDirectory || !canWrite) {
            String errorMessage = "processImageData, Can't process image, outputDirectory:" + outputDirectory +
                    " exist:" + exist;
            errorMessage += " is a Directory:" + isDirectory;
            errorMessage += " canWrite:" + canWrite;

            throw new IllegalArgumentException(errorMessage);
        }
    }
}
