/*
 * Shows a progress dialog with an optional message that outside touches cannot dismiss, and
 * cancels the UpdateTask attached through setUpdateTask when the dialog is cancelled.
 */
package com.zentetor.welrera.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zentetor.welrera.update.UpdateTask;

public class DialogLoading extends RotationDialogFragment {
    private UpdateTask updateTask;
    private String message;

    public static DialogLoading newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("arg_message", message);

        DialogLoading dialog = new DialogLoading();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must exist, so the dialog has to be made through newInstance; the message
        // itself may be null, and then none is set.
        message = getArguments().getString("arg_message");
        // Retained so the updateTask reference survives configuration changes.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // Outside touches are ignored, but back still cancels the dialog, which reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);

        if (message != null) {
            dialog.setMessage(message);
        }

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(updateTask != null) {
            // true asks for the running task to be interrupted; this happens before the fragment's
            // own cancel handling.
            updateTask.cancel(true);
        }
        super.onCancel(dialog);
    }

    /**
     * The type parameters let any parameterization be passed in; it is stored as the raw type.
     */
    public <A, B, C> void setUpdateTask(UpdateTask<A, B, C> updateTask) {
        this.updateTask = updateTask;
    }
}
