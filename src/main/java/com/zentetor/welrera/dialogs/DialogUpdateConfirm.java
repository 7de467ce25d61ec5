package com.zentetor.welrera.dialogs;

import com.zentetor.welrera.R;

/**
 * Dialog confirming the update
 */
public class DialogUpdateConfirm extends YesNoDialogTemplate {

    public DialogUpdateConfirm() {
        // Clicks on this dialog report UPDATE_CONFIRM to the yes/no callback.
        mType = DialogType.UPDATE_CONFIRM;
    }

    /**
     * Method to inflate dialog content
     */
    @Override
    protected void inflateDialogContent() {
        mRootElement = getActivity().getLayoutInflater().inflate(R.layout.dialog_update_confirm, null);
    }
}
