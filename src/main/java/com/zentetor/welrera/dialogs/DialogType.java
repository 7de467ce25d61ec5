package com.zentetor.welrera.dialogs;

/**
 * Types of dialogs.
 */
public enum DialogType {
    /**
     * 0 Update question
     */
    UPDATE_QUESTION,
    /**
     * 1 Update confirmation
     */
    UPDATE_CONFIRM,
    /**
     * 2 Manage Emissivity
     */
    EMISSIVITY,
    /**
     * 3 Delete dialog
     */
    DELETE,
    /**
     * 4 Rotation
     */
    ROTATION
}
