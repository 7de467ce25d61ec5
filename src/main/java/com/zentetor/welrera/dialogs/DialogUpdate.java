/*
 * Builds the yes/no dialog that announces an available update, showing the update's version,
 * optional details and estimated time in one text label. newInstance packs these three values into
 * the fragment arguments, and onCreate copies them into fields. The base template's dialog
 * creation then calls inflateDialogContent, which formats the label from those fields.
 */
package com.zentetor.welrera.dialogs;

import android.os.Bundle;
import android.widget.TextView;

import com.zentetor.welrera.R;

/**
 * Dialog for displaying an available update
 */
public class DialogUpdate extends YesNoDialogTemplate {

    /**
     * Argument keys shared by newInstance and onCreate; renaming one side alone makes onCreate
     * read null or 0.
     */
    private final static String BUNDLE_KEY_UPDATE_VERSION = "bundle_key_update_version";
    private final static String BUNDLE_KEY_UPDATE_VERSION_DETAILS = "bundle_key_update_version_details";
    private final static String BUNDLE_KEY_ESTIMATED_TIME = "bundle_key_estimated_time";

    private String mUpdateVersion;
    private String mUpdateVersionDetails;
    private int mEstimatedUpdateTime;

    public DialogUpdate() {
        mType = DialogType.UPDATE_QUESTION;
    }

    /**
     * Create new fragment
     *
     * @param updateVersion        version of the update
     * @param updateVersionDetails details of the update
     * @param estimatedUpdateTime  estimated update time
     * @return instance
     */
    public static DialogUpdate newInstance(String updateVersion, String updateVersionDetails, int estimatedUpdateTime) {
        final DialogUpdate fragment = new DialogUpdate();
        final Bundle args = new Bundle(3);
        args.putString(BUNDLE_KEY_UPDATE_VERSION, updateVersion);
        args.putString(BUNDLE_KEY_UPDATE_VERSION_DETAILS, updateVersionDetails);
        args.putInt(BUNDLE_KEY_ESTIMATED_TIME, estimatedUpdateTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        mUpdateVersion = getArguments().getString(BUNDLE_KEY_UPDATE_VERSION);
        mUpdateVersionDetails = getArguments().getString(BUNDLE_KEY_UPDATE_VERSION_DETAILS);
        mEstimatedUpdateTime = getArguments().getInt(BUNDLE_KEY_ESTIMATED_TIME);
    }

    /**
     * Method to inflate dialog content
     */
    @Override
    protected void inflateDialogContent() {
        mRootElement = getActivity().getLayoutInflater().inflate(R.layout.dialog_update, null);
        TextView tv = ((TextView) mRootElement.findViewById(R.id.dialog_update_info_label));

        if (mUpdateVersionDetails != null) {
            // Turns each literal backslash-r-backslash-n sequence in the text into a real line
            // break, so details sent as A\r\nB with literal backslashes show A and B on separate
            // lines.
            final String details = mUpdateVersionDetails.replace("\\r\\n", "\n");
            tv.setText(getString(R.string.dialog_update_info_detailed, mUpdateVersion, details, mEstimatedUpdateTime));
        } else {
            // Without details, the shorter format gets only the version and the time.
            tv.setText(getString(R.string.dialog_update_info, mUpdateVersion, mEstimatedUpdateTime));
        }
    }
}
