/*
 * Ignores which dialog and button fired and reboots the fragment's device, doing nothing when the
 * fragment holds none.
 */
package com.zentetor.welrera.screens.live;

import android.content.DialogInterface;

import com.zentetor.welrera.sdk.device.Device;
import com.zentetor.welrera.ui.live.OldLiveFragment;

/** The charge-only dialog's reboot button restarts the camera. */
public final class RebootClickListener implements DialogInterface.OnClickListener {
    private final OldLiveFragment fragment;

    public RebootClickListener(OldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The device is looked up on each click rather than kept from construction, so the device
        // current at click time is used.
        Device device = OldLiveFragment.getDevice(fragment);
        if (device != null) {
            device.reboot();
        }
    }
}
