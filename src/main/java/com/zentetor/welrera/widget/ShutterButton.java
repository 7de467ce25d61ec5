package com.zentetor.welrera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * ShutterButton provides a simple building block for handling shutter press
 * events.
 *
 * @see OnShutterListener
 * @see #addListener(OnShutterListener)
 * @see #removeListener(OnShutterListener)
 */
public class ShutterButton extends ImageView {

    /**
     * OnShutterListener provides a means of observing shutter clicks.
     *
     * @see ShutterButton
     */
    public interface OnShutterListener {
        void onShutterClick(ShutterButton shutterButton);
    }

    /**
     * 0 means no click has been accepted yet.
     */
    private long lastClickTime;
    private List<OnShutterListener> listeners = new ArrayList<>();


    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClickable(true);
    }

    /**
     * Add a new {@link OnShutterListener} to this ShutterButton.
     *
     * @param listener Object that will be notified of shutter changes.
     */
    public void addListener(OnShutterListener listener) {
        // Duplicates are ignored. Listeners are notified in the order they were added.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes an {@link OnShutterListener} from this ShutterButton.
     *
     * @param listener Object that will be removed from receiving shutter changes.
     */
    public void removeListener(OnShutterListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }

    }

    /**
     * {@inheritDoc}
     * <p>
     * ShutterButton notifies stored listeners on {@link android.widget.ImageView#performClick()}
     * only if the ImageView is also {@link android.view.View#VISIBLE} and no click was handled
     * within the last 500 milliseconds.
     * </p>
     *
     * @return boolean result of performing click
     * @see #addListener(OnShutterListener)
     */
    @Override
    public boolean performClick() {
        // The base click handling always runs, even when shutter listeners are skipped. The return
        // value comes only from it.
        boolean result = super.performClick();

        long clickTime = System.currentTimeMillis();
        // Debounce counts from the last accepted click. Clicks at 1000 and 1400 ms: the second is
        // dropped, one at 1500 ms passes. The time is recorded even while the view is not visible.
        if (lastClickTime == 0 || clickTime - lastClickTime >= 500) {
            lastClickTime = clickTime;
            if (getVisibility() == View.VISIBLE) {
                // The list is iterated directly, so a listener must not add or remove listeners
                // inside onShutterClick.
                for (OnShutterListener listener : listeners) {
                    listener.onShutterClick(this);
                }
            }
        }

        return result;
    }
}
