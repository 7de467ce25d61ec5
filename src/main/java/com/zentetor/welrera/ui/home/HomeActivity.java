package com.zentetor.welrera.ui.home;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.BaseMenuActivity;
import com.zentetor.welrera.cloud.StorageService;
import com.zentetor.welrera.dialogs.DialogUpdateInProgress;
import com.zentetor.welrera.sdk.WelreRa;
import com.zentetor.welrera.sdk.device.FirmwareUpdateStatusListener;
import com.zentetor.welrera.sdk.device.UpdateStep;
import com.zentetor.welrera.settings.PermissionManager;
import com.zentetor.welrera.ui.WebActivity;
import com.zentetor.welrera.ui.WebActivityKt;
import com.zentetor.welrera.ui.cloud.UploadFragment;
import com.zentetor.welrera.ui.cloud.data.UploadItemLoader;
import com.zentetor.welrera.ui.live.LiveFragment;
import com.zentetor.welrera.update.UpdateDetails;
import com.zentetor.welrera.update.UpdateErrorCode;
import com.zentetor.welrera.update.UpdateFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The older home screen with the navigation drawer. Its base slot (R.id.livefragment) holds the
 * live view; the drawer's screens go over it in R.id.activity_fragment_holder (the Home item shows
 * the tutorial videos there), and the Camera item shows the live view again. An intent extra
 * "fragment" names a fragment class to show on start. A file tapped in the drawer's upload list
 * opens in the web view by the link that the storage server gives for it. An update confirmed in
 * the settings (result 444 with its UpdateDetails) runs here, in DialogUpdateInProgress.
 */
public class HomeActivity extends BaseMenuActivity
        implements MoreAppsFragment.OnFragmentInteractionListener, UploadFragment.ItemInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.livefragment, new LiveFragment())
                    .commitNow();
            String fragmentName = getIntent().getStringExtra("fragment");
            if (fragmentName != null) {
                Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), fragmentName);
                showFragment(fragment, false);
            }
        }
        setupDrawerClickListeners();
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.activity_fragment_holder;
    }

    @Override
    public void onCameraMenuClick(View v) {
        openCamera(v);
    }

    @Override
    public void onHomeMenuClick(View v) {
        showFragment(TutorialVideoFragment.Companion.newInstance(), true);
    }

    @Override
    public void openCamera(View v) {
        // Back to the live view: the shown screen is hidden.
        showFragment(null, false);
    }

    /**
     * The live view asks for storage (photos) and video permissions through this activity; their
     * results go back to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.PermissionType type = PermissionManager.PermissionType.getPermissionType(requestCode);
        Fragment live = getSupportFragmentManager().findFragmentById(R.id.livefragment);
        if ((type == PermissionManager.PermissionType.STORAGE || type == PermissionManager.PermissionType.VIDEO)
                && live instanceof LiveFragment) {
            ((LiveFragment) live).onPermissionGrant(type, PermissionManager.getInstance().isPermissionGranted(grantResults));
        }
    }

    @Override
    public void onItemSelected(final UploadItemLoader.UploadItem item) {
        final Account[] accounts = AccountManager.get(this).getAccountsByType("com.flirservices");
        if (accounts.length == 0)
            return;
        // The storage server is called off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StorageService storage = new StorageService(HomeActivity.this);
                String url = storage.getFileUrl(accounts[0], storage.new File(item.fileName, item.fileId));
                if (url != null)
                    startActivity(new Intent(HomeActivity.this, WebActivity.class)
                            .putExtra(WebActivityKt.EXTRA_URL, url)
                            .putExtra(WebActivityKt.EXTRA_PAGE_TITLE, item.fileName));
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 333 && resultCode == 444 && data != null) {
            UpdateDetails details = data.getParcelableExtra("settings_menu_response_data_tag");
            DialogUpdateInProgress dialog = DialogUpdateInProgress.newInstance(details.getVersion(), details.getEstimatedMinutes());
            dialog.showNow(getSupportFragmentManager(), "update_in_progress_dialog_tag");
            updateNextFile(details, dialog);
        }
    }

    /**
     * Fetches the update's next file from its url and has the camera install it; once every file
     * is installed, or one fails, the dialog shows the final status.
     */
    private void updateNextFile(final UpdateDetails details, final DialogUpdateInProgress dialog) {
        if (!details.hasFiles()) {
            dialog.completeProgress();
            dialog.showFinalStatus(true, 0, null);
            return;
        }
        final UpdateFile file = details.pollFile();
        dialog.showStep(UpdateStep.DOWNLOADING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File download = new File(getCacheDir(), new File(Uri.parse(file.getUrl()).getPath()).getName());
                try (InputStream in = new URL(file.getUrl()).openStream()) {
                    Files.copy(in, download.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    showUpdateFailure(dialog, UpdateErrorCode.NETWORK_ERROR);
                    return;
                }
                WelreRa.performFirmwareUpdate(download.getPath(), new FirmwareUpdateStatusListener() {
                    @Override
                    public void onUpdateStepInfo(final int currentStep) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.showStep(UpdateStep.values()[currentStep]);
                            }
                        });
                    }

                    @Override
                    public void onUpdateFinished(final boolean success) {
                        if (!success) {
                            showUpdateFailure(dialog, UpdateErrorCode.DEVICE_ERROR);
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateNextFile(details, dialog);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    private void showUpdateFailure(final DialogUpdateInProgress dialog, final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.showFinalStatus(false, errorCode, null);
            }
        });
    }

    public void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    public void resetToolbarTitle() {
        setTitle(R.string.app_name);
    }
}
