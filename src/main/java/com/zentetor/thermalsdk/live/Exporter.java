package com.zentetor.thermalsdk.live;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.ErrorCodeException;
import com.zentetor.thermalsdk.live.importing.FileReference;
import com.zentetor.thermalsdk.live.importing.ProgressCallback;
import com.zentetor.thermalsdk.log.ThermalLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;

/**
 * Container for methods that upload files to the camera
 */

final class Exporter {

    /**
     * Only BOOT_LOGO sets the isBootLogo flag passed to native code; GENERIC_OR_FIRMWARE passes
     * false.
     */
    public enum UploadFileType {
        GENERIC_OR_FIRMWARE,
        BOOT_LOGO
    }

    private static final String TAG = "Exporter";
    private Camera mCamera;

    /**
     * Upload the file located at srcAbsoluteFile on disk to the camera
     *
     * @param srcAbsoluteFile Absolute source file path
     * @param progressCallback Upload progress callback
     * @param timeout Timeout in seconds
     * @throws RuntimeException Upon failure to upload
     */
    public void uploadFile(@NotNull final String srcAbsoluteFile, @NotNull final ProgressCallback progressCallback, final int timeout) throws RuntimeException {

        // This overload always uses a direct upload with no temp file.
        uploadFile(srcAbsoluteFile, progressCallback, timeout, false);

    }

    /**
     * Upload the file located at srcAbsoluteFile on disk to the camera via a TEMP file and a following rename step if 'safe' is true, otherwise uploading the file directly
     *
     * @param srcAbsoluteFile Absolute source file path
     * @param progressCallback Upload progress callback
     * @param timeout Timeout in seconds
     * @param safe Boolean controlled switch, if true use TEMP file and renaming operation
     * @throws RuntimeException Upon failure to upload in a timely manner
     */
    public void uploadFile(@NotNull final String srcAbsoluteFile, @NotNull final ProgressCallback progressCallback, final int timeout, final boolean safe) throws RuntimeException {

        uploadFileWithType(srcAbsoluteFile, progressCallback, timeout, safe, UploadFileType.GENERIC_OR_FIRMWARE);

    }

    /**
     * Upload the file <code>srcAbsoluteFile</code> to the camera as a boot logo.
     * <br>
     * <i>This method uses a 'safe' file upload procedure that will cause a temp-file version of the src-file to be uploaded and renamed as a last step</i>
     * @param srcAbsoluteFile Absolute source file path
     * @param progressCallback Upload progress callback
     * @param timeout Timeout in seconds
     * @throws RuntimeException Upon failure to upload
     */

    public void uploadBootLogoFile(@NotNull final String srcAbsoluteFile, @NotNull final ProgressCallback progressCallback, final int timeout) throws RuntimeException {

        // Boot logos always take the safe path: upload a temp copy, then rename it on the camera.
        uploadFileWithType(srcAbsoluteFile, progressCallback, timeout, true, UploadFileType.BOOT_LOGO);

    }

    /**
     * Upload the file <code>srcAbsoluteFile</code> to the camera, as a boot logo if <code>type</code> is UploadFileType.BOOT_LOGO
     * @param srcAbsoluteFile Absolute source file path
     * @param progressCallback Upload progress callback
     * @param timeout Timeout in seconds
     * @param safe If true, upload via a TEMP file and a following rename step
     * @param type Kind of file being uploaded
     * @throws RuntimeException Upon failure to upload
     */
    private void uploadFileWithType(@NotNull final String srcAbsoluteFile, @NotNull final ProgressCallback progressCallback, final int timeout, final boolean safe, UploadFileType type) throws RuntimeException {

        // Example: /data/logo.png is copied to /data/logo.png_uploading.tmp, that copy is
        // uploaded, the local copy is deleted, and the file is renamed on the camera to logo.png.
        if (safe) {
            ThermalLog.d(TAG, "Performing SAFE file upload: " + srcAbsoluteFile + ", with timeout: " + timeout + "s" );
            File srcFile = new File(srcAbsoluteFile);
            File parentDirectory = srcFile.getParentFile();
            // A bare name such as "logo.png" has no parent, so this throws NullPointerException
            // before anything is copied or uploaded.
            Objects.requireNonNull(parentDirectory);

            String targetAbsoluteFilePath = parentDirectory.getAbsolutePath() + File.separator + srcFile.getName() + "_uploading.tmp";
            File targetFile = new File(targetAbsoluteFilePath);
            try {
                // REPLACE_EXISTING overwrites a temp file left behind by an earlier attempt
                // instead of failing with FileAlreadyExistsException.
                Files.copy(srcFile.toPath(), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            ThermalLog.d(TAG, "Temp file copy done, starting upload");
            // The future is completed only by the callback, when current equals total; nothing in
            // this method completes it any other way.
            CompletableFuture<Void> exportSuccess = new CompletableFuture<>();
            nativeUploadFile(targetAbsoluteFilePath, type == UploadFileType.BOOT_LOGO, (fileReference, current, total) -> {
                progressCallback.progressCallback(fileReference, current, total);
                // the upload is done once all bytes are transferred
                if (current == total) {
                    exportSuccess.complete(null);
                }
            });
            try {
                // Timeout is in seconds. If it elapses, the RuntimeException leaves the local temp
                // file in place and no rename is attempted.
                exportSuccess.get(timeout, TimeUnit.SECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                throw new RuntimeException(e);
            }
            // The result of delete is only logged, so a failed delete does not stop the rename.
            // The local copy is removed before the rename on the camera.
            ThermalLog.d(TAG, "Upload finished, temp file removed? " + targetFile.delete());
            // Bare file names are passed here, not paths, because the rename acts inside the
            // camera's upload directory. A non-null ErrorCode means the rename failed.
            final ErrorCode errorCode = renameFileInCameraUploadDirectory(targetFile.getName(), srcFile.getName());
            if (errorCode != null) {
                throw new ErrorCodeException(errorCode);
            }
            ThermalLog.d(TAG, "File renaming done.");
        } else {
            ThermalLog.d(TAG, "Performing file upload: "+ srcAbsoluteFile + ", with timeout: " + timeout + "s" );
            CompletableFuture<Void> exportSuccess = new CompletableFuture<>();
            // Direct path: the source file is uploaded under its own name, with no temp copy or
            // rename.
            nativeUploadFile(srcAbsoluteFile, type == UploadFileType.BOOT_LOGO, (fileReference, current, total) -> {
                progressCallback.progressCallback(fileReference, current, total);
                if (current == total) {
                    exportSuccess.complete(null);
                }
            });
            try {
                // On timeout or interruption the cause is wrapped in a RuntimeException.
                exportSuccess.get(timeout, TimeUnit.SECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                throw new RuntimeException(e);
            }
            ThermalLog.d(TAG, "Upload finished.");
        }
    }

    /**
     * Special case method for transferring an absolutely located local file to an absolutely located file on the camera
     *
     * @param srcAbsolutePath Absolute source file path
     * @param targetFileReference FileReference pointing to the remote file the srcAbsoluteFile should be imported to
     * @param progressCallback Export progress callback
     * @param timeout Timeout in seconds
     */
    public void uploadFileToFileReference(@NotNull final String srcAbsolutePath, @NotNull final FileReference targetFileReference, @NotNull final ProgressCallback progressCallback, final int timeout) {
        ThermalLog.d(TAG, "Performing file upload: "+ srcAbsolutePath+ " to target file: " + targetFileReference + ", with timeout: " + timeout + "s" );
        CompletableFuture<Void> exportSuccess = new CompletableFuture<>();
        // The destination is given entirely by the FileReference; this path has no temp file and
        // no rename step.
        nativeUploadFileToFileReference(srcAbsolutePath, targetFileReference, (fileReference, current, total) -> {
            progressCallback.progressCallback(fileReference, current, total);
            if (current == total) {
                exportSuccess.complete(null);
            }
        });
        try {
            exportSuccess.get(timeout, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            throw new RuntimeException(e);
        }
        ThermalLog.d(TAG, "Upload finished.");
    }

    /**
     * Cancels the ongoing export operation.
     */
    public void cancelExport() {
        nativeCancelExport();
    }

    /**
     * Renames a file on the camera as identified by <code>fileReference</code>
     * @param fileReference FileReference indicating the file on the camera
     * @param newName New display name of the file located on the camera
     * @return returns Error-code describing any issues or <code>null</code> if no issues were encountered
     */
    public ErrorCode renameFile(@NotNull final FileReference fileReference, @NotNull final String newName) {
        // Unlike the upload methods, this does not throw; a failure comes back as a non-null
        // ErrorCode that the caller must check.
        return nativeRenameFile(fileReference,newName);
    }


    /**
     * Renames a file located in the camera's upload directory.
     *
     * @param oldFileName Current display name of the file
     * @param newFileName New display name of the file
     * @return a ErrorCode-instance describing the results of the action, or <code>null</code> if no issues were encountered on a successful renaming
     */
    private ErrorCode renameFileInCameraUploadDirectory(@NotNull final String oldFileName, @NotNull final String newFileName) {
        return nativeRenameFileAsString(oldFileName,newFileName);
    }

    /**
     * Private, so other classes cannot create instances with new.
     */
    private Exporter() {
    }

    private native void nativeUploadFile(String srcAbsoluteFile, boolean isBootLogo,ProgressCallback progressCallback);

    private native void nativeUploadFileToFileReference(String srcAbsolutePath, FileReference targetAbsoluteFileReference,ProgressCallback progressCallback);

    private native void nativeCancelExport();

    private native ErrorCode nativeRenameFile(FileReference fileReference, String newName);

    private native ErrorCode nativeRenameFileAsString(String oldFileName, String newFileName);
}
