/*
 * A settings screen that shows the installed version and a row that starts an update check. During
 * the check, a spinner is shown and the row is disabled until the check reports back. Update
 * discovery and the dialogs come from UpdateCheckFragment. When the user confirms, performUpdate
 * returns the chosen details to the calling activity as its result and closes it.
 */
package com.zentetor.welrera.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetor.welrera.R;
import com.zentetor.welrera.sdk.log.Logme;
import com.zentetor.welrera.update.UpdateDetails;
import com.zentetor.welrera.update.UpdateTask;
import com.zentetor.welrera.utils.AppVersion;
import com.google.common.util.concurrent.FutureCallback;

public class UpdateFragment extends UpdateCheckFragment {
    private static final String TAG = "UpdateFragment";

    private UpdateTask updateTask;
    private UpdateDetails pendingDetails;

    private ImageView checkSpinner;
    private TextView checkLabel;
    private TextView versionLabel;
    private TextView latestVersionLabel;
    private LinearLayout checkLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logme.d(TAG, "onCreateView()");
        View v = inflater.inflate(R.layout.fragment_update, container, false);

        versionLabel = (TextView) v.findViewById(R.id.update_version_label);
        versionLabel.setText(getString(R.string.update_version_label, AppVersion.getVersion(getContext())));

        latestVersionLabel = (TextView) v.findViewById(R.id.update_version_latest_label);

        checkLabel = (TextView) v.findViewById(R.id.update_check_for_updates_label);

        checkSpinner = (ImageView) v.findViewById(R.id.update_check_for_updates_spinner);

        checkLine = (LinearLayout) v.findViewById(R.id.update_check_for_updates_line);
        // showCheckingState makes the row unclickable and resetCheckState makes it clickable
        // again, so this screen runs only one check at a time.
        checkLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckingState();

                checkForUpdates(new FutureCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // latestVersionLabel appears only for an explicit false. A true result
                        // leaves it hidden because the update dialog follows. Success and failure
                        // both restore the row.
                        if (result != null && !result) {
                            latestVersionLabel.setVisibility(View.VISIBLE);
                        }
                        resetCheckState();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        resetCheckState();
                    }
                });
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logme.d(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void performUpdate(UpdateDetails updateDetails) {
        // The details travel in the result intent under settings_menu_response_data_tag with
        // result code 444. getActivity must be non-null here.
        Intent intent = new Intent();
        intent.putExtra("settings_menu_response_data_tag", updateDetails);
        Activity activity = getActivity();
        activity.setResult(444, intent);
        activity.finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logme.d(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.update_screen_title));
    }

    @Override
    public void onDestroy() {
        Logme.d(TAG, "onDestroy()");
        // A running updateTask is cancelled with interruption before the fragment is destroyed.
        if (updateTask != null) {
            updateTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Uses a different key from the parent's update_details, so both values are saved side by
        // side.
        outState.putParcelable("update_details_bundle_key", pendingDetails);

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("update_details_bundle_key")) {
            pendingDetails = savedInstanceState.getParcelable("update_details_bundle_key");
        }
    }

    /**
     * Clears the spinner animation before hiding the spinner and puts back the idle label.
     */
    private void resetCheckState() {
        checkSpinner.clearAnimation();
        checkSpinner.setVisibility(View.INVISIBLE);
        checkLabel.setText(R.string.update_check_for_updates_label);
        checkLine.setClickable(true);
    }

    private void showCheckingState() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_around_center_point);
        checkSpinner.startAnimation(animation);
        checkSpinner.setVisibility(View.VISIBLE);
        checkLabel.setText(R.string.update_check_dialog_label);
        checkLine.setClickable(false);
    }
}
