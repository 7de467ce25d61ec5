/*
 * Runnable whose job is chosen by the constructor used. Kind 0 stores a connectivity value on the
 * main thread and reports it only if it changed. Kind 1 steps a NumberPicker and reposts itself so
 * the step repeats.
 */
package app.teldalio;

import com.bumptech.glide.util.Util;
import com.shawnlin.numberpicker.NumberPicker;

public final class DeferredTask implements Runnable {

    public final int kind;

    public final Object target;

    public boolean flag;

    public DeferredTask(com.bumptech.glide.manager.e_2 receiver, boolean connected) {
        this.kind = 0;
        this.target = receiver;
        this.flag = connected;
    }

    public DeferredTask(NumberPicker numberPicker) {
        this.kind = 1;
        this.target = numberPicker;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            // assertMainThread throws if run off the main thread. The old value is read before it
            // is overwritten, so onConnectivityChanged on field b fires only on a change: false
            // then true notifies, while true then true does not.
            case 0:
                boolean connected = this.flag;
                Util.assertMainThread();
                com.bumptech.glide.manager.f_2 monitor = ((com.bumptech.glide.manager.e_2) obj).a;
                boolean wasConnected = monitor.a;
                monitor.a = connected;
                if (wasConnected != connected) {
                    monitor.b.onConnectivityChanged(connected);
                }
                return;
            // Calls a with flag, which is false unless set after construction, then reposts this
            // task after K milliseconds.
            default:
                NumberPicker numberPicker = (NumberPicker) obj;
                boolean increment = this.flag;
                int orientation = NumberPicker.VERTICAL;
                numberPicker.a(increment);
                numberPicker.postDelayed(this, numberPicker.K);
                return;
        }
    }
}
