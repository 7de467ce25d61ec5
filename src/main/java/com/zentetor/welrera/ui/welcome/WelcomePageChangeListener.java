package com.zentetor.welrera.ui.welcome;

import androidx.viewpager.widget.ViewPager;

import com.zentetor.welrera.R;

/**
 * Labels the close button "Done" on the last welcome page and "Skip" before it.
 */
final class WelcomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final WelcomeActivity activity;

    WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        boolean last = position == activity.pagerAdapter.getCount() - 1;
        activity.closeButton.setText(last ? R.string.welcome_done : R.string.welcome_skip);
    }
}
