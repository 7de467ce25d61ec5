package com.zentetor.welrera.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentetor.welrera.R;

/**
 * DialogDefaultInfo.
 * Can used to show info and error dialogs.
 */
public class DialogDefaultInfo extends DialogFragment {

    private final static String ARG_TITLE = "arg_title";
    private final static String ARG_MESSAGE = "arg_message";
    private final static String ARG_ERROR = "arg_error";

    /**
     * Dialog title.
     */
    private String mTitle;
    /**
     * Dialog message.
     */
    private String mMessage;
    /**
     * Is dialog used as error.
     */
    private boolean mIsErrorDialog;

    /**
     * New instance
     *
     * @param message dialog message
     * @param error   error dialog
     * @return instance
     */
    public static DialogDefaultInfo newInstance(String message, boolean error) {
        // The title key is left unset here, so onCreate reads a null title and the dialog shows
        // none unless it is an error dialog.
        Bundle args = new Bundle(2);
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_ERROR, error);

        final DialogDefaultInfo fragment = new DialogDefaultInfo();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * New instance
     *
     * @param title   dialog title
     * @param message dialog message
     * @param error   error dialog
     * @return instance
     */
    public static DialogDefaultInfo newInstance(String title, String message, boolean error) {
        Bundle args = new Bundle(3);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_ERROR, error);

        final DialogDefaultInfo fragment = new DialogDefaultInfo();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments. Both use the same keys, so after
        // recreation the saved values are used.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(ARG_TITLE);
            mMessage = savedInstanceState.getString(ARG_MESSAGE);
            mIsErrorDialog = savedInstanceState.getBoolean(ARG_ERROR);
        } else if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mMessage = getArguments().getString(ARG_MESSAGE);
            mIsErrorDialog = getArguments().getBoolean(ARG_ERROR);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These are the same keys onCreate reads back on recreation.
        outState.putString(ARG_TITLE, mTitle);
        outState.putString(ARG_MESSAGE, mMessage);
        outState.putBoolean(ARG_ERROR, mIsErrorDialog);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null listener means OK only closes the dialog.
        builder.setCancelable(true)
                .setPositiveButton(R.string.ok, null);
        if (mTitle != null) {
            builder.setTitle(mTitle);
        }

        if (mMessage != null) {
            builder.setMessage(mMessage);
        }

        // This runs after the title step, so an error dialog always shows the error title and
        // replaces any title passed in.
        if (mIsErrorDialog) {
            builder.setIcon(R.drawable.ic_dialog_alert_holo_dark);
            builder.setTitle(getString(R.string.dialog_error_title));
        }

        return builder.create();
    }

    /**
     * Need to override show method for showing dialog.
     *
     * @param manager A FragmentManager for interacting with fragments associated
     *                with this activity.
     * @param tag     A string identifier for the fragment.
     */
    @Override
    public void show(final FragmentManager manager, String tag) {
        //allow adding same dialog classes,
        //do not call super.show(manager, tag)
        try {
            // The fragment is added directly instead of through super.show, so dialogs of the same
            // class can be added more than once. commitAllowingStateLoss also commits after state
            // was saved, but the dialog can then be lost on restore.
            final FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
