/*
 * Base for dialogs built from an inflated layout that carries its own yes and no buttons instead
 * of the builder's buttons. onCreateDialog asks the subclass to inflate mRootElement, wires both
 * buttons to one listener, and stores the created dialog in mInstance. A click reports the
 * dialog's mType through the overridable onPositiveButtonClick or onNegativeButtonClick, which
 * pass it to the callback if one is set, and then dismisses the dialog.
 */
package com.zentetor.welrera.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentetor.welrera.R;

/**
 * Template for dialogs with yes and no buttons.
 */
public abstract class YesNoDialogTemplate extends RotationDialogFragment {
    /**
     * May stay null; the click handlers then only dismiss the dialog.
     */
    private YesNoDialogCallback mCallback;

    /**
     * Instance of dialog.
     */
    protected Dialog mInstance;
    /**
     * Main dialog container.
     */
    protected View mRootElement;

    /**
     * Type of dialog.
     */
    protected DialogType mType;

    /**
     * On positive button of dialog clicked.
     */
    public void onPositiveButtonClick(DialogType type) {
        if (mCallback != null) {
            mCallback.onDialogPositiveButtonClicked(type);
        }
    }

    /**
     * On negative button of dialog clicked.
     */
    public void onNegativeButtonClick(DialogType type) {
        if (mCallback != null) {
            mCallback.onDialogNegativeButtonClicked(type);
        }
    }

    /**
     * Handles clicks on the positive and negative buttons.
     */
    private View.OnClickListener mButtonsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_btn_no: {
                    onNegativeButtonClick(mType);
                    // Dismissal follows the callback, so the callback runs while the dialog is
                    // still open.
                    mInstance.dismiss();
                    break;
                }
                case R.id.dialog_btn_yes: {
                    onPositiveButtonClick(mType);
                    mInstance.dismiss();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * Method to inflate a layout for dialog
     */
    protected abstract void inflateDialogContent();


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Subclasses must assign mRootElement here, since setView and the button lookups below
        // read it.
        inflateDialogContent();
        builder.setView(mRootElement);

        // The inflated layout must contain both button ids, or setting the listeners fails.
        TextView negativeBtn = (TextView) mRootElement.findViewById(R.id.dialog_btn_no);
        TextView positiveBtn = (TextView) mRootElement.findViewById(R.id.dialog_btn_yes);
        negativeBtn.setOnClickListener(mButtonsListener);
        positiveBtn.setOnClickListener(mButtonsListener);

        // Kept in a field so the button listener and subclasses can dismiss it.
        mInstance = builder.create();
        mInstance
                .getWindow()
                .getAttributes()
                .windowAnimations = R.style.DialogAnimation;

        return mInstance;
    }

    /**
     * Set callback
     */
    public void setYesNoCallback(YesNoDialogCallback callback) {
        this.mCallback = callback;
    }
}
