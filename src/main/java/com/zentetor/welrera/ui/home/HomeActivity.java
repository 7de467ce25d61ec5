package com.zentetor.welrera.ui.home;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.BaseMenuActivity;
import com.zentetor.welrera.cloud.StorageService;
import com.zentetor.welrera.settings.PermissionManager;
import com.zentetor.welrera.ui.WebActivity;
import com.zentetor.welrera.ui.WebActivityKt;
import com.zentetor.welrera.ui.cloud.UploadFragment;
import com.zentetor.welrera.ui.cloud.data.UploadItemLoader;
import com.zentetor.welrera.ui.live.LiveFragment;

/**
 * The older home screen with the navigation drawer. Its base slot (R.id.livefragment) holds the
 * live view; the drawer's screens go over it in R.id.activity_fragment_holder (the Home item shows
 * the tutorial videos there), and the Camera item shows the live view again. An intent extra
 * "fragment" names a fragment class to show on start. A file tapped in the drawer's upload list
 * opens in the web view by the link that the storage server gives for it.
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

    public void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    public void resetToolbarTitle() {
        setTitle(R.string.app_name);
    }
}
