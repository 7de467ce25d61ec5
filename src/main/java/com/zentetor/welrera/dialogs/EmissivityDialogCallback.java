/*
 * Receives the list index chosen when the emissivity dialog is confirmed.
 */
package com.zentetor.welrera.dialogs;

/**
 * Dialog callback
 */
public interface EmissivityDialogCallback {

    void onDialogPositiveButtonClicked(int selectedIndex);
}
