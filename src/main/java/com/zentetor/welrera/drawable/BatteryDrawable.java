/*
 * Draws a battery from its bounds: an outlined body, a smaller tip at the right and an inner bar
 * whose length follows fillLevel. The state, percent and level are public fields that draw reads
 * each time; the drawable does not redraw itself when they change. The size comes from the screen
 * density, a 24 by 12 dp icon.
 */
package com.zentetor.welrera.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.zentetor.welrera.sdk.device.BatteryState;

/**
 * A battery outline filled to the camera's charge level; red below 20%, green while charging.
 */
public class BatteryDrawable extends Drawable {

    public BatteryState batteryState = BatteryState.INVALID;
    /**
     * -1 means no reading. Since it is below 20, the bar is red unless the state is charging.
     */
    public int batteryPercent = -1;
    /**
     * Expected as a fraction from 0 to 1; draw clamps it, so 1.4 draws a full bar and -0.2 draws
     * none.
     */
    public float fillLevel;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BatteryDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * density);
        outlinePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float stroke = outlinePaint.getStrokeWidth();
        // The tip takes 8% of the width. For bounds of 120x60 at density 1 the stroke is 2 and the
        // tip is 9.6, so the body spans x 2 to 108.4 and y 2 to 58.
        float tip = bounds.width() * 0.08f;
        RectF body = new RectF(bounds.left + stroke, bounds.top + stroke,
                bounds.right - tip - stroke, bounds.bottom - stroke);
        canvas.drawRect(body, outlinePaint);
        // The tip runs from the body's right edge to the bounds' right edge, over the middle half
        // of the height: y 15 to 45 for a height of 60.
        canvas.drawRect(body.right, bounds.centerY() - bounds.height() / 4f,
                bounds.right, bounds.centerY() + bounds.height() / 4f, outlinePaint);

        boolean charging = batteryState == BatteryState.CHARGING
                || batteryState == BatteryState.CHARGING_SMART_PHONE;
        // Charging wins over the percent, so a battery at 5% that is charging is drawn green.
        fillPaint.setColor(charging ? Color.GREEN : batteryPercent < 20 ? Color.RED : Color.WHITE);
        float level = Math.max(0f, Math.min(1f, fillLevel));
        // The bar is inset by one stroke inside the body. With the body above, its full width is
        // 106.4 - 4 = 102.4, and a level of 0.5 ends it at x 4 + 51.2 = 55.2.
        canvas.drawRect(body.left + stroke, body.top + stroke,
                body.left + stroke + (body.width() - 2 * stroke) * level, body.bottom - stroke, fillPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (24 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (12 * density);
    }

    @Override
    public void setAlpha(int alpha) {
        outlinePaint.setAlpha(alpha);
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        outlinePaint.setColorFilter(colorFilter);
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the outline leaves most of the bounds undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
