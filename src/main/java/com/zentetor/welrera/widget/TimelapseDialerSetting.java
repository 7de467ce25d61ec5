package com.zentetor.welrera.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.shared.core.widget.DialerResetListener;
import common.base.text.util.TextUtil;

import com.zentetor.welrera.R;

/**
 * TimelapseDialerSetting provides an interface view for a user to select two-digit values such
 * as an amount of time.
 *
 * @see OnValueChangedListener
 */
public class TimelapseDialerSetting extends LinearLayout implements NumberDialer.NumberSelectedListener, View.OnClickListener {

    public interface OnValueChangedListener {
        void onValueChanged(TimelapseDialerSetting setting);
    }

    String title;
    String unit;
    String format;
    int maxValue;

    NumberDialer dialer;
    ValuePresenter presenter;
    ImageView expandIcon;
    TextView formattedValue;

    String value;
    OnValueChangedListener changeListener;

    public TimelapseDialerSetting(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices follow Styleable.TimelapseDialerSetting: 0 format, 1 title, 2 max value, 3 unit.
        final TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TimelapseDialerSetting, 0, 0);
        title = styledAttrs.getString(R.styleable.TimelapseDialerSetting_title);
        unit = styledAttrs.getString(R.styleable.TimelapseDialerSetting_unit);
        // With no attribute set, values above 60 are rejected.
        maxValue = styledAttrs.getInt(R.styleable.TimelapseDialerSetting_maxValue, 60);
        format = styledAttrs.getString(R.styleable.TimelapseDialerSetting_format);
        styledAttrs.recycle();
    }

    /**
     * Hides the dialer and the presenter and shows the formatted value.
     */
    public void showDialer() {
        dialer.hideButtons();
        dialer.setVisibility(GONE);
        // INVISIBLE keeps the presenter's space in the layout. GONE removes the dialer's.
        presenter.setVisibility(INVISIBLE);

        formattedValue.setVisibility(VISIBLE);
    }

    /**
     * Shows the dialer and the presenter and hides the formatted value.
     */
    public void showPresenter() {
        dialer.setVisibility(VISIBLE);
        dialer.animateButtonsIn();
        presenter.setVisibility(VISIBLE);

        formattedValue.setVisibility(GONE);
    }

    /**
     * Convenience method for determining what View shown to the user.
     *
     * @return If the 'Dialer' facet is currently visible to the user.
     */
    public boolean isDialerShown() {
        return dialer.isShown();
    }

    /**
     * Cycles between the {@link #showPresenter} and {@link #showDialer} methods depending on state
     * of the view.
     */
    public void toggle() {
        if (isDialerShown()) {
            showDialer();
        } else {
            showPresenter();
        }
    }

    /**
     * Branches on presenter.isShown(), which is also false when an ancestor is hidden. Both
     * branches run for 250 ms. The icon ends at 0 degrees when collapsed and at -180 when the
     * presenter is open.
     */
    public void animateToggle() {

        if (presenter.isShown()) {
            //show formatted
            presenter.setVisibility(GONE);
            formattedValue.setVisibility(VISIBLE);

            //Alpha the number in
            formattedValue.setAlpha(0);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(formattedValue, "alpha", 1f);

            //Rotate the expand icon
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(expandIcon, "rotation", 0);

            //play them together
            AnimatorSet set = new AnimatorSet();
            set.playTogether(alphaAnimator, rotateAnimator);
            set.setDuration(250);
            set.start();
        } else {
            //show presenter
            formattedValue.setVisibility(GONE);
            presenter.setVisibility(VISIBLE);

            //Alpha the presenter in
            presenter.setAlpha(0);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(presenter, "alpha", 1f);

            //Rotate the expand icon
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(expandIcon, "rotation", -180);

            //play them together
            AnimatorSet set = new AnimatorSet();
            set.playTogether(alphaAnimator, rotateAnimator);
            set.setDuration(250);
            set.start();
        }
    }

    /**
     * @return The numeric value representation of this setting.
     */
    public int getIntValue() {
        // Requires setValue to have run; a null or non-numeric value throws NumberFormatException.
        return Integer.valueOf(getValue());
    }

    /**
     * @return The formatted value representation of this setting.
     * @see #getIntValue()
     */
    public String getValue() {
        return this.value;
    }

    @Override
    public void onClick(View v) {
        // Animates from the current value down to 0, passing each frame to DialerResetListener.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(Integer.valueOf(getValue()), 0);
        valueAnimator.addUpdateListener(new DialerResetListener(this));
        valueAnimator.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        dialer = (NumberDialer) findViewById(R.id.dialer);
        dialer.setNumberChangeListener(this);

        presenter = (ValuePresenter) findViewById(R.id.presenter);
        presenter.setUnit(unit);
        presenter.setOnClickListener(this);

        expandIcon = (ImageView) findViewById(R.id.expand);

        formattedValue = (TextView) findViewById(R.id.formattedValue);

        TextView titleText = (TextView) findViewById(android.R.id.title);
        titleText.setText(title);

        // The view always starts in the showDialer layout.
        showDialer();
    }

    /**
     * Sets the OnValueChangedListener for this setting so clients can react when the value
     * has changed.
     *
     * @param listener The listener to attach to this setting for reacting to value changes.
     */
    public void setChangeListener(OnValueChangedListener listener) {
        changeListener = listener;
    }

    /**
     * Sets the value associated with this TimelapseDialerSetting
     *
     * @param value The string value that should show up for the given TimelapseDialerSetting.
     */
    public void setValue(String value) {

        // value must parse as an int. Single digits are padded: 7 becomes "07". Values of 10 and
        // up keep the string as given.
        int numericValue = Integer.valueOf(value);
        if (numericValue < 10) {
            value = TextUtil.concat("0", numericValue);
        }

        this.value = value;

        // format comes from XML and receives the padded string.
        formattedValue.setText(String.format(format, value));
        presenter.setValue(value);

        if (changeListener != null) {
            // Fires on every setValue, including each digit entered on the dialer.
            changeListener.onValueChanged(this);
        }
    }

    private String buildValue(long currentStringValue, String value) {
        // Parsing drops any leading zero before the digit is appended: "07" with 3 gives "73".
        return Integer.valueOf(value) + String.valueOf(currentStringValue);
    }

    @Override
    public void onNumberSelected(int num) {
        // A selection of 10 is taken as the digit 0.
        if (num == 10) {
            num = 0;
        }

        String value = getValue();
        long currentStringValue = num;
        int newValue = Integer.valueOf(buildValue(currentStringValue, value));

        // Shifts the new digit in when the result is in range, else starts over. With max 60: "05"
        // plus 3 gives "53"; "07" plus 3 is 73, so it becomes "3", then "03". A value must already
        // be set.
        setValue(newValue >= 10 && newValue <= maxValue ? buildValue(currentStringValue, value) : String.valueOf(num));
    }
}
