package com.zentetor.thermalsdk.live.importing;

import com.zentetor.thermalsdk.utils.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides access to image-importing and thumbnail-importing capabilities of a particular
 * camera.
 */
@SuppressWarnings("UnusedDeclaration, unused")
public interface Importer {
    /**
     * Lists images contained in the specified folder.
     * The type of the returned images included in the list, e.g. jpeg images, depends on particular
     * implementation.
     *
     * @param inFolder       folder to list images in.
     *                       Set this argument to null to list all images.
     */
    @NotNull
    List<FileInfo> listImages(@Nullable FolderReference inFolder) throws IOException;

    /**
     * Lists images contained in the specified folder.
     * The type of the returned images included in the list, e.g. jpeg images, depends on particular
     * implementation.
     *
     * @param folder  folder to list images in.
     *                Set this argument to null to list all images.
     * @param flags    flags determining if search should be recursive and
     *                 whether hidden files/folders should be included
     */
    @Deprecated
    @NotNull
    List<FileInfo> listImages(@Nullable FolderReference folder,
                              @Nullable ListFlag... flags) throws IOException;

    /**
     * Overload with no root and no flags; unlike the two-argument form below, it is not
     * deprecated.
     */
    @NotNull
    List<FolderInfo> listWorkfolders() throws IOException;

    /**
     * Lists workfolders contained in the specified folder.
     *
     * @param root folder to list subfolders of.
     *                 Set this argument to null to list all workfolders.
     * @param flags    flags determining if search should be recursive and
     *                 whether hidden files/folders should be included
     */
    @Deprecated
    @NotNull
    List<FolderInfo> listWorkfolders(@Nullable FolderReference root,
                                     @Nullable ListFlag... flags) throws IOException;

    /**
     * Cancels all ongoing import operations for this camera.
     */
    void cancelAll();


    /**
     * Deletes the specified file from this camera.
     *
     * @param file the file to delete.
     * @return 'true' if succesfully deleted, otherwise 'false'
     */
    boolean deleteFile(@NotNull FileReference file);

    /**
     * Deletes files from this camera, one at a time.
     *
     * @param files list  on files to delete.
     * @return each file paired with "true" for successful delete and false if delete failed
     */
    default List<Pair<FileReference, Boolean>> deleteFiles(List<FileReference> files) {
        // Sized to the input count because exactly one pair is added per file. A null list throws
        // NullPointerException here, before any delete is attempted.
        List<Pair<FileReference, Boolean>> fileList = new ArrayList<>(files.size());
        // Deletes run one after another in list order. A failed delete does not stop the loop; it
        // is only recorded. A duplicate reference is attempted again and reported again.
        for (FileReference file : files) {
            // A reported failure becomes false. If deleteFile throws, the exception leaves this
            // method and the pairs built so far are discarded.
            final boolean deleted = deleteFile(file);
            // Results keep input order. For example, [a, b] where only b fails gives [(a, true),
            // (b, false)].
            fileList.add(new Pair<>(file, deleted));
        }
        // An empty input list gives an empty result, and deleteFile is never called.
        return fileList;
    }


    /**
     * Asynchronously imports the specified file from this camera into byte array.
     *
     * @param file     the file to fetch.
     * @param callback the callback called with the file data when import complete.
     * @param onError  the callback called when error occurs.
     * @param onProgress the callback called with the progress of the import.
     */
    void importFile(@NotNull FileReference file,
                    @NotNull OnReceived<byte[]> callback,
                    @NotNull OnError onError,
                    @NotNull ProgressCallback onProgress);

    /**
     * Asynchronously imports the specified file from this camera into local storage.
     *
     * @param image      the image to fetch.
     * @param path       the path to folder where the files should be downloaded, not including file name.
     * @param persistent the persistency of the imported fiie
     * @param callback   the callback called with the path to the recieved file when the import
     *                   has finished.
     * @param onError    the callback called when error occurs.
     * @param onProgress the callback called with the progress of the import.
     */

    void importFile(@NotNull FileReference image,
                    @NotNull String path,
                    @NotNull CollisionOption persistent,
                    @NotNull OnCompletion callback,
                    @NotNull OnError onError,
                    @NotNull ProgressCallback onProgress);

    /**
     * Asynchronously imports the specified files from this camera into local storage.
     *
     * @param images      the images to fetch.
     * @param path       the path to folder where the files should be saved. Can be the same as source path.
     * @param persistent the persistency of the imported fiie
     * @param onFileCompletion   the callback called with the path to each received file when the import
     *                   for each file has finished.
     * @param onFileError    the callback called when error occurs for a specific file
     * @param onProgress the callback called with the progress of the import.
     */
    void importFiles(@NotNull List<FileReference> images,
                     @NotNull String path,
                     @NotNull CollisionOption persistent,
                     @NotNull OnFileCompletion onFileCompletion,
                     @NotNull OnFileError onFileError,
                     @NotNull ProgressCallback onProgress);
    /**
     * Asynchronously imports thumbnails of the specified files from this camera into local storage.
     *
     * @param images      the thumbnails to fetch.
     * @param path       the path to folder where the thumbnail files should be saved. Can be the same as source path.
     * @param onFileCompletion   the callback called with the path to each received file when the import
     *                   for each file has finished.
     * @param onFileError    the callback called when error occurs for a specific file
     */
    void importThumbnails(@NotNull List<FileReference> images,
                          @NotNull String path,
                          @NotNull OnFileCompletion onFileCompletion,
                          @NotNull OnFileError onFileError);
}
