/*
 * Stand-in under the shortened name the older update check (welrera UpdateCheckFragment) gives a
 * play-services Task: b() is whether it succeeded, c() its result, a(activity, listener) adds a
 * completion listener scoped to the activity. It wraps the real Task.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public class d<TResult> {

    private final Task<TResult> task;

    public d(Task<TResult> task) {
        this.task = task;
    }

    public boolean b() {
        return task.isSuccessful();
    }

    public TResult c() {
        return task.getResult();
    }

    public d<TResult> a(Activity activity, final a_2<TResult> listener) {
        task.addOnCompleteListener(activity, completed -> listener.a(d.this));
        return this;
    }
}
