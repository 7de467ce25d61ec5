/*
 * Glide lifecycle listener that, when destroyed, removes the lifecycle it was built with from
 * field a of the given manager. Its start and stop callbacks do nothing.
 */
package app.teldalio;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

public final class LifecycleRemovalListener implements LifecycleListener {

    public final com.bumptech.glide.manager.b manager;

    public final Lifecycle lifecycle;

    public LifecycleRemovalListener(com.bumptech.glide.manager.b manager, Lifecycle lifecycle) {
        this.manager = manager;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onDestroy() {
        // The lifecycle captured at construction is the value removed.
        this.manager.a.remove(this.lifecycle);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
