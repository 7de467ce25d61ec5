package com.zentetor.welrera.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zentetor.welrera.R;
import com.zentetor.welrera.app.BaseMenuActivity;
import com.zentetor.welrera.ui.live.LiveActivity;

/**
 * The older home screen with the navigation drawer. Its base slot (R.id.livefragment, which held
 * the older live view) shows the tutorial videos; the drawer's screens go over it in
 * R.id.activity_fragment_holder, and the camera opens the live view. An intent extra "fragment"
 * names a fragment class to show on start.
 */
public class HomeActivity extends BaseMenuActivity implements MoreAppsFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.livefragment, TutorialVideoFragment.Companion.newInstance())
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
        // Back to the home content: the shown screen is hidden.
        showFragment(null, false);
    }

    @Override
    public void openCamera(View v) {
        hideDrawer();
        startActivity(new Intent(this, LiveActivity.class));
    }

    public void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    public void resetToolbarTitle() {
        setTitle(R.string.app_name);
    }
}
