/*
 * Confirms and deletes a set of file paths passed in through the fragment arguments. The path
 * array comes from the arguments or the saved state and is shown as a count in the prompt. On
 * confirmation, each existing file is deleted and the optional completion listener is notified
 * once. A MediaScanner service is then started, and a Firebase Analytics event carrying the number
 * of paths is logged.
 */
package com.zentetor.welrera.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zentetor.welrera.R;
import com.zentetor.welrera.media.MediaScanner;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

public class DialogDelete extends YesNoDialogTemplate {
    /**
     * Paths handed straight to File; set in onCreate and read by every later step, so the dialog
     * must be created through newInstance or restored.
     */
    private String[] files;
    private DeleteCompletedListener completionListener;

    public DialogDelete() {
        mType = DialogType.DELETE;
    }

    public static DialogDelete newInstance(String[] files) {
        Bundle args = new Bundle();
        args.putStringArray("files", files);

        DialogDelete instance = new DialogDelete();
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            files = getArguments().getStringArray("files");
        }

        // A saved array replaces the one from the arguments, so after re-creation the saved paths
        // win.
        if (savedInstanceState != null) {
            files = savedInstanceState.getStringArray("files");
        }

        // Retained across configuration changes, so the listener set through setCompletionListener
        // stays attached after rotation.
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putStringArray("files", files);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void inflateDialogContent() {
        mRootElement = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete, null);

        TextView title = (TextView) mRootElement.findViewById(R.id.dialog_delete_info_label);
        // One path uses the plain message; more use the formatted one, e.g. three paths show the
        // message with "3".
        int totalItems = files.length;

        if (totalItems > 1) {
            title.setText(getString(R.string.dialog_message_delete_format, String.valueOf(totalItems)));
        } else {
            title.setText(R.string.dialog_message_delete);
        }
    }

    @Override
    public void onPositiveButtonClick(DialogType action) {
        super.onPositiveButtonClick(action);
        // Deletion runs after the base class has handled the click; the logged count is every
        // requested path, including ones that no longer existed.
        deleteFiles();
        // Event Analytics Template
        Bundle params;
        params = new Bundle();
        // Int
        params.putInt("CountImage", files.length);
        FirebaseAnalytics firebaseAnalytics;
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent("DeleteConfirm", params);
    }

    protected void deleteFiles() {
        // Paths that no longer exist are skipped, and the result of delete is not inspected.
        for (String path : files) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        if (completionListener != null) {
            completionListener.onDeleteCompleted();
            // Cleared after the call so a second deleteFiles does not notify the same listener
            // again.
            completionListener = null;
        }

        // Started only after every deletion attempt has finished.
        getActivity().startService(new Intent(getActivity(), MediaScanner.class));
    }

    public void setCompletionListener(DeleteCompletedListener completionListener) {
        this.completionListener = completionListener;
    }

    public interface DeleteCompletedListener {
        void onDeleteCompleted();
    }
}
