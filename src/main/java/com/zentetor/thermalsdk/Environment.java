/*
 * Resolves and caches one temporary directory path for the process. The first getTempDirectory
 * call creates the directory. setTempDirectory only works before that call, because any value
 * already set makes it throw.
 */
package com.zentetor.thermalsdk;

import java.io.File;

final class Environment
{
    private static String mTemporaryDirectory = null;

    public Environment()
    {
    }

    public static String getTempDirectory()
    {
        if (mTemporaryDirectory != null)
            return mTemporaryDirectory;

        String tmpFolder = "";

        // A temp-jar-dir system property takes priority; when it is empty, the JVM temp directory
        // is used.
        String tempJarDir = System.getProperty("temp-jar-dir", "");
        if (tempJarDir != null)
        {
            tmpFolder = tempJarDir;
        }
        // The millisecond timestamp gives each run its own folder, named FLIR-JAR-LIB-FOLDER
        // followed by the current time.
        String dirName = "FLIR-JAR-LIB-FOLDER" + System.currentTimeMillis();
        if (tmpFolder.isEmpty())
        {
            tmpFolder = System.getProperty("java.io.tmpdir");
        }

        File outputDir = new File(tmpFolder, dirName);
        if (!(outputDir.isDirectory() || outputDir.mkdir()))
        {
            throw new RuntimeException("getTempDirectory, can't create a temporary directory for dir:" + outputDir.getAbsolutePath());
        }
        outputDir.deleteOnExit();

        mTemporaryDirectory = outputDir.getAbsolutePath();
        return mTemporaryDirectory;
    }

    public static void setTempDirectory(String tmpFolder)
    {
        if (mTemporaryDirectory != null)
        {
            throw new IllegalStateException("setTempDirectory, the temp dir is already set");
        }
        mTemporaryDirectory = tmpFolder;

    }
}
