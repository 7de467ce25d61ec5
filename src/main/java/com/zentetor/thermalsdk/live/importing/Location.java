package com.zentetor.thermalsdk.live.importing;

public enum Location {
    /**
     * Declared first, so its ordinal is 0.
     */
    UNKNOWN,
    /** The active buffer. Make a picture and it will show up in a directory in here */
    ACTIVE,
    /** A directory where active buffer picture end up and from which you can commit them to. */
    IMAGE_BASE,
}
