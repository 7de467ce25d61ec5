package com.zentetor.welrera.dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * The base of the app's older dialogs.
 */
public abstract class RotationDialogFragment extends DialogFragment {
}
