package com.zentetor.thermalsdk.utils;

import com.zentetor.thermalsdk.log.ThermalLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

/**
 * Static helpers for deriving file names and writing files; the class holds no state.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Forms the name of the file that will be used to make a copy of it, if file with same name is already present in
     * folder, where the current one resides.
     *
     * @param filePath  path to original file.
     * @param extension new extension to use in the hypothetic copy.
     *
     * @return path of a fictional file that can be used for making the copy of destination file.
     */
    public static String prepareFileNameCopy(@NotNull String filePath, @NotNull String extension) {
        // Numbering starts at 1 and rises until no entry in the parent directory has the name. For
        // example, "/d/photo.jpg" with "png" gives "/d/photo_1.png", or "/d/photo_2.png" if that
        // one exists.
        File baseFile = new File(filePath);
        File parentDir = baseFile.getParentFile();
        String name = plainName(absolutePathToName(filePath));
        String newFileName;
        int copyNumber = 1;
        // The loop ends at the first candidate that is not listed. If the directory cannot be
        // listed, containsFile answers false and the "_1" name is used.
        do {
            newFileName = name + "_" + copyNumber + "." + extension;
            copyNumber++;
        } while (containsFile(parentDir, newFileName));
        return parentDir.getAbsolutePath() + File.separator + newFileName;
    }

    /**
     * save text to file
     */
    public static boolean saveToFile(String filePath, String text) {
        // FileOutputStream creates a missing file and truncates an existing one, so the text
        // replaces any old content. The writer uses the platform default charset. Any IOException
        // is logged and reported as false.
        try {
            File logFile = new File(filePath);
            logFile.createNewFile();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(logFile));
            try {
                outputStreamWriter.write(text);
                outputStreamWriter.flush();
            } finally {
                outputStreamWriter.close();
            }
            return true;
        } catch (IOException e) {
            ThermalLog.e(TAG, "IOException: saveToFile() failed: " + e.toString());
            return false;
        }
    }

    /**
     * Byte variant of saveToFile: the same truncate-and-write behavior without charset conversion,
     * and false on IOException.
     */
    public static boolean saveToFile(String filePath, byte[] bytes) {
        try {
            File logFile = new File(filePath);
            logFile.createNewFile();
            FileOutputStream outputStreamWriter = new FileOutputStream(logFile);
            try {
                outputStreamWriter.write(bytes);
                outputStreamWriter.flush();
            } finally {
                outputStreamWriter.close();
            }
            return true;
        } catch (IOException e) {
            ThermalLog.e(TAG, "IOException: saveToFile() failed: " + e.toString());
            return false;
        }
    }

    /**
     * Forms the name of the file that will be used to make a copy of it, if file with same name is already present in
     * folder, where the current one resides.
     *
     * @param filePath path to original file.
     *
     * @return path of a fictional file that can be used for making the copy of destination file.
     */
    public static String prepareFileNameCopy(@NotNull String filePath) {
        // The original extension is kept, so "/d/a.jpg" gives "/d/a_1.jpg".
        return prepareFileNameCopy(filePath, FileUtils.plainExt(filePath));
    }

    /**
     * <p>Extracts filename from an absolute path in platform-specific file system</p>
     * @param absolutePath absolute path identifying some file
     * @return name of the file "reachable" at the given location
     */
    @NotNull
    public static String absolutePathToName(@NotNull String absolutePath) {
        // Only the last path component is returned; "/a/b/c.txt" gives "c.txt".
        return new File(absolutePath).getName();
    }

    /**
     * Adds a suffix to a file name or a full file path.
     * @param name File name or path to add suffix to.
     * @param suffix Text to append to file name.
     * @return File name with a suffix added.
     */
    @NotNull
    public static String addNameSuffix(@NotNull String name, @NotNull String suffix) {
        // The suffix goes before the last dot, so "dir/b.jpg" with "_x" gives "dir/b_x.jpg".
        return plainName(name) + suffix + "." + plainExt(name);
    }

    private static boolean containsFile(File parentDir, String name) {
        // listFiles returns null when parentDir is not a directory or cannot be read; that counts
        // as not containing the name.
        File[] filesList = parentDir.listFiles();
        if (filesList == null) {
            return false;
        }
        for (File tab : filesList) {
            if (tab.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns identifier unchanged when no names are given. Each name is compared with its
     * extension cut off by length. This relies on every entry ending with extension, which the
     * caller's filter ensures.
     */
    private static String findUniqueName(String[] nameList, String identifier, String extension) {
        if (nameList == null || nameList.length == 0) {
            return identifier;
        }
        String newFileName = identifier;
        int increment = 0;
        int i = 0;
        while (i < nameList.length) {
            if (nameList[i].substring(0, nameList[i].length() - extension.length()).equals(newFileName)) {
                ++increment;

                // we're obtaining the new string by using old suffix, in case we have newly calculated number with extra digits,
                // this makes the removal and replacement of the suffix or a backdash with number
                if (increment == 1) {
                    // The first clash appends "-1", so "IR" becomes "IR-1".
                    newFileName = newFileName + "-" + increment;
                } else {
                    // Later clashes replace the old number. "IR-9" becomes "IR-10" by cutting one
                    // digit, and "IR-10" becomes "IR-11" by cutting two.
                    int numLength = (increment > 10) ? 2 : 1;
                    newFileName = newFileName.substring(0, newFileName.length() - numLength) + increment;
                }

                // all entries are checked again against the new name
                i = 0;
                continue;
            }
            i++;
        }

        return newFileName;
    }

    private static String getDateString() {
        // The format is year_MM_dd_HH-mm-ss with zero-padded fields. Calendar.MONTH is zero-based,
        // hence the +1.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        String month = timePadding(now.get(Calendar.MONTH) + 1);
        String day = timePadding(now.get(Calendar.DAY_OF_MONTH));
        String hour = timePadding(now.get(Calendar.HOUR_OF_DAY));
        String minutes = timePadding(now.get(Calendar.MINUTE));
        String seconds = timePadding(now.get(Calendar.SECOND));
        return year + "_" + month + "_" + day + "_" + hour + "-" + minutes + "-" + seconds;
    }

    private static String plainExt(String tempPath) {
        int dotPos = tempPath.lastIndexOf(".");
        // The dotPos > 0 test treats a leading dot as part of the name, so ".cfg" has no
        // extension.
        return dotPos > 0 ? tempPath.substring(dotPos + 1) : "";
    }

    private static String plainName(String tempPath) {
        int dotPos = tempPath.lastIndexOf(".");
        // Strips only the last extension, so "a.tar.gz" gives "a.tar".
        return dotPos > 0 ? tempPath.substring(0, dotPos) : tempPath;
    }

    /**
     * Forms the unique name of the file in the location by taking prefix and adding suffix that is based on current
     * timestamp, and also, in case even with timestamp included there is a name conflict, then the incrementing index
     * will be added.
     *
     * @param filePath  the full path of the parent directory where the file is supposed to be saved.
     * @param prefix    the unified prefix for every file
     * @param extension file extension.
     *
     * @return full absolute path to a file with unique name, generated from {@code prefix} and {@code extension} at
     * {@code filePath}.
     */
    public static String prepareUniqueFileName(@NotNull String filePath, @NotNull String prefix, @NotNull String extension) {
        // Arguments are checked here as well as annotated, so a null fails at once with a message.
        if (filePath == null) {
            throw new IllegalArgumentException(("Parent directory path cannot be null!"));
        }
        File targetLocation = new File(filePath);
        // A missing path is allowed and is created below; only an existing path that is not a
        // directory is rejected.
        if (targetLocation.exists() == true && targetLocation.isDirectory() == false) {
            throw new IllegalArgumentException("Given path does not point to a directory: " + filePath);
        }
        if (prefix == null) {
            throw new IllegalArgumentException("File prefix cannot be null! It may be empty instead.");
        }
        if (extension == null || extension.isEmpty()) {
            throw new IllegalArgumentException("File extension cannot be null or empty.");
        } else if (extension.startsWith(".") == false) {
            // The extension is normalized to start with a dot, so "jpg" and ".jpg" give the same
            // result.
            extension = "." + extension;
        }

        if (!targetLocation.exists()) {
            targetLocation.mkdirs();
        }
        final String fileExtension = extension;
        // Only files with the same extension can collide, so others are filtered out. The filter
        // also lets findUniqueName strip the extension by length.
        FilenameFilter filter = (dir, name) -> name.endsWith(fileExtension);
        StringBuilder identifier = new StringBuilder(prefix);
        // The timestamp has one-second resolution. If a file with the same timestamp name already
        // exists, findUniqueName adds "-1", "-2" and so on.
        identifier.append(getDateString());
        String newFileName = findUniqueName(targetLocation.list(filter), identifier.toString(), extension);
        // For example, prefix "IR_" and extension "jpg" give filePath/IR_<timestamp>.jpg, or
        // IR_<timestamp>-1.jpg on a clash.
        return filePath + File.separator + newFileName + extension;
    }

    /**
     * <p>Extracts file ("base" path) name from the url-like string.</p>
     * <p>For example:</p>
     * <li>"/" returns "";
     * <li>"/tmp/" returns "tmp";
     * <li>"some_file" - "some_file";
     * <li>"\some\path\to_nowhere" returns "to_nowhere";
     * <li>"http://host.example/url/to/nowhere" returns "nowhere";
     * @param url remote path (url without the network prefix).
     * @return base name of the file or directory.
     */
    @NotNull
    public static String remotePathToName(@NotNull String url) {
        // Only one trailing separator is removed; "/a//" gives "".
        if (url.endsWith("/") || url.endsWith(("\\"))) {
            url = url.substring(0, url.length() - 1);
        }
        // Math.max picks the later of either separator style. With neither present, -1 + 1 gives 0
        // and the whole string is kept.
        return url.substring(Math.max(url.lastIndexOf("/"), url.lastIndexOf("\\")) + 1);
    }

    private static String timePadding(int timeComponent) {
        if (timeComponent > 9) {
            return String.valueOf(timeComponent);
        } else {
            return "0" + timeComponent;
        }
    }

    /**
     * <p>Extracts file name from an http-like url string.</p>
     * <p>For example:</p>
     * <li>"/" returns "";
     * <li>"/tmp/" returns "tmp";
     * <li>"some_file" - "some_file";
     * <li>"\some\path\to_nowhere" returns "\some\path\to_nowhere";
     * <li>"http://host.example/url/to/nowhere" returns "nowhere";
     * @param url to dissect.
     * @return file name, as implied by the url.
     */
    @NotNull
    public static String urlToName(@NotNull String url) {
        // Unlike remotePathToName, this method does not treat backslashes as separators.
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        // Without any slash, lastIndexOf gives -1 and the whole string is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }

}
