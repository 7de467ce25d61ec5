/*
 * Draws a string centred in the padded content area, with an optional drawable stretched over the
 * same area on top. Attributes and setters feed shared fields; updatePaint turns text, size and
 * colour into the paint and caches the text width and font bottom that onDraw uses for centring,
 * so each text-related setter calls it. The drawable setter skips it because the drawable plays no
 * part in the measurements.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zentetor.welrera.R;

public class SpotMeasurementView extends View {

    private String exampleString;
    private int exampleColor = Color.RED;
    private float exampleDimension = 0;
    private Drawable exampleDrawable;

    private TextPaint textPaint;
    private float textWidth;
    private float textBottom;


    public SpotMeasurementView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public SpotMeasurementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public SpotMeasurementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.SpotMeasurementView, defStyle, 0);

        // Indices follow R.styleable.SpotMeasurementView: 0 colour, 1 text size, 2 drawable, 3
        // string. The string defaults to empty when not given, since updatePaint measures it
        // and onDraw draws it.
        final String attrString = a.getString(3);
        exampleString = attrString != null ? attrString : "";
        exampleColor = a.getColor(0, exampleColor);
        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        exampleDimension = a.getDimension(1, exampleDimension);

        // The view becomes the drawable's callback so the drawable can ask it to redraw.
        if (a.hasValue(2)) {
            exampleDrawable = a.getDrawable(2);
            exampleDrawable.setCallback(this);
        }

        // Recycling returns the array for reuse, so it must come after every read above.
        a.recycle();

        // Set up a default TextPaint object
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

        updatePaint();
    }

    private void updatePaint() {
        // Text size comes from the dimension attribute, default 0, and the colour defaults to red.
        textPaint.setTextSize(exampleDimension);
        textPaint.setColor(exampleColor);
        textWidth = textPaint.measureText(exampleString);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // bottom is the largest distance below the baseline, used in onDraw to shift the baseline.
        textBottom = fontMetrics.bottom;
    }

    public String getExampleString() {
        return exampleString;
    }

    public void setExampleString(String exampleString) {
        this.exampleString = exampleString;
        updatePaint();
    }

    public int getExampleColor() {
        return exampleColor;
    }

    public void setExampleColor(int exampleColor) {
        this.exampleColor = exampleColor;
        updatePaint();
    }

    public float getExampleDimension() {
        return exampleDimension;
    }

    public void setExampleDimension(float exampleDimension) {
        this.exampleDimension = exampleDimension;
        updatePaint();
    }

    public Drawable getExampleDrawable() {
        return exampleDrawable;
    }

    public void setExampleDrawable(Drawable exampleDrawable) {
        // A drawable set here is not given this view as its callback, unlike one given as an
        // attribute.
        this.exampleDrawable = exampleDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        // Example: width 300, height 100, padding 10 on all sides, textWidth 80 and textBottom 6
        // give content 280x80, x = 10 + 100 = 110 and baseline y = 10 + 43 = 53.
        canvas.drawText(exampleString,
                paddingLeft + (contentWidth - textWidth) / 2,
                paddingTop + (contentHeight + textBottom) / 2,
                textPaint);

        // Draw the example drawable on top of the text.
        if (exampleDrawable != null) {
            // Bounds are set on every draw so the drawable follows size and padding changes.
            exampleDrawable.setBounds(paddingLeft, paddingTop,
                    paddingLeft + contentWidth, paddingTop + contentHeight);
            exampleDrawable.draw(canvas);
        }
    }
}
