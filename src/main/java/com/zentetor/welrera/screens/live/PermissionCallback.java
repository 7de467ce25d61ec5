/*
 * Passes each permission answer from PermissionManager, unchanged, on to the fragment's
 * onPermissionResult.
 */
package com.zentetor.welrera.screens.live;

import com.zentetor.welrera.manager.PermissionManager;
import com.zentetor.welrera.ui.live.OldLiveFragment;

/** Hands a permission answer to the live view. */
public final class PermissionCallback implements PermissionManager.Listener {
    private final OldLiveFragment fragment;

    public PermissionCallback(OldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(PermissionManager.Permission permission, boolean granted) {
        fragment.onPermissionResult(permission, granted);
    }
}
