/*
 * Lays out the timelapse delay, interval and playback dialers plus the timeSwitch, keeps them in
 * step with a TimelapseSettings object, and animates the panel between expanded and collapsed
 * states. setSettings stores the settings and pushes their values into the dialers, and
 * onValueChanged writes dialer edits back. Tapping a dialer's toggle makes it the active setting,
 * fading the other setting views and sliding it to the top; a second tap or clearActiveSetting
 * reverses this. Animators built in onLayout feed the static setters, which write circleRadius,
 * translation and revealing for onDraw to paint the circle reveal or the shifted fill.
 */
package com.zentetor.welrera.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.common.core.animation.AnimationConstants;
import app.lib.core.settings.TimelapseSettings;
import app.lib.core.widget.SettingAnimatorListener;
import app.lib.core.widget.SettingCollapseListener;
import app.lib.core.widget.ExpandUpdateListener;
import app.lib.core.widget.ExpandListener;
import app.lib.core.widget.CollapseUpdateListener;
import app.lib.core.widget.CollapseListener;

import com.zentetor.welrera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimelapseOptions extends LinearLayout
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TimelapseDialerSetting.OnValueChangedListener {
    public float circleRadius = 0f;
    public RectF clipBounds = new RectF();
    public RectF contentBounds = new RectF();
    public boolean expanded = true;
    public int fillColor;
    public Paint fillPaint = new Paint();
    public AnimatorSet horizontalAnimator;
    public float translation = 0f;
    public AnimatorSet verticalAnimator;
    public boolean vertical = false;
    public boolean revealing = false;
    /**
     * Order is playback, interval, delay, elapsed container; both setting animations walk it to
     * fade every view except the active one.
     */
    public View[] settingViews;
    public Paint strokePaint = new Paint();
    public int strokeColor;
    public ViewGroup elapsedContainer;
    public TimelapseDialerSetting delaySetting;
    public SwitchCompat timeSwitch;
    public TimelapseDialerSetting intervalSetting;
    public TimelapseDialerSetting playbackSetting;
    public TimelapseDialerSetting activeSetting;
    /**
     * Dialer value captured when a setting becomes active, used by restoreDefaultValue to undo a
     * zero entry.
     */
    public String activeValue;
    public TimelapseSettings settings;

    public TimelapseOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        this.fillColor = resources.getColor(R.color.color_dark_primary);
        this.strokeColor = resources.getColor(R.color.mode_line_continuous);

        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.fillColor);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(this.strokeColor);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth((float) resources.getDimensionPixelSize(R.dimen.mode_line_size));

        setWillNotDraw(false);
    }

    /**
     * Example: height 600 and a block spanning 400 px from delay top to elapsed bottom gives 300 -
     * 200 = 100 px of downward shift.
     */
    private int getContainerOffset() {
        // Offset that vertically centers the block from the delay setting down to the elapsed container
        int elapsedHeight = this.elapsedContainer.getBottom() - this.delaySetting.getTop();
        return this.getHeight() / 2 - elapsedHeight / 2;
    }

    private void setChildViewVisibility(int visibility) {
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).setVisibility(visibility);
        }
    }

    /**
     * Other views fade to alpha 0 over 250 ms while the active view waits 150 ms and then rises so
     * its top sits at the padding top; for example top 300 and padding 20 give translationY -280.
     * The view height is passed to SettingAnimatorListener as its offset.
     */
    public void animateSettingIn(TimelapseDialerSetting active) {
        long offset = this.getHeight();
        List<Animator> animators = new ArrayList<>();
        for (View view : this.settingViews) {
            if (view != active) {
                animators.add(ObjectAnimator.ofFloat(view, "alpha", 0));
            } else {
                active.animate()
                        .translationY(-active.getTop() + this.getPaddingTop())
                        .setStartDelay(150)
                        .setListener(new SettingAnimatorListener(this, active, offset));
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(250);
        animatorSet.start();
        // The toggle is disabled so another tap cannot start a second animation on the same
        // setting while this one runs.
        active.findViewById(R.id.toggle).setEnabled(false);
    }


    public boolean hasActiveSetting() {
        return this.activeSetting != null;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Children are always drawn shifted by the centering offset, so the setting block appears
        // vertically centered in the panel.
        canvas.translate(0, this.getContainerOffset());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!this.isExpanded()) {
            // When collapsed, touches are shifted up by the same offset used for drawing, so hits
            // land on the children's drawn positions.
            event.offsetLocation(0, (float) -this.getContainerOffset());
        }
        return super.dispatchTouchEvent(event);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void loadFromSettings() {
        int delay = this.settings.delay;
        this.delaySetting.setValue(String.valueOf(delay));
        // Settings hold milliseconds but the dialer shows whole seconds; 2500 ms truncates to 2.
        long interval = TimeUnit.MILLISECONDS.toSeconds(this.settings.intervalMillis);
        this.intervalSetting.setValue(String.valueOf(interval));
        int playback = this.settings.playback;
        this.playbackSetting.setValue(String.valueOf(playback));
        boolean playAudio = this.settings.timeEnabled;
        this.timeSwitch.setChecked(playAudio);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        TimelapseSettings settings = this.settings;
        // Switch changes reach the settings only while the panel is collapsed and settings have
        // been attached.
        if (settings != null && !this.expanded) {
            settings.update(checked, true);
        }
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Each toggle was tagged with its own dialer in onFinishInflate, so the tag identifies
        // which setting was tapped.
        TimelapseDialerSetting setting = (TimelapseDialerSetting) tag;
        if (!setting.isDialerShown()) {
            this.activeSetting = setting;
            this.activeValue = this.activeSetting.getValue();
            this.animateSettingIn(setting);
        } else {
            this.activeSetting = null;
            this.animateSettingOut(setting);
            this.restoreDefaultValue(setting);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke runs down the left edge in vertical layout and across the top edge otherwise.
        float lineX = vertical ? this.strokePaint.getStrokeWidth() : this.getWidth();
        float lineY = vertical ? this.getHeight() : 0f;
        // While expanding and revealing, the whole fill and stroke are drawn offset by
        // translation, so the panel slides in along the layout's short axis.
        if (this.expanded && this.revealing) {
            canvas.save();
            if (vertical) {
                canvas.translate(this.translation, 0);
            } else {
                canvas.translate(0, this.translation);
            }
            canvas.drawRect(0f, 0f, this.getWidth(), this.getHeight(), this.fillPaint);
            canvas.drawLine(0f, 0f, lineX, lineY, this.strokePaint);
            canvas.restore();
        } else if (this.revealing) {
            // The circle center sits half a content size beyond the right edge (vertical) or the
            // bottom edge (horizontal), centered on the other axis.
            float circleX = vertical ? this.contentBounds.right + this.contentBounds.height() / 2f : this.contentBounds.centerX();
            int cx = (int)circleX;
            float circleY = vertical ? this.contentBounds.centerY() : this.contentBounds.bottom + this.contentBounds.width() / 2f;
            int cy = (int)circleY;
            canvas.drawCircle(cx, cy, this.circleRadius, this.fillPaint);
            canvas.drawCircle(cx, cy, this.circleRadius + this.strokePaint.getStrokeWidth(), this.strokePaint);
            Path clip = new Path();
            clip.addCircle((float)cx, (float)cy, this.circleRadius, Path.Direction.CW);
            // Clipping to the circle limits the edge stroke to the part inside the growing reveal.
            canvas.clipPath(clip, Region.Op.INTERSECT);
            canvas.drawLine(0f, 0f, lineX, lineY, this.strokePaint);
        } else if (!this.expanded) {
            canvas.drawPaint(this.fillPaint);
            canvas.drawLine(0f, 0f, lineX, lineY, this.strokePaint);
            canvas.save();
        }
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.delaySetting = findViewById(R.id.delayContainer);
        this.delaySetting.setChangeListener(this);
        View toggle = this.delaySetting.findViewById(R.id.toggle);
        // Tagging the toggle with its dialer lets the single onClick handler serve all three
        // settings.
        toggle.setTag(this.delaySetting);
        toggle.setOnClickListener(this);

        this.intervalSetting = findViewById(R.id.intervalContainer);
        this.intervalSetting.setChangeListener(this);
        toggle = this.intervalSetting.findViewById(R.id.toggle);
        toggle.setTag(this.intervalSetting);
        toggle.setOnClickListener(this);

        this.playbackSetting = findViewById(R.id.playbackContainer);
        this.playbackSetting.setChangeListener(this);
        toggle = this.playbackSetting.findViewById(R.id.toggle);
        toggle.setTag(this.playbackSetting);
        toggle.setOnClickListener(this);

        this.elapsedContainer = findViewById(R.id.elapsedContainer);
        this.timeSwitch = this.elapsedContainer.findViewById(R.id.timeSwitch);
        this.timeSwitch.setOnCheckedChangeListener(this);

        // All children start INVISIBLE; they are shown later through applyChildViewVisibility.
        this.settingViews = new View[]{this.playbackSetting, this.intervalSetting, this.delaySetting, this.elapsedContainer};
        this.setChildViewVisibility(INVISIBLE);

        // Landscape selects the vertical layout, which switches drawing, bounds and animation
        // sizes to the other axis.
        this.vertical = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.expanded = true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float maxRadius;
        float contentSize;
        super.onLayout(changed, left, top, right, bottom);
        // Animators are rebuilt only when the layout bounds change, so their end values follow the
        // current contentBounds.
        if (changed) {
            if (this.vertical) {
                // Vertical: 1.5 times the height. Horizontal: twice the width minus the height, so
                // width 400 and height 100 give a radius of 700.
                maxRadius = this.contentBounds.height() + this.contentBounds.height() / 2f;
                contentSize = this.contentBounds.width();
            } else {
                maxRadius = this.contentBounds.width() - this.contentBounds.height() + this.contentBounds.width();
                contentSize = this.contentBounds.height();
            }
            ValueAnimator verticalExpandAnimator = ValueAnimator.ofFloat(0, maxRadius);
            verticalExpandAnimator.setDuration(450L);
            verticalExpandAnimator.addUpdateListener(new ExpandUpdateListener(this));
            verticalExpandAnimator.addListener(new ExpandListener(this));
            this.verticalAnimator = new AnimatorSet();
            this.verticalAnimator.setInterpolator(AnimationConstants.INTERPOLATOR);
            this.verticalAnimator.play(verticalExpandAnimator);

            // Animates from 0 to the content's short side, the distance the expand translation
            // covers.
            ValueAnimator horizontalCollapseAnimator = ValueAnimator.ofFloat(0, contentSize);
            horizontalCollapseAnimator.setDuration(450L);
            horizontalCollapseAnimator.addUpdateListener(new CollapseUpdateListener(this));
            horizontalCollapseAnimator.addListener(new CollapseListener(this));
            this.horizontalAnimator = new AnimatorSet();
            this.horizontalAnimator.setInterpolator(AnimationConstants.INTERPOLATOR);
            this.horizontalAnimator.play(horizontalCollapseAnimator);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // contentBounds matches the full view, and clipBounds is a strip along the same edge that
        // onDraw strokes.
        this.contentBounds.set(0f, 0f, width, height);
        this.clipBounds.set(0f, 0f, vertical ? strokePaint.getStrokeWidth() : getWidth(), vertical ? getHeight() : 0);
    }

    public void collapse() {
        if (this.expanded) {
            // Any running expand animation is cancelled, and end() before start() makes the reveal
            // restart from radius 0. Nothing runs if already collapsed.
            this.horizontalAnimator.cancel();
            this.verticalAnimator.end();
            this.verticalAnimator.start();
        }
        this.expanded = false;
    }

    public final void restoreDefaultValue(TimelapseDialerSetting setting) {
        // A zero on interval or playback falls back to the value held when the setting was opened;
        // delay may legitimately stay at 0.
        if (setting.getIntValue() == 0 && setting != this.delaySetting) {
            setting.setValue(this.activeValue);
        }

        // Playback must be at least 1: if it is still below 1 after the fallback, it becomes "01".
        if (setting.getIntValue() < 1 && setting == this.playbackSetting) {
            setting.setValue("01");
        }
    }

    public void expand() {
        if (!this.expanded) {
            // Mirror of collapse: the reveal is cancelled and the translation animator restarts
            // from its beginning.
            this.verticalAnimator.cancel();
            this.horizontalAnimator.end();
            this.horizontalAnimator.start();
            if (this.activeSetting != null) {
                // With a dialer open, all setting views are hidden with alpha reset to 1, and only
                // the active dialer is shown again through showDialer.
                for (View view : this.settingViews) {
                    view.setVisibility(INVISIBLE);
                    view.setAlpha(1f);
                }

                activeSetting.showDialer();
            }
        }
        this.expanded = true;
    }

    public void animateSettingOut(TimelapseDialerSetting active) {
        AnimatorSet overallAnimator = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (View view : settingViews) {
            if (view != active) {
                animators.add(ObjectAnimator.ofFloat(view, "alpha", 1));
            } else {
                // The active view returns to the translation stored as an Integer in its own tag;
                // a missing or non-Integer tag throws here.
                active.animate()
                        .translationY((Integer)active.getTag())
                        .setListener(new SettingCollapseListener(this, active, overallAnimator));
            }
        }
        // The fade-in set is handed to SettingCollapseListener instead of being started in this
        // method.
        overallAnimator.playTogether(animators);
        overallAnimator.setDuration(250L);
        active.findViewById(R.id.toggle).setEnabled(false);
    }

    public void clearActiveSetting() {
        if (this.activeSetting != null) {
            // The value is restored before animating out so a zero entry never stays in the
            // dialer.
            this.restoreDefaultValue(this.activeSetting);
            this.animateSettingOut(this.activeSetting);
            this.activeSetting = null;
        }
    }

    public void setSettings(TimelapseSettings settings) {
        this.settings = settings;
        this.loadFromSettings();
    }

    @Override
    public void onValueChanged(TimelapseDialerSetting setting) {
        if (this.settings == null) {
            return;
        }
        int id = setting.getId();
        // Views are matched by id; the interval dialer's seconds become milliseconds, so 2 becomes
        // 2000.
        if (id == R.id.delayContainer) {
            this.settings.delay = setting.getIntValue();
        } else if (id == R.id.intervalContainer) {
            this.settings.intervalMillis = TimeUnit.SECONDS.toMillis(setting.getIntValue());
        } else if (id == R.id.playbackContainer) {
            this.settings.playback = setting.getIntValue();
        }
    }

    /**
     * Each static setter returns the value it stored so a caller can use it in an expression.
     */
    public static float setCircleRadius(TimelapseOptions options, float radius) {
        options.circleRadius = radius;
        return radius;
    }

    public static float setTranslation(TimelapseOptions options, float translation) {
        options.translation = translation;
        return translation;
    }

    public static boolean setRevealing(TimelapseOptions options, boolean revealing) {
        options.revealing = revealing;
        return revealing;
    }

    public static void applyChildViewVisibility(TimelapseOptions options, int visibility) {
        options.setChildViewVisibility(visibility);
    }

    public static View[] getSettingViews(TimelapseOptions options) {
        return options.settingViews;
    }
}
