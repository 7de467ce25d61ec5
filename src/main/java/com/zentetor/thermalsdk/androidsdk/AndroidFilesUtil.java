package com.zentetor.thermalsdk.androidsdk;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static helpers to list, copy, publish to the media store and thumbnail thermal image (.jpg) and
 * sequence (.csq, .seq) files.
 */
public class AndroidFilesUtil {

    public enum ListSortFlag {
        SORT_BY_LAST_MODIFIED,
        SORT_BY_NAME
    }

    private static final String THERMAL_IMAGE_EXTENSION = ".jpg";
    private static final String THERMAL_SEQUENCE_EXTENSION = ".csq";
    private static final String THERMAL_SEQUENCE_EXTENSION_ALT = ".seq";

    /**
     * List thermal image and sequence files under a given directory
     * @param dirAbsolutePath String absolute directory path
     * @return String[] of files under directory if directory exists, else null
     */
    public static String[] listFilesUnderDir(@NotNull String dirAbsolutePath) {
        return listFilesUnderDir(dirAbsolutePath, null);
    }

    /**
     * List thermal image and sequence files under a given directory sorted by flag
     * @param dirAbsolutePath String absolute directory path
     * @param sortFlag SortFlag
     * @return String[] of files under directory, sorted by given argument if not null, if directory exists, else null
     */
    public static String[] listFilesUnderDir(@NotNull String dirAbsolutePath, @Nullable ListSortFlag sortFlag) {
        final File dir = new File(dirAbsolutePath);
        if (dir.exists() && dir.isDirectory()) {
            // The filter checks only the name, case-insensitively, so "IMG.JPG" is listed, and so
            // is a subdirectory whose name ends in one of these extensions.
            String[] files = dir.list((parent, filename) -> isThermalImageFile(filename) || isSequenceFile(filename));
            if (sortFlag != null) {
                if (sortFlag == ListSortFlag.SORT_BY_NAME) {
                    // Natural String order is case-sensitive, so "B.jpg" sorts before "a.jpg".
                    Arrays.sort(files);
                } else if (sortFlag == ListSortFlag.SORT_BY_LAST_MODIFIED) {
                    // compare File.lastModified()
                    Arrays.sort(files, (filename0, filename1) -> {
                        // Sorts oldest first. A file deleted after listing reports lastModified 0
                        // and moves to the front.
                        return Long.compare(new File(dir, filename0).lastModified(), new File(dir, filename1).lastModified());
                    });
                }
            }
            // With a null flag the order is whatever File.list returns, which is not guaranteed.
            return files;
        } else {
            return null;
        }
    }

    /**
     * Scanner a path and add it to media folder. it will be accessible for other apps.
     * @param context
     * @param path path should be absolute and exists
     */
    public static void scanMedia(final Context context, final String path) {
        Set<String> paths = new HashSet<>(1);
        paths.add(path);
        scanMedia(context, paths);
    }

    /**
     * Scanner a set of paths and add them to media folder. They will be accessible for other apps.
     * @param context
     * @param paths set og absolute paths that are existing files.
     */
    public static void scanMedia(final Context context, final Set<String> paths) {
        MediaScannerConnection.OnScanCompletedListener onMediaScannedListener = (path, uri) -> {
            // nothing to do once scanning completes
        };

        // Null MIME types let the scanner infer each type. The listener ignores results, so
        // callers get no signal when scanning finishes.
        MediaScannerConnection.scanFile(context, paths.toArray(new String[]{}), null, onMediaScannedListener);
    }

    /**
     * Checks if a filename is a thermal sequence file
     * @param filename
     * @return true if file extension equals .csq or .seq
     */
    public static boolean isSequenceFile(String filename) {
        // A null filename throws NullPointerException.
        return filename.toLowerCase().endsWith(THERMAL_SEQUENCE_EXTENSION) ||
                filename.toLowerCase().endsWith(THERMAL_SEQUENCE_EXTENSION_ALT);
    }

    /**
     * Checks if a filename is an thermal image file
     * @param filename
     * @return true if file extension equals .jpg
     */
    public static boolean isThermalImageFile(String filename) {
        return filename.toLowerCase().endsWith(THERMAL_IMAGE_EXTENSION);
    }

    /**
     * Copies all thermal image and sequence files under given source directory to given destination directory.
     * @param srcDir source directory absolute path.
     * @param dstDir destination directory absolute path.
     * @param overwrite not used, existing destination files are always overwritten
     * @return -1 if source directory does not exists, number of files copied otherwise.
     */
    public static int copyFiles(String srcDir, String dstDir, boolean overwrite) {

        File srcDirFile = new File(srcDir);
        File dstDirFile = new File(dstDir);

        if (srcDirFile.exists() && srcDirFile.isDirectory()) {
            // The mkdirs result is ignored. If the destination cannot be created, every copy fails
            // and the result is 0, not -1.
            dstDirFile.mkdirs();
            // Only thermal image and sequence files are copied, in no particular order. Other
            // files are left behind.
            String[] files = listFilesUnderDir(srcDir);
            int filesCopied = 0;
            if (files != null) {
                for (String file : files) {
                    // A failed copy is only left out of the count. With 5 files listed and 2
                    // failures, the result is 3 and no exception reaches the caller.
                    if (copyFile(srcDir, file, dstDir)) {
                        filesCopied++;
                    }
                }
            } else {
                filesCopied = 0;
            }
            return filesCopied;
        } else {
            return -1;
        }
    }

    /**
     * Copies one file from source directory to destination directory
     * @param srcDir source directory
     * @param fileName name of the file to copy
     * @param dstDir destination directory
     * @return true if copied successfully, false otherwise
     */
    private static boolean copyFile(String srcDir, String fileName, String dstDir) {
        try (InputStream fileInputStream = new FileInputStream(srcDir + File.separator + fileName);

            // FileOutputStream truncates an existing file of the same name, which is why
            // destination files are always overwritten.
            OutputStream fileOutputStream = new FileOutputStream(dstDir + File.separator + fileName)) {

            byte[] buf = new byte[1024];
            int len;
            // read may fill less than the 1024-byte buffer, so each pass writes only len bytes.
            while ((len = fileInputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Get a preferred thumbnail for a local file, returns a Bitmap thumbnail for the local file.
     * @param contentResolver
     * @param imagePath
     * @return return bitmap thumbnail if exists, otherwise null
     */
    public static Bitmap getThumbnail(ContentResolver contentResolver, String imagePath) {
        // Matches the DATA column against the exact path string. The file must already be in the
        // media store (see scanMedia) and the path must match character for character.
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?",
                new String[]{imagePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Only the first matching row is used.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }
        // Closes the cursor on the no-match path. The match path already closed it before fetching
        // the thumbnail.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }
}
