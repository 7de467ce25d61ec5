package com.zentetor.welrera.dialogs;

/**
 * Dialog callback
 */
public interface YesNoDialogCallback {

    /**
     * Method called when positive button has been clicked
     *
     * @param type of dialog which call this method
     */
    void onDialogPositiveButtonClicked(DialogType type);

    /**
     * Method called when negative button has been clicked
     *
     * @param type of dialog which call this method
     */
    void onDialogNegativeButtonClicked(DialogType type);
}
