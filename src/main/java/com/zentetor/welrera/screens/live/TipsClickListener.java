/*
 * Handles the single tap on the tips view: it detaches itself, plays the dismiss animation and
 * records in the default shared preferences that the tips were seen.
 */
package com.zentetor.welrera.screens.live;

import android.preference.PreferenceManager;
import android.view.View;

import com.zentetor.welrera.anim.ViewAnimations;
import com.zentetor.welrera.ui.live.OldLiveFragment;

/** A tap on the first-time tips closes them for good ("first_time_camera" becomes false). */
public final class TipsClickListener implements View.OnClickListener {
    private final OldLiveFragment fragment;
    private final View tips;

    public TipsClickListener(OldLiveFragment fragment, View tips) {
        this.fragment = fragment;
        this.tips = tips;
    }

    @Override
    public void onClick(View v) {
        // Cleared first, so further taps during the animation neither start another dismiss nor
        // write the preference again.
        tips.setOnClickListener(null);
        ViewAnimations.dismiss(tips).start();
        PreferenceManager.getDefaultSharedPreferences(fragment.getActivity().getApplicationContext())
                .edit().putBoolean("first_time_camera", false).apply();
    }
}
