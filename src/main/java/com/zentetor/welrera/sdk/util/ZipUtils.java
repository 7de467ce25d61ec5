/*
 * Packs a file or a directory tree into a zip archive and unpacks a zip stream into a directory,
 * skipping entries that resolve outside it. zipFileAtPath opens the archive and either writes one
 * entry for a single file or passes a directory to zipSubFolder. zipSubFolder recurses and names
 * each entry by its path minus the source's parent, so entries begin with the source folder's
 * name. Empty folders become entries ending in "/". createFile and test build a small sample tree
 * and zip it.
 */
package com.zentetor.welrera.sdk.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * writeBytes keeps only the low byte of each char, so only Latin-1 text is written as given;
     * errors are printed and swallowed.
     */
    public static void createFile(File dir, String filename, String str) {
        File f = new File(dir, filename);
        FileOutputStream fout;
        try {
            fout = new FileOutputStream(f);
            try {
                DataOutputStream dataOutStream = new DataOutputStream(fout);
                dataOutStream.writeBytes(str);
            } finally {
                fout.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Read buffer size in bytes used when zipping.
     */
    public static final int BUFFER = 16384;

    /**
     * Splits on "/" and returns the last segment: "a/b/c.txt" gives "c.txt", and "a/b/" gives "b"
     * because split drops trailing empty strings.
     */
    public static String getLastPathComponent(String filePath) {
        String[] segments = filePath.split("/");
        return segments[segments.length-1];
    }

    /**
     * Creates two files, an empty folder and a subfolder holding two files, then zips the whole
     * folder.
     */
    public static void test() {
        String file = "/sdcard/prodapp/";
        String zipDir = "test";
        File sub = new File(file + zipDir);
        sub.mkdirs();
        createFile(sub, "test1.txt", "Hello file!");
        createFile(sub, "test2.txt", "Hello file!");
        File empty = new File(sub, "emptydirectory");
        empty.mkdirs();
        File subsub = new File(sub, "subdir");
        subsub.mkdirs();
        createFile(subsub, "subfile1.txt", "Hello subdirectory!");
        createFile(subsub, "subfile2.txt", "Hello subdirectory!");
        zipFileAtPath(file+zipDir, file+"96435876345.test.zip");
    }

 	/*! @brief Unzip a zip stream to the path specified
     */

    public static boolean unzipToPath(String destPath, InputStream attachmentData) {
        // try-with-resources closes the zip stream, and with it the caller's stream, on success
        // and on failure.
        try (ZipInputStream inputStream = new ZipInputStream(new BufferedInputStream(attachmentData))) {
            ZipEntry zipEntry;
            int count;
            byte[] buffer = new byte[1024];
            while ((zipEntry = inputStream.getNextEntry()) != null) {
                // destPath is joined to the entry name with no separator, so it must end with one,
                // as in "/data/out/" + "a/b.txt".
                String filename = zipEntry.getName();
                // entries must stay inside the destination path
                if (!new File(destPath + filename).getCanonicalPath()
                        .startsWith(new File(String.valueOf(destPath)).getCanonicalPath() + File.separator)) {
                    continue;
                }
                // Directory entries carry no data and only create the folder.
                if (zipEntry.isDirectory()) {
                    File fmd = new File(destPath + filename);
                    fmd.mkdirs();
                    continue;
                }
                File newFile = new File(destPath + filename);
                // Parent folders are made here because a file entry can come before its folder's
                // entry, or have none at all.
                File parentDir = newFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
                // An existing file at the target is replaced.
                if (newFile.exists()) {
                    newFile.delete();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                try {
                    // On a ZipInputStream, -1 marks the end of the current entry, not of the
                    // archive.
                    while ((count = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                } finally {
                    fileOutputStream.close();
                }
                inputStream.closeEntry();
            }
            // Skipped entries do not make the result false; only an IOException does.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints any exception and returns false; true means the archive was written and closed.
     */
    public static boolean zipFileAtPath(String sourcePath, String toLocation) {
        File sourceFile = new File(sourcePath);
        try {
            BufferedInputStream origin = null;
            FileOutputStream dest = new FileOutputStream(toLocation);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            try {
                if (sourceFile.isDirectory()) {
                    // Cutting at the parent path's length keeps the folder name in entries. For
                    // "/sdcard/prodapp/test", the parent has 15 characters, so
                    // "/sdcard/prodapp/test/test1.txt" becomes "/test/test1.txt".
                    zipSubFolder(out, sourceFile, sourceFile.getParent().length());
                } else {
                    byte data[] = new byte[BUFFER];
                    FileInputStream fi = new FileInputStream(sourcePath);
                    origin = new BufferedInputStream(fi, BUFFER);
                    try {
                        // A single file becomes one entry named by its last path component only.
                        String[] segments = sourcePath.split("/");
                        String lastPathComponent = segments[segments.length - 1];
                        ZipEntry entry = new ZipEntry(lastPathComponent);
                        out.putNextEntry(entry);
                        int count;
                        while ((count = origin.read(data, 0, BUFFER)) != -1) {
                            out.write(data, 0, count);
                        }
                    } finally {
                        origin.close();
                    }
                }
            } finally {
                // Closing writes the zip's central directory and closes the underlying file
                // stream.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /*
     * zips sub folder recursively
     */
    public static void zipSubFolder(ZipOutputStream out, File folder,
                              int basePathLength) throws IOException {
        File[] fileList = folder.listFiles();
        BufferedInputStream origin = null;
        // An empty folder gets an entry of its own, such as "/test/emptydirectory/", so it
        // survives unzipping.
        if (fileList.length == 0) {
            String unmodifiedFilePath = folder.getPath();
            String relativePath = unmodifiedFilePath.substring(basePathLength);
            ZipEntry entry = new ZipEntry(relativePath+"/");
            out.putNextEntry(entry);
        } else {
            for (File file : fileList) {
                // Files get an entry under their relative path; folders recurse with the same base
                // length, so nested names keep every folder segment.
                if (!file.isDirectory()) { // zip files (not folders)
                    String unmodifiedFilePath = file.getPath();
                    byte data[] = new byte[BUFFER];
                    String relativePath = unmodifiedFilePath
                            .substring(basePathLength);
                    Log.i("ZIP SUBFOLDER", "Relative Path : " + relativePath);
                    FileInputStream fi = new FileInputStream(unmodifiedFilePath);
                    origin = new BufferedInputStream(fi, BUFFER);
                    try {
                        ZipEntry entry = new ZipEntry(relativePath);
                        out.putNextEntry(entry);
                        int count;
                        while ((count = origin.read(data, 0, BUFFER)) != -1) {
                            out.write(data, 0, count);
                        }
                    } finally {
                        origin.close();
                    }
                } else {
                    // Recursion shares the same open ZipOutputStream, so all entries land in one
                    // archive.
                    zipSubFolder(out, file, basePathLength);
                }
            }
        }
    }

}
