package com.zentetor.welrera.ui.gallery;

import android.os.Bundle;

import com.zentetor.welrera.app.BaseActivity;
import com.zentetor.welrera.dialogs.DialogLocationInfo;

/**
 * The older media viewer: hosts GalleryFragment at the position given in the "position" extra,
 * and shows an item's info dialog.
 */
public class GalleryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(getFragmentContainerId(), GalleryFragment.newInstance(getIntent().getIntExtra("position", 0)))
                    .commit();
        }
    }

    public void showImageInfo(String path) {
        DialogLocationInfo.newInstance(path).show(getSupportFragmentManager(), "infoDialog");
    }
}
