/*
 * A compound widget that shows battery charge as a BatteryDrawable image plus an optional
 * percentage label, updated through the BatteryChangeListener callback. onFinishInflate must run
 * before any status change or setShowPercentage call, since it creates the drawable and finds the
 * label both use. The current state and percentage are saved into a Bundle and replayed through
 * the same callback on restore.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetor.welrera.R;
import com.zentetor.welrera.anim.ViewAnimations;
import com.zentetor.welrera.drawable.BatteryDrawable;
import com.zentetor.welrera.sdk.device.BatteryChangeListener;
import com.zentetor.welrera.sdk.device.BatteryState;

import java.text.NumberFormat;

public class BatteryView extends LinearLayout implements BatteryChangeListener {

    public TextView percentageLabel;
    public BatteryDrawable batteryDrawable;

    /**
     * -1 means no valid reading has arrived yet.
     */
    public int batteryPercent = -1;
    public BatteryState batteryState = BatteryState.INVALID;

    public boolean showPercentage = true;

    public final NumberFormat percentFormat;

    public BatteryView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        new Handler(context.getMainLooper());
        inflate(context, R.layout.widget_battery, this);

        percentFormat = NumberFormat.getPercentInstance();
    }

    @Override
    public void onBatteryStatusChanged(BatteryState state, int percent) {

        this.batteryState = state;
        // With no stored reading and a negative percent the widget is hidden. A call while nothing
        // is stored yet, with a percent of 0 or above, starts the appear animation.
        if(percent < 0 && this.batteryPercent < 0) {
            setVisibility(View.INVISIBLE);
        }
        else if(this.batteryPercent < 0) {
            ViewAnimations.createAppearAnimator(this).start();
        }

        // Only positive percentages update the stored value, the drawable and the label, so 0 or a
        // negative value changes only batteryState. For 42 the fill level is 0.42, and the percent
        // formatter renders 0.42 as 42% in a typical locale.
        if(percent > 0) {
            this.batteryPercent = percent;
            final BatteryDrawable drawable = this.batteryDrawable;
            drawable.batteryState = state;
            drawable.batteryPercent = percent;
            drawable.fillLevel = percent / 100.0f;
            if(drawable.batteryPercent >= 0) {
                drawable.invalidateSelf();
            }
            this.percentageLabel.setText(percentFormat.format(this.batteryPercent / 100.0f));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        this.percentageLabel = (TextView)findViewById(R.id.batteryLabel);
        final ImageView batteryView = (ImageView)findViewById(R.id.batterView);
        this.batteryDrawable = new BatteryDrawable(getContext());
        batteryView.setImageDrawable(this.batteryDrawable);
        this.percentageLabel.setVisibility(showPercentage ? View.VISIBLE : View.GONE);
    }

    private static final String STATE_STATE = "state";
    private static final String STATE_PERCENT = "percentage";
    private static final String STATE_SUPER = "super";

    @Override
    public void onRestoreInstanceState(final Parcelable state) {

        // Assumes the Parcelable is the Bundle built by onSaveInstanceState; saved state and
        // percent are replayed before the super state is restored.
        final Bundle bundle = (Bundle) state;
        final Parcelable superState = bundle.getParcelable(STATE_SUPER);
        onBatteryStatusChanged(BatteryState.valueOf(bundle.getString(STATE_STATE)),
                bundle.getInt(STATE_PERCENT));

        super.onRestoreInstanceState(superState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final Bundle state = new Bundle();
        // The enum is stored by name so that valueOf can map it back on restore.
        state.putString(STATE_STATE, this.batteryState.name());
        state.putInt(STATE_PERCENT, batteryPercent);
        state.putParcelable(STATE_SUPER, superState);

        return state;
    }

    /**
     * Needs onFinishInflate to have run first; GONE also removes the label from the layout rather
     * than only hiding it.
     */
    public void setShowPercentage(boolean showPercentage) {

        this.showPercentage = showPercentage;
        this.percentageLabel.setVisibility(showPercentage ? View.VISIBLE : View.GONE);
    }
}
