/*
 * Options passed with file imports for when a destination file already exists.
 */
package com.zentetor.thermalsdk.live.importing;

public enum CollisionOption
{
    OVERWRITE, SKIP,
}
