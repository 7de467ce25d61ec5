/*
 * Scans numbered release entries delivered to a Firebase database listener, each read for version,
 * minimums, file and optional details fields, and picks the newest entry this app version can
 * take. The choice is offered through a question dialog, and after a second confirmation it is
 * handed to the subclass's performUpdate. checkForUpdates reports through a FutureCallback whether
 * a candidate was found, while the update details and dialog are filled in later, when the
 * candidate's file Uri arrives. The chosen details live in updateDetails, which the dialog
 * callback reads on confirmation and which is carried across recreation through the saved state.
 * Dialogs are shown on the child fragment manager under fixed tags so they can be found and
 * reconnected after recreation.
 */
package com.zentetor.welrera.ui.settings;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zentetor.welrera.dialogs.DialogDefaultInfo;
import com.zentetor.welrera.dialogs.DialogType;
import com.zentetor.welrera.dialogs.DialogUpdate;
import com.zentetor.welrera.dialogs.DialogUpdateConfirm;
import com.zentetor.welrera.dialogs.YesNoDialogCallback;
import com.zentetor.welrera.sdk.log.Logme;
import com.zentetor.welrera.update.UpdateDetails;
import com.zentetor.welrera.update.UpdateFile;
import com.zentetor.welrera.update.UpdateCheckResult;
import com.zentetor.welrera.update.UpdateUtils;
import com.zentetor.welrera.utils.PreferenceStore;
import com.zentetor.welrera.utils.AppVersion;
import com.google.android.gms.tasks.d;
import com.google.common.util.concurrent.FutureCallback;
import com.google.firebase.database.c;
import com.google.firebase.database.l;

public abstract class UpdateCheckFragment extends Fragment {
    private UpdateDetails updateDetails;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restored only if not already set, so details held by a surviving instance are not
        // overwritten.
        if (savedInstanceState != null && updateDetails == null) {
            updateDetails = savedInstanceState.getParcelable("update_details");
        }
        // Dialogs restored by the child fragment manager under these tags get the callback again
        // so their buttons still reach this fragment.
        DialogUpdate updateDialog = (DialogUpdate) getChildFragmentManager().findFragmentByTag("update_question_dialog_tag");
        if (updateDialog != null) {
            updateDialog.setYesNoCallback(dialogListener);
        }
        DialogUpdateConfirm confirmDialog = (DialogUpdateConfirm) getChildFragmentManager().findFragmentByTag("update_confirm_dialog_tag");
        if (confirmDialog != null) {
            confirmDialog.setYesNoCallback(dialogListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when no update has been chosen, and the restore in onViewCreated then leaves
        // updateDetails null.
        outState.putParcelable("update_details", updateDetails);
    }

    /**
     * A two-step flow. Yes on the question dialog opens the confirm dialog and clears the
     * postponed flag. Yes on the confirm dialog starts the update with the details stored by the
     * check. No on the question sets the postponed flag, and no on the confirm dialog changes
     * nothing.
     */
    private YesNoDialogCallback dialogListener = new YesNoDialogCallback() {
        @Override
        public void onDialogPositiveButtonClicked(DialogType action) {
            Logme.d(getClass().getSimpleName(), "onDialogPositiveButtonClicked()");
            if (action == DialogType.UPDATE_QUESTION) {
                DialogUpdateConfirm dialog = new DialogUpdateConfirm();
                dialog.setYesNoCallback(dialogListener);
                dialog.show(getChildFragmentManager(), "update_confirm_dialog_tag");
                PreferenceStore.getInstance(getActivity()).putBoolean("pref_update_postponed_by_user", false);
            } else if (action == DialogType.UPDATE_CONFIRM) {

                startUpdate(updateDetails);
            }
        }

        @Override
        public void onDialogNegativeButtonClicked(DialogType action) {
            Logme.d(getClass().getSimpleName(), "onDialogNegativeButtonClicked()");
            if (action == DialogType.UPDATE_QUESTION) {
                PreferenceStore.getInstance(getActivity()).putBoolean("pref_update_postponed_by_user", true);
            }
        }
    };


    /**
     * Re-checks readiness through UpdateUtils. Any result other than UPDATE_SHOULD_BE_PERFORMED
     * shows that result's message in an info dialog instead of updating.
     */
    private void startUpdate(UpdateDetails updateDetails) {
        final UpdateCheckResult updateCheckResult = UpdateUtils.getUpdateCheckResult(getActivity());
        if (updateCheckResult != UpdateCheckResult.UPDATE_SHOULD_BE_PERFORMED) {
            final DialogDefaultInfo dialog = DialogDefaultInfo.newInstance(updateCheckResult.getMessage(getActivity()), true);
            dialog.show(getChildFragmentManager(), "DialogDefaultInfo_UpdateFragment_cant_start_update");
        } else {
            performUpdate(updateDetails);
        }
    }

    abstract protected void performUpdate(UpdateDetails updateDetails);

    /**
     * The listener gets onSuccess(true) as soon as a usable entry is chosen, before its file Uri
     * and the dialog arrive. It gets onSuccess(false) when no entry qualifies, and onFailure when
     * the listener is cancelled. A null listener is allowed.
     */
    protected void checkForUpdates(final FutureCallback<Boolean> listener) {
        final c ref = com.google.firebase.database.e.a().a("firmware");
        ref.a(new l() {
            @Override
            public void onDataChange(com.google.firebase.database.a_2 dataSnapshot) {
                ref.b(this);
                Log.d(getClass().getSimpleName(), "Key: " + dataSnapshot.e() + ", Value: " + dataSnapshot.b().toString());
                boolean result = false;

                // Entries are keyed by decimal indices and walked from the highest down, so the
                // first entry that passes all checks wins. Absent indices and entries without an
                // android minimum are skipped.
                for (long i = dataSnapshot.c() - 1; i >= 0; i--) {
                    if (dataSnapshot.b(Long.toString(i))) {
                        final com.google.firebase.database.a_2 child = dataSnapshot.a(Long.toString(i));
                        if (!child.a("minimums").b("android")) {
                            continue;
                        }
                        Long targetAppVersion = (Long) child.a("minimums").a("android").b();
                        // Skip entries that require a newer app build
                        if (targetAppVersion > 382L) {
                            continue;
                        }
                        String appVersion = AppVersion.getVersion(getContext());
                        final String latestVersion = (String) child.a("version").b();
                        String minFirmwareVersion = (String) child.a("minimums").a("firmware").b();

                        final String[] appVersionInfo = appVersion.split("\\.");
                        final String[] latestVersionInfo = latestVersion.split("\\.");
                        final String[] minFirmwareVersionInfo = minFirmwareVersion.split("\\.");

                        int minCount = Math.min(appVersionInfo.length, latestVersionInfo.length);
                        // Starts true only when the version strings differ. It becomes false if,
                        // at the first segment where they differ, the latest version is below the
                        // app's, or if a segment fails to parse. Only the first min(lengths)
                        // segments are compared. E.g. app "3.2.1" against latest "3.2.4" stays true.
                        boolean updateAvailable = !appVersion.equals(latestVersion);
                        boolean latestDecided = false;
                        // Decided at the first segment where the minimum firmware number differs
                        // from the app's: false if it exceeds it.
                        boolean firmwareUpdate = true;
                        boolean firmwareDecided = false;
                        // For example, take app 3.2.1, latest 3.3.0 and minimum firmware 3.1. At
                        // segment 0 all three are 3. At segment 1 the firmware number 1 is below
                        // 2, so firmwareUpdate stays true, and latest 3 exceeds 2, which marks the
                        // version as newer so later segments are not compared. A minimum firmware
                        // of 3.4 would instead set firmwareUpdate false, and the entry would be
                        // passed over. A missing firmware segment counts as equal to the app's.
                        for (int j = 0; j < minCount; j++) {
                            try {
                                int latest = Integer.parseInt(latestVersionInfo[j]);
                                int appl = Integer.parseInt(appVersionInfo[j]);
                                int minFirm = j < minFirmwareVersionInfo.length ? Integer.parseInt(minFirmwareVersionInfo[j]) : appl;

                                if (!firmwareDecided && minFirm != appl) {
                                    firmwareUpdate = minFirm < appl;
                                    firmwareDecided = true;
                                }


                                if (latestDecided || latest >= appl) {
                                    if (updateAvailable && latest > appl) {
                                        latestDecided = true;
                                    }
                                    continue;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Reached when an undecided segment of the latest version is below the
                            // app's, or when parsing failed. For example, app 3.2.1 against latest
                            // 3.1.9 fails at segment 1.
                            updateAvailable = false;
                        }

                        Activity activity = getActivity();
                        // Without an activity the entry is not used, and the scan goes on to
                        // lower-indexed entries.
                        if (updateAvailable && firmwareUpdate && activity != null) {
                            result = true;
                            // The break below ends the scan at this entry. Its details and dialog
                            // are built only inside this asynchronous callback, from the Uri it
                            // delivers.
                            com.google.firebase.storage.a_2.a().c().a("firmware").a((String) child.a("file").b()).c().a(activity, new com.google.android.gms.tasks.a_2<Uri>() {
                                @Override
                                public void a(d<Uri> task) {
                                    if (task.b()) {
                                        UpdateFile updateFile = new UpdateFile();
                                        updateFile.setUrl(task.c().toString());
                                        // Replaces any earlier details with a single file, and
                                        // sets the details text only if the entry has a details
                                        // field.
                                        updateDetails = new UpdateDetails();
                                        updateDetails.addFile(updateFile);
                                        updateDetails.setVersion(latestVersion);
                                        if (child.b("details")) {
                                            updateDetails.setDetails((String) child.a("details").b());
                                        }

                                        final DialogUpdate dialog = DialogUpdate.newInstance(latestVersion,
                                                updateDetails.getDetails(),
                                                updateDetails.getEstimatedMinutes());
                                        dialog.setYesNoCallback(dialogListener);

                                        // The dialog is shown only while the fragment still has an
                                        // activity, because the callback can arrive after that is
                                        // gone.
                                        if (getActivity() != null) {
                                            getChildFragmentManager();
                                            dialog.show(getChildFragmentManager(), "update_question_dialog_tag");
                                        }
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
                // The result reported here can be true while the update dialog has not yet
                // appeared.
                if (listener != null) {
                    listener.onSuccess(result);
                    ref.b(this);
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.b_2 error) {
                if (listener != null) {
                    listener.onFailure(error.c());
                }
            }
        });
    }
}
