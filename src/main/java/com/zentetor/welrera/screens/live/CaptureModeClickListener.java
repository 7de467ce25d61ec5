package com.zentetor.welrera.screens.live;

import android.view.View;

import com.zentetor.welrera.ui.live.OldLiveFragment;

/** A tap on an item of the capture mode list chooses that item's mode. */
public final class CaptureModeClickListener implements View.OnClickListener {
    private final OldLiveFragment fragment;

    public CaptureModeClickListener(OldLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setCaptureMode(OldLiveFragment.getCaptureModeList(fragment).indexOfChild(v));
    }
}
