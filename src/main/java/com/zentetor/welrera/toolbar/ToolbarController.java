/*
 * Wires the toolbar's buttons once load has the root view, and sends taps through the public
 * listener field, which attach can replace later. attach also hooks up the mode info view, but
 * only after load has set rootView and only for a listener that is also a View.OnClickListener.
 * The torch state lives in torchOn and is mirrored in the torch button's activated state.
 * lastInteractionTime is public, so other classes such as CaptureModeManager stamp it too.
 */
package com.zentetor.welrera.toolbar;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.zentetor.welrera.R;
import com.zentetor.welrera.view.ViewManager;

/**
 * The live view's toolbar: the measurement, torch and home buttons tell the listener, the toggle
 * tells the state listener, and the mode info goes to the listener when it also takes clicks.
 * Each tap is kept as the last interaction time.
 */
public final class ToolbarController implements ViewManager {

    public interface Listener {
        void onMeasurementTapped();

        void onHomeTapped();

        /** Returns whether the torch is on afterwards. */
        boolean setTorch(boolean state);
    }

    public interface StateListener {
        void onToggleChanged(boolean newState);
    }

    public Listener listener;
    private final StateListener stateListener;
    public CompoundButton toggleButton;
    public View rootView;
    public View modeInfoView;
    public View modeInfoLabel;
    public long lastInteractionTime;
    /**
     * Starts false and holds what setTorch last returned, not what was asked for, so a switch that
     * fails keeps the button in step with the real torch.
     */
    private boolean torchOn;

    public ToolbarController(Listener listener, StateListener stateListener) {
        this.listener = listener;
        this.stateListener = stateListener;
    }

    /**
     * If called before load, this only stores the listener; the mode info view then gets its click
     * listener only when attach runs again after load.
     */
    public void attach(Listener listener) {
        this.listener = listener;
        if (rootView != null && listener instanceof View.OnClickListener) {
            modeInfoView = rootView.findViewById(R.id.toolbarModeInfo);
            modeInfoLabel = rootView.findViewById(R.id.toolbarModeInfoLabel);
            modeInfoView.setOnClickListener((View.OnClickListener) listener);
        }
    }

    @Override
    public void load(View view, Bundle savedInstanceState) {
        rootView = view;
        toggleButton = view.findViewById(R.id.toolbarToggle);
        // Every checked change reaches the state listener, including one made from code with
        // setChecked.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                stateListener.onToggleChanged(isChecked);
            }
        });
        view.findViewById(R.id.ic_meas_spot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastInteractionTime = System.currentTimeMillis();
                // The listener can be null if null was passed to the constructor or to attach; the
                // tap then only updates the timestamp.
                if (listener != null) {
                    listener.onMeasurementTapped();
                }
            }
        });
        view.findViewById(R.id.ic_flashlight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastInteractionTime = System.currentTimeMillis();
                if (listener != null) {
                    // Asks for the opposite of the stored state and keeps the answer. For example,
                    // with torchOn false, setTorch(true) returning false leaves torchOn false and
                    // the button not activated.
                    torchOn = listener.setTorch(!torchOn);
                    v.setActivated(torchOn);
                }
            }
        });
        view.findViewById(R.id.toolbarHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHomeTapped();
                }
            }
        });
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
