/*
 * Adapts an androidx Lifecycle to Glide's Lifecycle interface. The constructor registers this
 * object as an observer, and each ON_START, ON_STOP and ON_DESTROY event is forwarded to every
 * listener added so far. Listeners are kept in a HashSet, so adding the same one twice keeps a
 * single entry.
 */
package app.teldalio;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import java.util.HashSet;
import java.util.Iterator;

public final class LifecycleListenerManager implements Lifecycle, LifecycleObserver {

    public final HashSet listeners = new HashSet();

    public final androidx.lifecycle.Lifecycle lifecycle;

    public LifecycleListenerManager(androidx.lifecycle.Lifecycle androidXLifecycle) {
        this.lifecycle = androidXLifecycle;
        androidXLifecycle.addObserver(this);
    }

    @Override
    public final void addListener(LifecycleListener lifecycleListener) {
        // The new listener is brought up to date at once. DESTROYED gives onDestroy, STARTED or
        // RESUMED give onStart, and INITIALIZED or CREATED give onStop. A duplicate add still gets
        // this call.
        this.listeners.add(lifecycleListener);
        if (this.lifecycle.getCurrentState() == androidx.lifecycle.Lifecycle.State.DESTROYED) {
            lifecycleListener.onDestroy();
        } else if (this.lifecycle.getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            lifecycleListener.onStart();
        } else {
            lifecycleListener.onStop();
        }
    }

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        // Iterating a snapshot lets a listener add or remove listeners during its callback without
        // a ConcurrentModificationException.
        Iterator it = Util.getSnapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onDestroy();
        }
        // The observer is removed only after the destroy fan-out, and the listeners stay in the
        // set.
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
    public void onStart(@NonNull LifecycleOwner lifecycleOwner) {
        Iterator it = Util.getSnapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onStart();
        }
    }

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
    public void onStop(@NonNull LifecycleOwner lifecycleOwner) {
        Iterator it = Util.getSnapshot(this.listeners).iterator();
        while (it.hasNext()) {
            ((LifecycleListener) it.next()).onStop();
        }
    }

    @Override
    public final void removeListener(LifecycleListener lifecycleListener) {
        this.listeners.remove(lifecycleListener);
    }
}
