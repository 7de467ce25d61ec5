/*
 * Runs a non-cancelable dialog during an update, showing the version, the estimated time, a step
 * line and a progress bar. From two seconds after creation, a Timer advances the bar one point per
 * interval until 98. The host drives it with ensureMinimumProgress, completeProgress, showStep or
 * setStepInfo, and finally showFinalStatus. That swaps the progress views for a result text and an
 * OK button, which dismisses the dialog and calls the setOkListener listener. The timer task and
 * stopProgressTimer lock on the fragment, so no tick runs after the timer field is cleared.
 */
package com.zentetor.welrera.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentetor.welrera.R;
import com.zentetor.welrera.sdk.device.UpdateStep;
import com.zentetor.welrera.sdk.log.Logme;
import com.zentetor.welrera.update.UpdateErrorCode;

import java.util.Timer;
import java.util.TimerTask;

public class DialogUpdateInProgress extends RotationDialogFragment {
    private static final String TAG = "DialogUpdateInProgress";

    /**
     * Shared by the timer thread and the host's calls; runs 0 to 100 and is put back on the bar
     * whenever onCreateDialog rebuilds it.
     */
    private int progress;

    private View contentView;
    private int estimatedTime;
    private Timer progressTimer;
    private String version;
    private TextView stepInfoView;
    private ProgressBar progressBar;
    private View.OnClickListener okListener;

    public static DialogUpdateInProgress newInstance(String version, int estimatedTime) {
        DialogUpdateInProgress dialog = new DialogUpdateInProgress();

        Bundle arguments = new Bundle(2);
        arguments.putString("bundle_key_update_version", version);
        arguments.putInt("bundle_key_estimated_time", estimatedTime);
        dialog.setArguments(arguments);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        version = getArguments().getString("bundle_key_update_version");
        estimatedTime = getArguments().getInt("bundle_key_estimated_time");

        // Spreads 100 steps over twice the estimate in minutes, at least one: estimatedTime 5
        // gives 2*5*60*1000/100 = 6000 ms, so 98 steps take about 9.8 minutes; 0 or less acts as
        // 1, giving 1200 ms.
        long timerUpdateInterval = 2 * Math.max(1, estimatedTime) * 60 * 1000 / 100;
        Logme.d(TAG, "progress timer update set to " + timerUpdateInterval + "ms");
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Same lock as stopProgressTimer, so a tick pending when the timer stops sees null
                // and does nothing.
                synchronized (DialogUpdateInProgress.this) {
                    if (progressTimer == null) {
                        return;
                    }
                    progress++;
                    progressBar.setProgress(progress);

                    // Stops short of 100 so only completeProgress shows a full bar.
                    if (progress >= 98) {
                        stopProgressTimer();
                    }
                }
            }
        }, 2000 /* 2 seconds */, timerUpdateInterval);

        // Becomes cancelable only once showFinalStatus runs.
        setCancelable(false);
    }

    @Override
    public void onDestroy() {
        // Stopped here so the timer thread stops updating a discarded bar.
        stopProgressTimer();
        super.onDestroy();
    }

    private synchronized void stopProgressTimer() {
        if (progressTimer != null) {
            Logme.d(TAG, "progress timer stopped");
            progressTimer.cancel();
            // cancel ends the timer thread and purge drops the cancelled task.
            progressTimer.purge();
            progressTimer = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Kept because showFinalStatus later looks up labels and the OK button in it.
        contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_update_in_progress, null);

        TextView versionLabel = (TextView) contentView.findViewById(R.id.update_dialog_in_progress_label_1);
        versionLabel.setText(getString(R.string.update_dialog_in_progress_label_1, version));

        TextView estimatedTimeLabel = (TextView) contentView.findViewById(R.id.update_dialog_in_progress_label_2);
        estimatedTimeLabel.setText(getString(R.string.update_dialog_in_progress_label_2, estimatedTime));

        stepInfoView = (TextView) contentView.findViewById(R.id.update_dialog_step_info);
        progressBar = (ProgressBar) contentView.findViewById(R.id.update_dialog_progress_bar);
        // Restores the progress already reached when the dialog is rebuilt.
        progressBar.setProgress(progress);

        builder.setView(contentView);
        Dialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    /**
     * Jumps to 70 only from below, e.g. 45 becomes 70; the timer then continues from there.
     */
    public void ensureMinimumProgress() {
        if (progressBar.getProgress() < 70) {
            progress = 70;
            progressBar.setProgress(progress);
        }
    }

    public synchronized void completeProgress() {
        // Stops the timer first so no later tick moves the bar past 100.
        stopProgressTimer();
        progress = 100;
        progressBar.setProgress(progress);
    }

    public void showFinalStatus(boolean successful, int errorCode, String errorMessage) {
        setCancelable(true);

        TextView statusLabel = (TextView) contentView.findViewById(R.id.update_dialog_in_progress_label_1);
        TextView estimatedTimeLabel = (TextView) contentView.findViewById(R.id.update_dialog_in_progress_label_2);

        // Hidden even when detached; only the text step below needs an attached fragment for
        // getString.
        estimatedTimeLabel.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        stepInfoView.setVisibility(View.GONE);

        if (!isAdded()) {
            Logme.w(TAG, "updateDialogInfo() called when the Fragment is not attached to Activity - ignore request");
            return;
        }

        if (successful) {
            statusLabel.setText(getString(R.string.update_finished_label_success));
        } else {
            // A known code's text wins; otherwise the code alone, or code plus message such as "7,
            // timeout", fills the generic failure text.
            String humanReadableError = getFailureMessage(errorCode);
            if (humanReadableError != null) {
                statusLabel.setText(String.format(getString(R.string.update_finished_label_fail_with_message), humanReadableError));
            } else if (errorMessage == null) {
                statusLabel.setText(String.format(getString(R.string.update_finished_label_fail), String.valueOf(errorCode)));
            } else {
                statusLabel.setText(String.format(getString(R.string.update_finished_label_fail), errorCode + ", " + errorMessage));
            }
        }

        TextView okButton = (TextView) contentView.findViewById(R.id.dialog_ok);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls the host's listener if one is set.
                dismiss();
                if(okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
    }

    public void showStep(UpdateStep step) {
        // Step values not listed below leave the line empty.
        String stepInfo = "";
        if (!isAdded()) {
            Logme.w(TAG, "showStepInfo() called when the Fragment is not attached to Activity - ignore request");
            return;
        }
        switch (step) {
            case DOWNLOADING:
                stepInfo = getString(R.string.update_dialog_step_downloading);
                break;
            case COPYING:
                stepInfo = getString(R.string.update_dialog_step_copying);
                break;
            case INSTALLING:
                stepInfo = getString(R.string.update_dialog_step_installing);
                break;
            case REBOOTING:
                stepInfo = getString(R.string.update_dialog_step_rebooting);
                break;
        }

        stepInfoView.setText(stepInfo);
    }

    public void setStepInfo(String info) {
        // Sets raw text, with no attachment check, unlike showStep.
        stepInfoView.setText(info);
    }

    /**
     * Returns null for codes without their own text, which sends showFinalStatus to the generic
     * message.
     */
    private String getFailureMessage(int errorCode) {
        if(errorCode == UpdateErrorCode.NETWORK_ERROR) {
            return getString(R.string.update_finished_fail_network_error);
        } else if(errorCode == UpdateErrorCode.CRC_MISMATCH) {
            return getString(R.string.update_finished_fail_crc_mismatch);
        } else if(errorCode == UpdateErrorCode.CANCELED_BY_USER) {
            return getString(R.string.update_finished_fail_canceled_by_user);
        } else if(errorCode == UpdateErrorCode.NO_UPDATE_AVAILABLE) {
            return getString(R.string.update_finished_fail_no_update_available);
        } else if(errorCode == UpdateErrorCode.DEVICE_ERROR) {
            return getString(R.string.update_finished_fail_device_error);
        } else {
            return null;
        }
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setProgressValue(int value) {

    }
}
