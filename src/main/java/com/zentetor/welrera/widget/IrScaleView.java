/*
 * Shows the colour scale of a TemperatureSpan as an image with editable min and max labels, and
 * writes typed limits back to the span. setTemperatureSpan keeps the span through a weak
 * reference, creates a one-pixel-wide scale bitmap and registers this view as the span's listener.
 * onSpanChange and onPaletteChange then have the span paint its colours into that bitmap and post
 * ScaleBitmapUpdate and ScaleLabelsUpdate to the UI thread. The RangeTextWatchers are added to the
 * edit fields on attach and removed on detach. The static accessors let outside code read and
 * write the fields.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import thermal.app.core.settings.DeviceManager;
import thermal.app.core.widget.ScaleBitmapUpdate;
import thermal.app.core.widget.ScaleEditorActionListener;
import thermal.app.core.widget.ScaleLabelsUpdate;
import thermal.app.core.widget.ScaleTouchListener;

import com.zentetor.welrera.R;
import com.zentetor.welrera.sdk.TemperatureSpan;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.text.ParseException;

public class IrScaleView extends FrameLayout implements TemperatureSpan.SpanChangeListener {
    /**
     * Uses the default locale with exactly one fraction digit; the watchers parse typed text with
     * it.
     */
    public NumberFormat numberFormat;
    public TextPaint labelPaint;
    public View maxLayout;
    public EditText maxEdit;
    public RangeTextWatcher maxWatcher;
    public LinearLayout minLayout;
    public EditText minEdit;
    public RangeTextWatcher minWatcher;
    /**
     * Weak, so this view does not keep the span alive. Each reader checks for null, and the
     * callbacks stop acting once the span is collected.
     */
    public WeakReference<TemperatureSpan> spanRef = new WeakReference(null);
    public ImageView scaleImage;
    /**
     * One column of scale colours filled by the span, at least 256 pixels tall.
     */
    public Bitmap scaleBitmap;
    public boolean reversed;
    /**
     * Last range received from the span or typed into a field; onLayout and onVisibilityChanged
     * replay it.
     */
    public double minTemp;
    public double maxTemp;

    public IrScaleView(Context context) {
        super(context);
        this.init((AttributeSet) null, 0);
    }

    public IrScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(attrs, 0);
    }

    public IrScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(attrs, defStyle);
    }

    public final void init(AttributeSet attrs, int defStyle) {
        DeviceManager.getInstance(this.getContext());
        this.numberFormat = NumberFormat.getInstance();
        this.numberFormat.setMinimumFractionDigits(1);
        this.numberFormat.setMaximumFractionDigits(1);
        // Inflated with this frame as parent, so the lookups below find the children of the
        // inflated layout.
        View layout = FrameLayout.inflate(this.getContext(), R.layout.ir_scale_view, this);
        this.maxEdit = (EditText) layout.findViewById(R.id.maxText);
        this.maxLayout = layout.findViewById(R.id.maxLinearLayout);
        this.minEdit = (EditText) layout.findViewById(R.id.minText);
        this.minLayout = (LinearLayout) layout.findViewById(R.id.minLinearLayout);
        this.scaleImage = (ImageView) layout.findViewById(R.id.ir_scaleimage);
        this.scaleImage.setClipToOutline(true);

        layout.setOnTouchListener(new ScaleTouchListener(this));
        // Each watcher remembers, by view id, which field it serves; afterTextChanged branches on
        // that id.
        this.maxWatcher = new RangeTextWatcher(this.maxEdit.getId());
        this.minWatcher = new RangeTextWatcher(this.minEdit.getId());
        ScaleEditorActionListener listener = new ScaleEditorActionListener(this);
        this.minEdit.setOnEditorActionListener(listener);
        this.maxEdit.setOnEditorActionListener(listener);
        TypedArray attributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.IrScaleView, defStyle, 0);
        // True unless the styleable attribute at index 0 is set to true. Example: with the
        // attribute absent, reversed is true.
        this.reversed = !attributes.getBoolean(0, false);
        attributes.recycle();
        if (this.reversed) {
            LayoutParams rLayout = (LayoutParams) this.minLayout.getLayoutParams();
            // BOTTOM is ORed into the existing gravity bits instead of replacing them.
            rLayout.gravity |= Gravity.BOTTOM;
            this.minLayout.setLayoutParams(rLayout);
        }

        // The arrow next to each label is hidden in reversed layout and shown otherwise.
        this.minLayout.findViewById(R.id.arrow).setVisibility(this.reversed ? GONE : VISIBLE);
        this.maxLayout.findViewById(R.id.arrow).setVisibility(this.reversed ? GONE : VISIBLE);
        this.labelPaint = new TextPaint();
        this.labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.labelPaint.setTextAlign(Paint.Align.LEFT);
        float bottom = this.labelPaint.getFontMetrics().bottom;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so a detached view does not push edits to the
        // span.
        this.maxEdit.addTextChangedListener(this.maxWatcher);
        this.minEdit.addTextChangedListener(this.minWatcher);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.maxEdit.removeTextChangedListener(this.maxWatcher);
        this.minEdit.removeTextChangedListener(this.minWatcher);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Only when the bounds changed, and with the stored range rather than a fresh one from
            // the span.
            this.onSpanChange(this.minTemp, this.maxTemp);
        }

    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Tests this view's own visibility, not changedView's, so it only redraws when this view
        // is itself VISIBLE.
        if (this.getVisibility() == VISIBLE) {
            this.onSpanChange(this.minTemp, this.maxTemp);
        }

    }

    @Override
    public void onPaletteChange() {
        TemperatureSpan span = this.spanRef.get();
        if (span != null) {
            // Unlike onSpanChange, this redraws without a visibility check. The bitmap exists
            // because setTemperatureSpan creates it before registering the listener.
            span.getSpanColor(scaleBitmap);
            this.post(new ScaleBitmapUpdate(this));
        }
    }

    @Override
    public void onSpanLockChange(boolean locked) {
    }

    public void setTemperatureSpan(TemperatureSpan span) {
        this.spanRef = new WeakReference(span);
        if (scaleBitmap == null) {
            // Example: before layout the image height is 0, so the bitmap gets 256 rows. It is
            // created only once and kept for later spans, whatever height the image takes later.
            scaleBitmap = Bitmap.createBitmap(1, Math.max(scaleImage.getHeight(), 256), Bitmap.Config.ARGB_8888);
        }
        // Called before the listener is added, so the current range shows at once.
        this.onSpanChange(span.getSpanMinTemperature(), span.getSpanMaxTemperature());
        span.addSpanChangeListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        int action = event.getActionMasked();
        switch(action) {
            case 0:
                int pointerIndex = event.getActionIndex();
                float x = event.getX();
                float y = event.getY();
                int pointerId = event.getPointerId(0);
        }

        return consumed;
    }

    public static WeakReference getSpanRef(IrScaleView scaleView) {
        return scaleView.spanRef;
    }

    public static View getMaxLayout(IrScaleView scaleView) {
        return scaleView.maxLayout;
    }

    public static LinearLayout getMinLayout(IrScaleView scaleView) {
        return scaleView.minLayout;
    }

    public static ImageView getScaleImage(IrScaleView scaleView) {
        return scaleView.scaleImage;
    }

    public static boolean isReversed(IrScaleView scaleView) {
        return scaleView.reversed;
    }

    public static Bitmap getScaleBitmap(IrScaleView scaleView) {
        return scaleView.scaleBitmap;
    }

    public static double getMinTemp(IrScaleView scaleView) {
        return scaleView.minTemp;
    }

    public static double getMaxTemp(IrScaleView scaleView) {
        return scaleView.maxTemp;
    }

    public static EditText getMaxEdit(IrScaleView scaleView) {
        return scaleView.maxEdit;
    }

    public static EditText getMinEdit(IrScaleView scaleView) {
        return scaleView.minEdit;
    }

    public static RangeTextWatcher getMaxWatcher(IrScaleView scaleView) {
        return scaleView.maxWatcher;
    }

    public static RangeTextWatcher getMinWatcher(IrScaleView scaleView) {
        return scaleView.minWatcher;
    }

    public static NumberFormat getNumberFormat(IrScaleView scaleView) {
        return scaleView.numberFormat;
    }

    /**
     * Returns the stored value, so a call can be used inside an expression.
     */
    public static double setMinTemp(IrScaleView scaleView, double minTemp) {
        scaleView.minTemp = minTemp;
        return minTemp;
    }

    public static double setMaxTemp(IrScaleView scaleView, double maxTemp) {
        scaleView.maxTemp = maxTemp;
        return maxTemp;
    }

    @Override
    public void onSpanChange(double minTemp, double maxTemp) {
        // Stored before the null checks, so onLayout and onVisibilityChanged can replay the range
        // even if drawing is skipped now.
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        TemperatureSpan span = (TemperatureSpan)this.spanRef.get();
        if (span == null || scaleBitmap == null) {
            return;
        }
        // Colours are refreshed only while visible; onVisibilityChanged repaints when the view
        // becomes visible again.
        if (this.getVisibility() == VISIBLE) {
            span.getSpanColor(scaleBitmap);
            this.post(new ScaleBitmapUpdate(this));
        }

        // Labels are posted even while hidden. Note the argument order: max comes before min.
        this.post(new ScaleLabelsUpdate(this, span, maxTemp, minTemp));
    }

    public class RangeTextWatcher implements TextWatcher {
        public int viewId;

        public RangeTextWatcher(int id) {
            this.viewId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            double parsed;
            try {
                // Everything but digits, minus signs, '.' and ',' is removed and the rest is parsed
                // in the default locale. An empty result or a lone separator throws and the edit is
                // ignored.
                parsed = IrScaleView.this.numberFormat.parse(editable.toString().replaceAll("[^-\\u22120-9.,]", "")).doubleValue();
            } catch (ParseException e) {
                // On a parse failure neither the stored temperatures nor the span change.
                return;
            }
            TemperatureSpan span = (TemperatureSpan)IrScaleView.this.spanRef.get();
            if (span == null) {
                return;
            }

            double min;
            double max;
            // Example: with the span at 20 to 40, typing "35.0" in the max field applies 20 to 35.
            // Typing "15" fails 20 < 15, so the span stays as it was, but maxTemp is still set to
            // 15.
            if (this.viewId == R.id.maxText) {
                min = span.getSpanMinTemperature();
                IrScaleView.setMaxTemp(IrScaleView.this, parsed);
                max = parsed;
            } else if (this.viewId == R.id.minText) {
                min = parsed;
                IrScaleView.setMinTemp(IrScaleView.this, min);
                max = span.getSpanMaxTemperature();
            } else {
                // For any other view id, the span's own range is read back and applied again.
                min = span.getSpanMinTemperature();
                max = span.getSpanMaxTemperature();
            }

            // An equal or inverted range is never sent to the span.
            if (min < max) {
                span.setPaletteTemperatureSpan(min, max);
            }
        }
    }
}
