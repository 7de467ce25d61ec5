package com.zentetor.thermalsdk.live.importing;

import com.zentetor.thermalsdk.log.ThermalLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Importer backed by a native instance. Every method throws NullPointerException when the handle
 * is zero rather than calling native code with it.
 */
class CppImporter implements Importer
{
    private final static String TAG = CppImporter.class.getSimpleName();
    private long mNativeInstance;

    /**
     * Private, and this class has no finalize, so the handle it receives is never freed here.
     */
    private CppImporter(long aNativeInstance)
    {
        mNativeInstance = aNativeInstance;
    }
    
    @Override
    public void cancelAll()
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling " +
                    "cancelAll()");
        nativeCancelAll(mNativeInstance);
    }

    @Override
    public boolean deleteFile(@NotNull FileReference aRef)
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling " +
                    "deleteFile()");
        // Returns the native result directly; a false result is not turned into an exception.
        return nativeDeleteFile(mNativeInstance, aRef);
    }

    @Override
    public void importFile(@NotNull FileReference aRef, @NotNull OnReceived aOnReceived,
                           @NotNull OnError aOnError, @NotNull ProgressCallback aProgressCallback)
    {
        if (mNativeInstance == 0)
            throw new NullPointerException("Native instance pointer is null when calling importFileToMemory()");
        // Imports into memory; the data arrives through aOnReceived, not as a return value.
        nativeImportFileToMemory(mNativeInstance, aRef, aOnReceived, aOnError, aProgressCallback);
    }

    @Override
    public void importFile(@NotNull FileReference aRef, @NotNull String aDestinationFolderPath,
                           @NotNull CollisionOption aCollision, @NotNull OnCompletion aOnCompletion,
                           @NotNull OnError aOnError,
                           @NotNull ProgressCallback aProgress)
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling " +
                    "importFile()");
       nativeImportFile(mNativeInstance,
                         aRef,
                         aDestinationFolderPath,
                         aCollision,
                         aOnCompletion,
                         aOnError,
                         aProgress);
    }

    @Override
    public void importFiles(@NotNull List<FileReference> aRefs,
                            @NotNull String aDestinationFolderPath,
                            @NotNull CollisionOption aCollision,
                            @NotNull OnFileCompletion aOnCompletion,
                            @NotNull OnFileError aOnError,
                            @NotNull ProgressCallback aProgress)
    {
        if (mNativeInstance == 0)
            throw new NullPointerException("Native instance pointer is null when calling importFiles()");

        // Used only to label log lines.
        int chunkIndex = 0;

        // split list of requested images to ~N arrays
        List<FileReference[]> multipleArrayObjects = splitListIntoMultipleArrays(aRefs, MAX_IMAGES_BATCH_SIZE);
        
        // import every array chunk
        for (FileReference[] smallArrayOfFileReference: multipleArrayObjects)
        {
            ThermalLog.d(TAG, "importFiles() chunk=" + chunkIndex + ", size=" + smallArrayOfFileReference.length);
            // Each chunk becomes its own native call with the same callback objects, so results
            // for a large request arrive across several calls. Chunks are submitted in list order.
            nativeImportFiles(mNativeInstance,
                             smallArrayOfFileReference,
                             aDestinationFolderPath,
                             aCollision,
                             aOnCompletion,
                             aOnError,
                             aProgress);
            chunkIndex++;
        }
    }

    /**
     * Import multiple files without checking extensions
     *
     * @param aRefs                      the refs to import
     * @param aDestinationFolderPath destination folder on the phone
     * @param aCollision                 collision option
     * @param aOnCompletion              on completion callback
     * @param aOnError                   on error callback
     * @param aProgress                  progress callback
     */
    public void importFilesUnrestrictedTypes(@NotNull List<FileReference> aRefs,
                                             @NotNull String aDestinationFolderPath,
                                             @NotNull CollisionOption aCollision,
                                             @NotNull OnFileCompletion aOnCompletion,
                                             @NotNull OnFileError aOnError,
                                             @NotNull ProgressCallback aProgress)
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling " +
                                                                         "importFilesUnrestrictedTypes()");
        // Uses the same 100-item chunking as importFiles, but calls the native variant that does
        // not check file extensions.
        int chunkIndex = 0;

        // split list of requested images to ~N arrays
        List<FileReference[]> multipleArrayObjects = splitListIntoMultipleArrays(aRefs, MAX_IMAGES_BATCH_SIZE);

        // import every array chunk
        for (FileReference[] smallArrayOfFileReference: multipleArrayObjects)
        {
            ThermalLog.d(TAG, "importFilesUnrestrictedTypes() chunk=" + chunkIndex + ", size=" + smallArrayOfFileReference.length);
            nativeImportFilesUnrestrictedTypes(mNativeInstance,
                                               smallArrayOfFileReference,
                                               aDestinationFolderPath,
                                               aCollision,
                                               aOnCompletion,
                                               aOnError,
                                               aProgress);
            chunkIndex++;
        }
    }


    /**
     * Split list of single file reference object into multiple array objects.
     * Each array would have populated up to arrayItemsMaxCount slots, and more arrays would be used to import all items
     *
     * @param aListOfFiles list of files that need to be converted to multiple arrays
     * @param aArrayItemsMaxCount max number of array items for each array object
     * @return list with multiple arrays that keep original items
     */
    private List<FileReference[]> splitListIntoMultipleArrays(@NotNull List<FileReference> aListOfFiles, int aArrayItemsMaxCount)
    {
        // Returns the chunks in input order; concatenated, they hold every input item exactly
        // once.
        ThermalLog.d(TAG, "splitListIntoMultipleArrays() input list size=" + aListOfFiles.size() + ", chunk size=" + aArrayItemsMaxCount);
        // The chunk size must be positive; with zero, the division below would throw
        // ArithmeticException.
        if (aArrayItemsMaxCount <= 0)
        {
            throw new IllegalArgumentException("Parameter arrayItemsMaxCount must be greater than 0");
        }
        else if (aListOfFiles.size() <= aArrayItemsMaxCount)
        {
            // list size is equal or lower than the max array length, so no need to split it
            ThermalLog.d(TAG, "Input list size=" + aListOfFiles.size() + " - returning whole list, no need to split it");
            // Also covers empty input: an empty list yields one empty array, so callers still make
            // one native call.
            List<FileReference[]> originalListAsArray = new ArrayList<>(FIXED_LIST_SPLIT_FOR_IMAGE_IMPORT);
            originalListAsArray.add(aListOfFiles.toArray(new FileReference[0]));
            return originalListAsArray;
        }
        // find out how many "full arrays" aArrayItemsMaxCount wide are there, and then deal with last chunk
        int fullChunksCount = aListOfFiles.size() / aArrayItemsMaxCount;
        // Example: 250 refs with a maximum of 100 give fullChunksCount 2 and lastChunkSize 50, so
        // there are 3 chunks: [0,100), [100,200) and [200,250).
        int lastChunkSize = aListOfFiles.size() % aArrayItemsMaxCount;
        // add 1 extra even when last chunk is smaller than aArrayItemsMaxCount
        int numOfChunksNeeded = (lastChunkSize != 0) ? (fullChunksCount + 1) : fullChunksCount;
        ThermalLog.d(TAG, "Input " + aListOfFiles.size() + " items divided into " + numOfChunksNeeded + " chunks");
        ThermalLog.d(TAG, "Full chunks (size="+ aArrayItemsMaxCount +"): " + fullChunksCount + ", lastChunkSize=" + lastChunkSize);
        // create the target list object
        List<FileReference[]> multipleArrayObjects = new ArrayList<>(numOfChunksNeeded); // no resize of the array
        
        // populate multipleArrayObjects by copying from aListOfFiles to each multipleArrayObjects
        for (int chunkIndex = 0; chunkIndex < numOfChunksNeeded; chunkIndex++)
        {
            int fromIndex = chunkIndex * aArrayItemsMaxCount;
            // Clamps the last chunk to the end of the list; in the 250-item example, chunk 2 ends
            // at 250 instead of 300.
            int toIndex = Math.min(fromIndex + aArrayItemsMaxCount, aListOfFiles.size());
            ThermalLog.d(TAG, "Populate chunk #" + chunkIndex + ", LargeList-fromIndex (inclusive):" + fromIndex
                    + ", LargeList-toIndex (exclusive):" + toIndex);
            // subList is only a view; toArray copies it into a new array, so later changes to the
            // caller's list do not alter chunks already built.
            FileReference[] smallList = aListOfFiles.subList(fromIndex, toIndex).toArray(new FileReference[0]);
            multipleArrayObjects.add(smallList);
        }
        return multipleArrayObjects;
    }

    /*
     * Import thumbnails for given images to the destination.
     *
     * @param aJpegRefs List of images to import
     * @param aDestinationFolderPath Destination path on the device
     * @param aOnCompletion Function that will be called on completion
     * @param aOnError Function that will be called on failure
     *
     * **/
    @Override
    public void importThumbnails(@NotNull List<FileReference> aJpegRefs,
                              @NotNull String aDestinationFolderPath,
                              @NotNull OnFileCompletion aOnCompletion,
                              @NotNull OnFileError aOnError)
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling "
                                                                         + "importThumbnails()");

        int chunkIndex = 0;

        // split list of requested images to ~N arrays
        List<FileReference[]> multipleArrayObjects = splitListIntoMultipleArrays(aJpegRefs, MAX_IMAGES_BATCH_SIZE);

        // import every array chunk
        for (FileReference[] smallArrayOfFileReference : multipleArrayObjects)
        {
            ThermalLog.d(TAG, "importThumbnails() chunk=" + chunkIndex + ", size=" + smallArrayOfFileReference.length);
            // Thumbnails are split into chunks of 100 exactly like full imports, and every chunk
            // shares the same callbacks.
            nativeImportThumbnails(mNativeInstance,
                                   smallArrayOfFileReference,
                                   aDestinationFolderPath,
                                   aOnCompletion,
                                   aOnError);
            chunkIndex++;
        }
    }


    @Override
    @NotNull
    @Deprecated
    public List<FileInfo> listImages(@Nullable FolderReference aFolderRef, @Nullable ListFlag... aFlags) throws IOException
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling " +
                    "listImages()");
        // The flags are reduced to two booleans before the native call.
        boolean recursive = ListFlag.isRecursive(aFlags);
        boolean showHidden = ListFlag.isShowHidden(aFlags);

        // Arrays.asList gives a fixed-size list backed by the native result array; add and remove
        // throw UnsupportedOperationException.
        return Arrays.asList(nativeListImages(mNativeInstance, aFolderRef, recursive, showHidden));
    }

    @Override
    @NotNull
    @Deprecated
    public List<FolderInfo> listWorkfolders(@Nullable FolderReference aFolderRef, @Nullable ListFlag... aFlags) throws IOException
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling " +
                    "listWorkfolders()");
        // The folder and flags are not passed on, so this returns the same as listWorkfolders().
        return Arrays.asList(nativeListWorkfolders(mNativeInstance));
    }

    @Override
    @NotNull
    public List<FileInfo> listImages(@Nullable FolderReference aFolderRef) throws IOException
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling " +
                    "listImages()");
        // Non-recursive listing with show-hidden turned off.
        return Arrays.asList(nativeListImages(mNativeInstance, aFolderRef, false, false));
    }

    @NotNull
    public List<FileInfo> listFilesAtLocation(int aLocation) throws IOException
    {
        if (mNativeInstance == 0)
            throw new NullPointerException("Native instance pointer is null when calling listFilesAtLocation()");
        // aLocation is passed as a raw int, with no range check here.
        return Arrays.asList(nativeListFilesAtLocation(mNativeInstance, aLocation));
    }

    @Override
    @NotNull
    public List<FolderInfo> listWorkfolders() throws IOException
    {
        if (mNativeInstance == 0) throw new NullPointerException("Native instance pointer is null when calling " +
                    "listWorkfolders()");
        return Arrays.asList(nativeListWorkfolders(mNativeInstance));
    }

    private static native FileInfo[] nativeListFilesAtLocation(long aNativeInstance, int aLocation);

    private static native FileInfo[] nativeListImages(long aNativeInstance, FolderReference aFolderRef, boolean aRecursive, boolean aShowHidden);

    private static native FolderInfo[] nativeListWorkfolders(long aNativeInstance);

    private static native void nativeImportFileToMemory(long aNativeInstance, FileReference aRef, OnReceived aOnReceived, OnError aOnError, ProgressCallback aProgress);

    private static native void nativeImportFile(long aNativeInstance, FileReference aRef, String aDestinationFolderPath, CollisionOption aCollision, OnCompletion aOnCompletion, OnError aOnError, ProgressCallback aProgress);

    private static native void nativeImportFiles(long aNativeInstance, FileReference[] aRefs, String aDestinationFolderPath, CollisionOption aCollision, OnFileCompletion aOnCompletion, OnFileError aOnError, ProgressCallback aProgress);

    private static native void nativeImportFilesUnrestrictedTypes(long aNativeInstance, FileReference[] aRefs,
                                                                  String aDestination, CollisionOption aCollision,
                                                                  OnFileCompletion aOnCompletion,
                                                                  OnFileError aOnError, ProgressCallback aProgress);


    private static native void nativeImportThumbnails(long aNativeInstance, FileReference[] aJpegRefs,
                                                   String aDestinationFolderPath, OnFileCompletion aOnCompletion,
                                                   OnFileError aOnError);

    private static native void nativeCancelAll(long aNativeInstance);

    private static native boolean nativeDeleteFile(long aNativeInstance, FileReference aRef);

    /**
     * Maximum number of file references passed to a single native import call.
     */
    private final int MAX_IMAGES_BATCH_SIZE = 100;
    /**
     * Capacity of the result list when the input list fits in a single chunk.
     */
    private final int FIXED_LIST_SPLIT_FOR_IMAGE_IMPORT = 1;
}
