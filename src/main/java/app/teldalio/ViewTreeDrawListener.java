/*
 * On every draw pass of the observed view tree, posts a new n_2 built from 9 and this listener to
 * the UI thread, so that work runs after the draw callback returns.
 */
package app.teldalio;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.n_2;

import com.bumptech.glide.util.Util;

public final class ViewTreeDrawListener implements ViewTreeObserver.OnDrawListener {

    public final DrawTracker tracker;

    public final View view;

    public ViewTreeDrawListener(DrawTracker drawTracker, View view) {
        this.tracker = drawTracker;
        this.view = view;
    }

    @Override
    public final void onDraw() {
        Util.postOnUiThread(new n_2(9, this, this));
    }
}
