package com.zentetor.thermalsdk.live.importing;

import org.jetbrains.annotations.Nullable;

/**
 * Determines if the image search should consider subfolders
 */
@Deprecated
public enum ListFlag {
    /**
     * Adding this flag will include subfolders recursively
     */
    RECURSIVE,
    /**
     * Adding this flag will include hidden files and folders
     */
    SHOW_HIDDEN;

    /**
     * Check if flag for recursivly search is set
     * @param flags -- flags to check
     * @return True of recursive flag is found
     */
    public static boolean isRecursive(@Nullable ListFlag... flags) {
        // An explicit null array counts as no flags and gives false instead of throwing.
        if (flags != null) {
            for (ListFlag flag : flags) {
                // One occurrence is enough. Duplicates, other flags and null elements do not
                // change the result.
                if (flag == RECURSIVE) {
                    return true;
                }
            }
        }
        // Reached for an empty array or when no element matches.
        return false;
    }

    /**
     * Check if flag for showing hidden files and folders is set
     * @param flags -- flags to check
     * @return True of hidden flag is found
     */
    public static boolean isShowHidden(@Nullable ListFlag... flags) {
        // Same null, empty and duplicate handling as isRecursive.
        if (flags != null) {
            for (ListFlag flag : flags) {
                if (flag == SHOW_HIDDEN) {
                    return true;
                }
            }
        }
        return false;
    }
}
