package com.zentetor.thermalsdk.live;

import java.io.File;

/**
 * Holds one process-wide static path that can be set only once and never cleared.
 */
abstract class AuthenticationFileStorage {
    private static File fullPath;

    public AuthenticationFileStorage() {
    }

    /**
     * Returns the full path to the DiscoverCamera object access certificate.
     */
    public static String getFullPath() {
        // Returns null until init has been called.
        return fullPath != null ? fullPath.getAbsolutePath() : null;
    }

    /**
     * Returns a File object linked to which is linked with access certificate of DiscoveredCamera class.
     * When during the session approved DiscoveredCamera identity (authentication) and certificate is placed in the permanent storage.
     * If access certificate was not provided, approval will not be permanent.
     */
    public static File getStorage() {
        return fullPath;
    }

    /**
     * Sets permanent storage path for the certificate.
     * File has to be a directory.
     * Certificate file name is a serial number of DiscoveredCamera in hex format.
     * @param fullPath File to certificate file.
     */
    public static void init(File fullPath) {
        // A second init throws, even with the same path.
        if (AuthenticationFileStorage.fullPath != null)
            throw new IllegalStateException("Authentication file storage path is already set");

        // The path is stored before mkdir runs, so it stays set whatever mkdir returns. mkdir
        // creates only the last path element.
        AuthenticationFileStorage.fullPath = fullPath;
        if (!AuthenticationFileStorage.fullPath.mkdir() && !AuthenticationFileStorage.fullPath.isDirectory())
            throw new IllegalStateException("Authentication file storage path couldn't be created, path:" + AuthenticationFileStorage.fullPath.getAbsolutePath());
    }
}
