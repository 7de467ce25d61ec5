/*
 * Reads images from a camera's USB mass-storage file system through libaums and offers them
 * through the Importer interface. Every public listing or import first calls ensureStorageReady.
 * That opens the first attached mass-storage device once and caches its DCIM folder in
 * mMassStorageImagesRoot, and all paths then resolve relative to that folder under
 * Location.IMAGE_BASE. Listings walk the directory tree collecting JPEG files or folders, while
 * imports copy a file in 4096-byte chunks, either into memory or into a destination file. A shared
 * cancelled flag is cleared at the start of each import, set by cancelAll and polled between
 * chunks and between files.
 */
package com.zentetor.thermalsdk.androidsdk.live.importing;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.importing.CollisionOption;
import com.zentetor.thermalsdk.live.importing.FileInfo;
import com.zentetor.thermalsdk.live.importing.FileReference;
import com.zentetor.thermalsdk.live.importing.FolderInfo;
import com.zentetor.thermalsdk.live.importing.FolderReference;
import com.zentetor.thermalsdk.live.importing.Importer;
import com.zentetor.thermalsdk.live.importing.ListFlag;
import com.zentetor.thermalsdk.live.importing.Location;
import com.zentetor.thermalsdk.live.importing.OnCompletion;
import com.zentetor.thermalsdk.live.importing.OnError;
import com.zentetor.thermalsdk.live.importing.OnFileCompletion;
import com.zentetor.thermalsdk.live.importing.OnFileError;
import com.zentetor.thermalsdk.live.importing.OnReceived;
import com.zentetor.thermalsdk.live.importing.ProgressCallback;
import com.zentetor.thermalsdk.live.remote.LocalDateTime;
import com.zentetor.thermalsdk.log.ThermalLog;
import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class UsbAndroidImporter implements Importer {
    private static final String TAG = UsbAndroidImporter.class.getSimpleName();
    /**
     * Name of the top-level folder that becomes the root for every path; prepareMassStorage
     * matches it ignoring case.
     */
    private static final String USB_IMAGES_ROOT_DIR_NAME = "DCIM";
    /**
     * Chunk size in bytes for each read from the USB file; a 10000-byte file is read as 4096, 4096
     * and 1808.
     */
    private static final int BUFFER_SIZE = 4096;

    private Context mContext;
    /**
     * Null until prepareMassStorage finds the DCIM folder; it is never reset afterwards, so
     * ensureStorageReady skips device setup on every later call.
     */
    private UsbFile mMassStorageImagesRoot;
    /**
     * Error from the latest setup attempt; every failure path in prepareMassStorage sets it, and
     * the list methods rethrow it.
     */
    private IOException mLastException;
    /**
     * Set by cancelAll and cleared at the start of every import call; imports poll it between
     * chunks and suppress callbacks once it is set.
     */
    private boolean cancelled;

    public UsbAndroidImporter(Context context) {
        mContext = context;
    }

    @Deprecated
    @Override
    @NotNull
    public List<FileInfo> listImages(@Nullable FolderReference folder, @Nullable ListFlag... flags) throws IOException {
        if (ensureStorageReady()) {
            // A null dir makes getFiles start from the folder the reference resolves to, or from
            // the DCIM root when folder is null.
            return getFiles(null, folder, flags);
        }
        // Reached only after a failed setup, which always leaves this non-null.
        throw mLastException;
    }

    @Deprecated
    @Override
    @NotNull
    public List<FolderInfo> listWorkfolders(@Nullable FolderReference folder, @Nullable ListFlag... flags) throws IOException {
        if (ensureStorageReady()) {
            return getWorkfolders(null, folder, flags);
        }
        throw mLastException;
    }

    @Override
    @NotNull
    public List<FileInfo> listImages(@Nullable FolderReference folder) throws IOException {
        if (ensureStorageReady()) {
            // A one-element array holding null is not a null array, so getFiles takes recursive
            // and hidden from ListFlag's helpers instead of its own defaults.
            return getFiles(null, folder, new ListFlag[]{null});
        }
        throw mLastException;
    }

    @Override
    @NotNull
    public List<FolderInfo> listWorkfolders() throws IOException {
        if (ensureStorageReady()) {
            // getDefaultFolder points at "/" of IMAGE_BASE, so this lists the folders under the
            // DCIM root.
            return getWorkfolders(null, getDefaultFolder(), new ListFlag[]{null});
        }
        throw mLastException;
    }

    @Override
    public void importFile(@NotNull FileReference fileReference, @NotNull OnReceived<byte[]> onReceived, @NotNull OnError onError, @NotNull ProgressCallback callback) {
        // Cleared so that a cancelAll issued before this call does not stop it.
        cancelled = false;
        if (!ensureStorageReady()) {
            onError.onError(ImportErrorCategory.createErrorCode(ImportErrorCategory.Errc.MASS_STORAGE_NOT_READY));
            return;
        }

        try {
            // Throws FileNotFoundException for a location other than IMAGE_BASE or a failed path
            // search; the catch below reports that as FILE_NOT_FOUND.
            UsbFile sourceFile = locateFile(fileReference.getLocation(), fileReference.getPath());

            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            // Narrowed to int to size the ByteArrayOutputStream; the whole file ends up in one
            // byte array.
            final int fileLen = (int) sourceFile.getLength();
            ByteArrayOutputStream stream = new ByteArrayOutputStream(fileLen);
            // clear() at the end of each pass puts the limit back at capacity, so offset steps by
            // 4096 each time; the short last chunk pushes offset past fileLen and ends the loop.
            for (long offset = 0; offset < fileLen; offset += buffer.limit()) {
                //check if the import was cancelled
                if (cancelled) {
                    // Cancellation ends the import without calling either callback.
                    return;
                }
                // Caps the last read at the bytes left: with fileLen 5000 the second pass reads
                // 5000 - 4096 = 904.
                int toRead = (int) Math.min(buffer.capacity(), (fileLen - offset));
                // The limit sets the chunk size for both the read and the write that copies
                // buffer.array() out.
                buffer.limit(toRead);
                sourceFile.read(offset, buffer);
                stream.write(buffer.array(), 0, buffer.limit());
                buffer.clear();
            }
            stream.close();
            // A cancel that arrives during the last chunk still suppresses delivery.
            if(!cancelled) {
                onReceived.onReceived(stream.toByteArray());
            }
        } catch (FileNotFoundException exc) {
            // Errors that follow a cancellation are dropped, so the caller receives no callback
            // once it has cancelled.
            if(!cancelled){
                onError.onError(ImportErrorCategory.createErrorCode(ImportErrorCategory.Errc.FILE_NOT_FOUND));
            }
        } catch(IOException exc){
            if(!cancelled){
                onError.onError(ImportErrorCategory.createErrorCode(ImportErrorCategory.Errc.GENERAL_IO_ERROR));
            }
        }
    }

    @Override
    public void importFile(@NotNull FileReference fileReference, @NotNull String destPath, @NotNull CollisionOption collisionOption, @NotNull OnCompletion onCompletion, @NotNull OnError onError, @NotNull ProgressCallback callback) {
        cancelled = false;
        if (!ensureStorageReady()) {
            onError.onError(ImportErrorCategory.createErrorCode(ImportErrorCategory.Errc.MASS_STORAGE_NOT_READY));
            return;
        }

        try {
            UsbFile sourceFile = locateFile(fileReference.getLocation(), fileReference.getPath());

            // The destination name is the source file's own name, placed inside destPath,
            // regardless of the folders in the reference path.
            File destFile = new File(destPath, sourceFile.getName());
            // SKIP keeps a file already there and reports the import done without copying.
            if (collisionOption == CollisionOption.SKIP && destFile.exists()) {
                onCompletion.onCompletion();
                return;
            }
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            // Every option other than a SKIP hit reaches here, and FileOutputStream replaces the
            // contents of an existing file.
            FileOutputStream stream = new FileOutputStream(destFile);
            // Stays false unless every chunk was written; the finally block uses it to remove a
            // partial file after a cancel or an I/O failure.
            boolean completed = false;
            try {
                final long fileLen = sourceFile.getLength();
                // Steps by the full 4096 capacity, as in the in-memory import, and ends after the
                // short last chunk.
                for (long offset = 0; offset < fileLen; offset += buffer.limit()) {
                    //check if the import was cancelled
                    if (cancelled) {
                        // Returning here still runs the finally block, which closes the stream and
                        // deletes the partial file; no callback fires.
                        return;
                    }
                    int toRead = (int) Math.min(buffer.capacity(), (fileLen - offset));
                    buffer.limit(toRead);
                    sourceFile.read(offset, buffer);
                    stream.write(buffer.array(), 0, buffer.limit());
                    buffer.clear();
                }
                completed = true;
            } finally {
                // The stream is closed before any delete on every path, including cancellation and
                // exceptions.
                stream.close();
                if (!completed) {
                    destFile.delete();
                }
            }
            // Reached only when the copy finished; exceptions from the loop skip it and go to the
            // catch blocks after the cleanup.
            onCompletion.onCompletion();
        } catch (FileNotFoundException exc) {
            if(!cancelled){
                onError.onError(ImportErrorCategory.createErrorCode(ImportErrorCategory.Errc.FILE_NOT_FOUND));
            }
        } catch(IOException exc){
            if(!cancelled){
                onError.onError(ImportErrorCategory.createErrorCode(ImportErrorCategory.Errc.GENERAL_IO_ERROR));
            }
        }
    }

    @Override
    public void importThumbnails(@NotNull List<FileReference> list, @NotNull String path, @NotNull OnFileCompletion onFileCompletion, @NotNull OnFileError onFileError) {
        throw new RuntimeException("Feature importThumbnails is not supported for USB importer.");
    }

    @Override
    public void importFiles(@NotNull List<FileReference> fileReferences, @NotNull String destPath, @NotNull CollisionOption collisionOption, @NotNull OnFileCompletion onCompletion, @NotNull OnFileError onError, @NotNull ProgressCallback callback) {
        cancelled = false;
        if (!ensureStorageReady()) {
            // The setup failure is reported once, with a null reference, instead of once per file.
            onError.onFileError(null, ImportErrorCategory.createErrorCode(ImportErrorCategory.Errc.MASS_STORAGE_NOT_READY));
            return;
        }
        // Files are copied one after another on the calling thread; each wrapper pairs a per-file
        // callback with its reference, so single-file results arrive as onFileCompletion or
        // onFileError calls.
        for (FileReference fileReference : fileReferences) {
            // A cancel during the previous file leaves the flag set, so the loop stops before the
            // next file starts.
            if(cancelled){
                break;
            }
            importFile(fileReference, destPath, collisionOption, new FileCallbackAdapter(onCompletion, fileReference), new FileCallbackAdapter(onError, fileReference), callback);
        }
    }

    @Override
    public boolean deleteFile(@NotNull FileReference fileReference) {
        throw new RuntimeException("Feature deleteFile is not supported for USB importer.");
    }

    @Override
    public void cancelAll() {
        // Only raises the flag; a running import notices it at its next chunk or file boundary.
        cancelled = true;
    }

    /**
     * Static entry point that FileCallbackAdapter uses to forward a single-file result together
     * with its reference.
     */
    public static void reportFileError(OnFileError onFileError, FileReference source, ErrorCode errorCode) {
        notifyFileError(onFileError, source, errorCode);
    }

    public static void reportFileCompletion(OnFileCompletion onFileCompletion, FileReference source) {
        notifyFileCompletion(onFileCompletion, source);
    }

    /**
     * Setup succeeds at most once; after a failure the root stays null and the next call retries
     * from scratch.
     */
    private boolean ensureStorageReady() {
        if (mMassStorageImagesRoot != null) {
            // Already initialized
            return true;
        }
        // Cleared so that an error left by an earlier failed attempt does not make this attempt
        // look failed.
        mLastException = null;
        prepareMassStorage(mContext);
        // Both checks matter: a false result always comes with mLastException set for the callers
        // to throw.
        return mLastException == null && mMassStorageImagesRoot != null;
    }

    private static FolderReference getDefaultFolder() {
        return new FolderReference(Location.IMAGE_BASE, "/");
    }

    /**
     * Recursively collects JPEG files below dir and builds each path by joining names onto
     * currentPath; for example, "/" with "100_0001" and then "IR_0001.jpg" gives
     * "/100_0001/IR_0001.jpg".
     */
    private List<FileInfo> getFiles(@Nullable UsbFile dir, @Nullable FolderReference currentPath, @Nullable ListFlag... flags) {
        if (null == dir) {
            if(currentPath == null){
                currentPath = getDefaultFolder();
            }
            dir = getStartingDir(currentPath);
        }
        ThermalLog.d(TAG, ">> getFiles() for dir: " + dir.getName());
        List<FileInfo> fileList = new ArrayList<FileInfo>();

        // Defaults when flags is null: recurse into subfolders and leave out hidden names.
        boolean recursive = true;
        boolean hidden = false;
        if (null != flags) {
            recursive = ListFlag.isRecursive(flags);
            hidden = ListFlag.isShowHidden(flags);
        }
        try {
            // If listFiles or reading an entry throws, the rest of this folder is skipped, but the
            // entries gathered so far are still returned.
            for (UsbFile file : dir.listFiles()) {
                printFileInfo(file);

                String fileName = file.getName();
                String filePath = joinPaths(currentPath.getPath(), fileName);

                // When not recursing, a directory falls through to the same name checks as a file.
                if (file.isDirectory() && recursive) {
                    // Hidden directories are still entered; the hidden filter applies only to file
                    // names.
                    fileList.addAll(getFiles(file, new FolderReference(currentPath.getLocation(), filePath), flags));
                    continue;
                }

                final boolean isJpeg = FileChecker.isJpegFile(fileName);
                // Matches .jpg or .jpeg in any case; a name starting with a dot is kept only when
                // hidden listing is on.
                if (isJpeg && (hidden || !FileChecker.isHiddenFile(fileName))) {
                    FileReference fileReference = new FileReference(currentPath.getLocation(), filePath);
                    FileInfo fileInfo = new FileInfo(fileName, fileReference, LocalDateTime.of(file.lastModified()), file.getLength());

                    fileList.add(fileInfo);
                }
            }
        } catch (IOException e) {
            // We skip this folder
        }


        ThermalLog.d(TAG, "<< getFiles() for dir: " + dir.getName());
        return fileList;
    }

    /**
     * Resolves the reference to a UsbFile and falls back to the DCIM root when it cannot be found,
     * so an unknown folder lists the whole DCIM tree instead of failing.
     */
    private UsbFile getStartingDir(@NotNull FolderReference currentPath) {
        UsbFile dir = null;
        try {
            dir = locateFile(currentPath.getLocation(), currentPath.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (dir == null) {
            dir = mMassStorageImagesRoot;
        }
        return dir;
    }

    /**
     * Collects folders depth-first: each visible folder is added before its own subfolders, so a
     * parent always comes before its children in the list.
     */
    private List<FolderInfo> getWorkfolders(@Nullable UsbFile dir, @NotNull FolderReference currentPath, @Nullable ListFlag... flags) {
        if (null == dir) {
            dir = getStartingDir(currentPath);
        }

        ThermalLog.d(TAG, ">> getWorkfolders() for dir: " + dir.getName());
        List<FolderInfo> folderList = new ArrayList<FolderInfo>();

        boolean recursive = true;
        boolean hidden = false;
        if (null != flags) {
            recursive = ListFlag.isRecursive(flags);
            hidden = ListFlag.isShowHidden(flags);
        }
        try {
            for (UsbFile file : dir.listFiles()) {
                printFileInfo(file);
                final boolean isFolder = file.isDirectory();
                // Unlike getFiles, this leaves hidden folders out and does not descend into them
                // unless hidden listing is on.
                if (isFolder && (hidden || !FileChecker.isHiddenFile(file.getName()))) {
                    String fileName = file.getName();
                    FolderReference folderReference = new FolderReference(currentPath.getLocation(), joinPaths(currentPath.getPath(), fileName));
                    FolderInfo folderInfo = new FolderInfo(fileName, folderReference, LocalDateTime.of(file.lastModified()));
                    folderList.add(folderInfo);

                    if(recursive) {
                        folderList.addAll(getWorkfolders(file, folderReference, flags));
                    }
                }
            }
        } catch (IOException e) {
            // We skip this folder
        }

        ThermalLog.d(TAG, "<< getWorkfolders() for dir: " + dir.getName());
        return folderList;
    }

    /**
     * Joins with a single slash at the boundary: ("/a/", "/b") gives "/a/b" and ("/", "b") gives
     * "/b"; at most one slash is trimmed from each side.
     */
    private static String joinPaths(@NotNull String parent, @NotNull String child) {
        StringBuilder sb = new StringBuilder();
        if (parent.endsWith("/")) {
            parent = parent.substring(0, parent.length() - 1);
        }
        if (child.startsWith("/")) {
            child = child.substring(1);
        }
        sb.append(parent).append("/").append(child);
        return sb.toString();
    }

    private static void notifyFileCompletion(OnFileCompletion onFileCompletion, FileReference source) {
        onFileCompletion.onFileCompletion(source);
    }

    private static void notifyFileError(OnFileError onFileError, FileReference source, ErrorCode errorCode) {
        onFileError.onFileError(source, errorCode);
    }

    /**
     * Maps a reference to a UsbFile under the DCIM root; a wrong location and a failed search both
     * throw FileNotFoundException, while an empty or "/" path yields the root itself.
     */
    private UsbFile locateFile(@NotNull Location location, @NotNull String filePath) throws IOException {
        if (Location.IMAGE_BASE != location) {
            throw new FileNotFoundException();
        }

        if (filePath.startsWith("/")) {
            filePath = filePath.substring(1);
        }
        if (filePath.isEmpty()) {
            return mMassStorageImagesRoot;
        }
        // search is given a path relative to the DCIM folder, which is why the leading slash was
        // removed above.
        UsbFile found = mMassStorageImagesRoot.search(filePath);
        if (found == null) {
            throw new FileNotFoundException();
        }
        return found;
    }


    /**
     * Name-only tests used by getFiles and getWorkfolders; both return false for a null name.
     */
    static public class FileChecker {
        private FileChecker() {
        }

        private static final String FILE_EXTENSION_IMAGE_IR = ".jpg";
        private static final String FILE_EXTENSION_IMAGE_IR_ALT = ".jpeg";
        private static final String HIDDEN_FILE_PREFIX = ".";

        public static boolean isHiddenFile(String name) {
            return isHiddenType(name);
        }

        public static boolean isJpegFile(String name) {
            return isJpegType(name);
        }

        private static boolean isHiddenType(String name) {
            if (null != name) {
                return name.toLowerCase().startsWith(HIDDEN_FILE_PREFIX);
            }
            return false;
        }

        private static boolean isJpegType(String name) {
            if (null != name) {
                return (name.toLowerCase().endsWith(FILE_EXTENSION_IMAGE_IR) || name.toLowerCase().endsWith(FILE_EXTENSION_IMAGE_IR_ALT));
            }
            return false;
        }
    }


    /**
     * Each failing step records mLastException and returns, leaving the images root null. If no
     * DCIM folder exists at the file-system root, that is recorded too and the root stays null.
     */
    private void prepareMassStorage(Context context) {
        ThermalLog.d(TAG, ">> prepareMassStorage()");


        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        Map<String, UsbDevice> map = usbManager.getDeviceList();
        UsbDevice usbDevice = null;
        if (map != null && !map.isEmpty()) {
            // Only the first attached device in the map has its permission checked.
            usbDevice = map.values().iterator().next();
        } else {
            mLastException = new IOException("Unable to communicate with USB device. No device attached.");
            ThermalLog.e(TAG, mLastException.getMessage());
            return;
        }


        if (usbDevice == null) {
            mLastException = new IOException("Unable to communicate with USB device");
            ThermalLog.e(TAG, mLastException.getMessage());
            return;
        }

        // Setup stops here when the app lacks permission; this method does not request it.
        if (!usbManager.hasPermission(usbDevice)) {
            mLastException = new IOException("USB permission not obtained.");
            ThermalLog.e(TAG, "Exception while preparing mass storage: " + mLastException.getMessage());
            return;
        }

        UsbMassStorageDevice[] massStorageDevices = UsbMassStorageDevice.getMassStorageDevices(context);

        UsbFile root = null;
        if (massStorageDevices != null && massStorageDevices.length > 0) {

            // Always pick the first
            UsbMassStorageDevice massStorageDevice = massStorageDevices[0];

            FileSystem currentFs = null;
            try {
                // init must succeed before the partitions are read below.
                massStorageDevice.init();
            } catch (IOException e) {
                ThermalLog.e(TAG, "Exception while preparing mass storage: " + e.getMessage());
                e.printStackTrace();
                mLastException = e;
                return;
            }

            if (massStorageDevice.getPartitions().size() == 0) {
                mLastException = new IOException("No supported file system.");
                ThermalLog.e(TAG, "Exception while preparing mass storage: " + mLastException.getMessage());
                massStorageDevice.close();
                return;
            }

            // Only the first partition's file system is used.
            currentFs = massStorageDevice.getPartitions().get(0).getFileSystem();
            if (currentFs == null) {
                mLastException = new IOException("Unable to read the camera file system.");
                ThermalLog.e(TAG, "Exception while preparing mass storage: " + mLastException.getMessage());
                massStorageDevice.close();
                return;
            }

            root = currentFs.getRootDirectory();

            try {
                // Only the top level of the root is searched, and the first name equal to DCIM,
                // ignoring case, wins.
                for (UsbFile f : root.listFiles()) {
                    // Find the DCIM images folder
                    ThermalLog.d(TAG, "Check for root: " + f.getName());
                    if (USB_IMAGES_ROOT_DIR_NAME.equalsIgnoreCase(f.getName())) {
                        mMassStorageImagesRoot = f;
                        ThermalLog.d(TAG, "Found mass storage images root: " + mMassStorageImagesRoot.getName());
                        break;
                    }
                }
            } catch (IOException e) {
                mLastException = new IOException("Unable to list files on ROOT.");
                ThermalLog.e(TAG, "Exception while preparing mass storage: " + mLastException.getMessage());
                e.printStackTrace();
            }
            if (mMassStorageImagesRoot == null) {
                if (mLastException == null) {
                    mLastException = new IOException("No DCIM folder found on the device.");
                }
                // The device is closed only when no DCIM folder was found; after a success it
                // stays open for the later reads.
                massStorageDevice.close();
            }

        } else {
            mLastException = new IOException("Unable to find any UsbMassStorageDevice.");
            ThermalLog.e(TAG, "Exception while preparing mass storage: " + mLastException.getMessage());
        }
    }

    /**
     * Debug-logs a file's name, kind and timestamps, plus the length for plain files; for a root
     * directory it logs only that fact and returns without the closing log line.
     */
    private void printFileInfo(UsbFile file) {
        ThermalLog.d(TAG, ">> printFileInfo()");
        if (file == null) {
            ThermalLog.d(TAG, "file is null");
        } else if (file.isDirectory()) {
            if (file.isRoot()) {
                ThermalLog.d(TAG, "file is ROOT");
                return;
            } else {
                ThermalLog.d(TAG, "name=" + file.getName());
                ThermalLog.d(TAG, "IS directory");

                ThermalLog.d(TAG, "parent=" + file.getParent());
                ThermalLog.d(TAG, "created=" + file.createdAt());
                ThermalLog.d(TAG, "accessed=" + file.lastAccessed());
                ThermalLog.d(TAG, "modif=" + file.lastModified());
            }
        } else {
            // File
            ThermalLog.d(TAG, "name=" + file.getName());
            ThermalLog.d(TAG, "IS file");

            ThermalLog.d(TAG, "len=" + file.getLength());
            ThermalLog.d(TAG, "parent=" + file.getParent());
            ThermalLog.d(TAG, "created=" + file.createdAt());
            ThermalLog.d(TAG, "accessed=" + file.lastAccessed());
            ThermalLog.d(TAG, "modif=" + file.lastModified());
        }

        ThermalLog.d(TAG, "<< printFileInfo()");
    }
}
