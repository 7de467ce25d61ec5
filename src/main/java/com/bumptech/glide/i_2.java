/*
 * A Glide view target that stores an int tag f and does nothing of its own with it. The ready,
 * failed and cleared callbacks read f and return, and the private helpers have empty bodies, so
 * loads through it change the view only as far as CustomViewTarget does.
 */
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class i_2 extends CustomViewTarget {
    public final int f;

    public i_2(int i, View view) {
        super(view);
        this.f = i;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        int i = this.f;
    }

    @Override
    public final void onResourceCleared(Drawable drawable) {
        int i = this.f;
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        int i = this.f;
    }

    private final void a(Drawable drawable) {
    }

    private final void b(Drawable drawable) {
    }

    private final void c(Drawable drawable) {
    }

    private final void d(Drawable drawable) {
    }

    private final void e(Object obj, Transition transition) {
    }

    private final void f(Object obj, Transition transition) {
    }
}
