package com.zentetor.welrera.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.BaseMenuActivity;
import com.zentetor.welrera.settings.PermissionManager;
import com.zentetor.welrera.ui.live.LiveFragment;

/**
 * The older home screen with the navigation drawer. Its base slot (R.id.livefragment) holds the
 * live view; the drawer's screens go over it in R.id.activity_fragment_holder (the Home item shows
 * the tutorial videos there), and the Camera item shows the live view again. An intent extra
 * "fragment" names a fragment class to show on start.
 */
public class HomeActivity extends BaseMenuActivity implements MoreAppsFragment.OnFragmentInteractionListener {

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

    public void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    public void resetToolbarTitle() {
        setTitle(R.string.app_name);
    }
}
