/*
 * Draws the panorama capture overlay: a filled background with a horizontal centre line, a
 * bordered frame whose inner box is cleared to transparent, captured bitmaps, direction arrows and
 * optional tilt and rotation hints. setProgress takes roll and pitch, picks a direction state and
 * derives tilt and scroll offsets. updateOffsets turns these into a frame position through
 * updateBounds and then invalidates so that onDraw repaints. onSizeChanged must run first, because
 * it sizes bounds, hintBounds, innerBounds and imageBounds from the view size. Each hint drawable
 * carries its own visible flag, which the setters change and onDraw reads.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;


import com.zentetor.welrera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the overlay of the panorama capture.
 */
public class PanoramaView extends View {

    /**
     * Represents an image that has been captured on this camera. This will be
     * drawn on the overlay as part of our panoramic image.
     */
    class PanoramaImage {
        /**
         * The bitmap is scaled into imageBounds; x and y are the extra translation applied to it
         * in the two camera states.
         */
        public Bitmap bitmap;
        public float  x;
        public float  y;
    }

    /**
     * The direction stays NONE until setProgress first runs while enabled. It is SCANNING while
     * the roll is between -10 and 10 and becomes one of the two camera states beyond that;
     * isScrolling is true only in the camera states.
     */
    private static final int DIRECTION_NONE       = 0;
    private static final int DIRECTION_SCANNING   = 1;
    private static final int DIRECTION_CAMERA_RIGHT = 2;
    private static final int DIRECTION_CAMERA_LEFT  = 3;

    /**
     * HB_SPACING is the pixel gap at the frame's top and bottom and the inset of the inner box.
     * The other constant is the gap between the frame and the arrows or hints placed around it.
     */
    private static final float HB_SPACING = 5;
    private static final float HB_COLOR_CHANGE_DISTANCE = 10;

    /**
     * onDraw reads this to choose which arrows to show and where to place images, and isScrolling
     * reads it as well.
     */
    public int direction = DIRECTION_NONE;

    public final Paint backgroundPaint;
    public final Paint    linePaint;
    public final Paint    clearPaint;
    public final Paint    borderPaint;
    public final TextPaint speedTextPaint;

    public       Drawable leftArrowDrawable;
    public       Drawable rightArrowDrawable;
    public       Drawable upHintDrawable;
    public       Drawable downHintDrawable;
    public       Drawable ccwErrorHintDrawable;
    public       Drawable cwErrorHintDrawable;


    /**
     * onDraw walks this list from the last entry to the first, so earlier entries are painted over
     * later ones.
     */
    public final List<PanoramaImage> images = new ArrayList<>();
    /** The amount of tilt, in number of pixels. Defaults to zero, as no tilt. */
    public       float tiltOffset;
    /** The amount of scrolling we're doing, in number of pixels. Defaults to zero, as no scrolling. */
    public       float scrollOffset;
    /** This is the bounds of our view. Similar to getBounds() but in RectF coordinates. */
    public final RectF bounds      = new RectF();
    /**
     * innerBounds is hintBounds inset by HB_SPACING and is the box that gets cleared. hintBounds
     * is the frame outline. imageBounds keeps the frame size and position set in onSizeChanged and
     * is the target rectangle for every bitmap.
     */
    public final RectF innerBounds = new RectF();
    public final RectF hintBounds  = new RectF();
    public final RectF imageBounds = new RectF();

    /**
     * It is drawn centred in the view only while speedTextVisible is true.
     */
    public String speedText;
    
    /**
     * This is the number of whole frames that fit across the view width, set in onSizeChanged.
     */
    public int imageCount;
    /**
     * The last roll value. Positive values point the arrows to the right,
     * negative values to the left.
     */
    public float progress;

    public boolean speedTextVisible;

    public PanoramaView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAlpha(255);
        backgroundPaint.setColor(Color.BLUE);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(5);
        linePaint.setColor(Color.BLUE);

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        // Drawing with the CLEAR transfer mode erases the pixels under the shape instead of
        // painting them, which is how onDraw turns the inner box transparent.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        borderPaint = new Paint();
        borderPaint.setColor(Color.BLUE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(10);

        speedTextPaint = new TextPaint();
        speedTextPaint.setColor(Color.WHITE);
        speedTextPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.panorama_speed_text_size));
        speedTextPaint.setTextAlign(Paint.Align.CENTER);
        speedTextPaint.setTypeface(Typeface.SANS_SERIF);
        speedText = context.getString(R.string.pano_speed_limit);

        leftArrowDrawable = context.getResources().getDrawable(R.drawable.ic_pano_arrows_left);
        rightArrowDrawable = context.getResources().getDrawable(R.drawable.ic_pano_arrows_right);

        upHintDrawable = context.getResources().getDrawable(R.drawable.ic_pano_up);
        // Every hint starts hidden; the setXxxVisible methods flip the flags that onDraw checks
        // before drawing each one.
        upHintDrawable.setVisible(false, false);
        downHintDrawable = context.getResources().getDrawable(R.drawable.ic_pano_down);
        downHintDrawable.setVisible(false, false);

        ccwErrorHintDrawable = context.getResources().getDrawable(R.drawable.ic_pano_rotate_error_ccw);
        ccwErrorHintDrawable.setVisible(false, false);
        cwErrorHintDrawable = context.getResources().getDrawable(R.drawable.ic_pano_rotate_error_cw);
        cwErrorHintDrawable.setVisible(false, false);
        
        final TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrSet,
                R.styleable.PanoramaView, 0, 0);
        // A colour of 0 counts as unset and leaves the blue default in place, so a fully
        // transparent colour attribute has no effect.
        final int backgroundColor = styledAttrs.getColor(R.styleable.PanoramaView_backgroundColor, 0);
        if (backgroundColor != 0) {
            backgroundPaint.setColor(backgroundColor);
        }
        final int lineColor = styledAttrs.getColor(R.styleable.PanoramaView_lineColor, 0);
        if (lineColor != 0) {
            linePaint.setColor(lineColor);
        }
        // The TypedArray is recycled once both colours have been read.
        styledAttrs.recycle();
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    private void setDirection(int newDirection) {
        // A redraw is requested only on a real change, so repeating the same state does not
        // trigger one.
        if (direction != newDirection) {
            direction = newDirection;
            invalidate();
        }
    }

    public final void updateBounds(final float x, final float y) {
        // Moves the frame so its left edge is at x and its top at y + HB_SPACING, keeps its
        // current width and takes its height from the view. For example, x = 428, y = 0, width 224
        // and view height 300 give left 428, top 5, right 652 and bottom 295.
        hintBounds.set(x, y+HB_SPACING, (float)hintBounds.width() + x, (float)bounds.height() - HB_SPACING + y);

        innerBounds.set(hintBounds);
        // The inner box is rebuilt from the moved frame so that the cleared area follows it.
        innerBounds.inset(HB_SPACING, HB_SPACING);
    }

    public final void drawRightArrow(Canvas canvas) {
        ensureBounds(rightArrowDrawable);
        canvas.save();
        // The arrow is placed just right of the frame and centred vertically on it. save/restore
        // keeps this translation from affecting later drawing.
        canvas.translate(hintBounds.right + HB_COLOR_CHANGE_DISTANCE,
                hintBounds.centerY() - rightArrowDrawable.getBounds().height() / 2);
        rightArrowDrawable.draw(canvas);
        canvas.restore();
    }

    public int getDirection() { return direction; }
    public int getImageCount() { return imageCount; }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // If we're not visible don't bother to draw anything.
        if (!isShown()) {
            return;
        }
        // clear the background
        canvas.drawRect(bounds, backgroundPaint);
        // Draw the line which represents the rotational center
        canvas.drawLine(0, (int)(bounds.height()/2), bounds.width(), (int)(bounds.height()/2), linePaint);
        // Clear the inner box of the image frame.
        canvas.drawRect(innerBounds, clearPaint);
        // Draw the speed limit.
        if (speedTextVisible) {
            // x is half the canvas width because the paint aligns text to its centre. Subtracting
            // the mean of descent and ascent (ascent is negative) centres the glyphs on the middle
            // line; for example, ascent -30 and descent 8 put the baseline 11 px below the middle.
            canvas.drawText(speedText, canvas.getWidth() / 2, bounds.height()/2
                    - (speedTextPaint.descent() + speedTextPaint.ascent()) / 2, speedTextPaint);
        }
        // Draw all the pictures we've taken so far.
        canvas.save();
        // The clip covers the whole view, so any part of a bitmap outside it is cut off.
        canvas.clipRect(bounds, Region.Op.REPLACE);
        for (int i = images.size()-1; i >=0; i--) {
            PanoramaImage image = images.get(i);
            canvas.save();
            // Only in the camera states is each bitmap shifted by its own x and y; in the other
            // states it is drawn straight into imageBounds.
            if(direction == DIRECTION_CAMERA_RIGHT)
            {
                canvas.translate(bounds.width() + image.x, image.y);
            }
            else if(direction == DIRECTION_CAMERA_LEFT){
                canvas.translate(image.x-(float)imageBounds.width(), image.y);
            }
            canvas.drawBitmap(image.bitmap, null, imageBounds, null);
            canvas.restore();
        }
        canvas.restore();
        // Draw the frame around the image box.
        canvas.save();
        // The frame outline is stroked with borderPaint under an XOR clip against the view bounds.
        canvas.clipRect(bounds, Region.Op.XOR);
        canvas.drawRect(hintBounds, borderPaint);
        canvas.restore();
        // Draw the direction arrows.
        // If we're scanning, add a left or right arrow to show which direction
        // we're scanning.
        if (direction == DIRECTION_SCANNING) {
            canvas.save();
            // Positive progress uses the right arrow; zero or negative progress uses the left one.
            Drawable arrowSign = progress > 0
                    ? rightArrowDrawable
                    : leftArrowDrawable;
            ensureBounds(arrowSign);
            // The start position is the view centre less half an arrow width, with the arrow
            // centred vertically.
            canvas.translate(
                    ((float)bounds.width())/2 - arrowSign.getIntrinsicWidth()/2,
                    bounds.centerY() - arrowSign.getBounds().height() / 2);
            if(progress > 0) {
                canvas.translate(arrowSign.getIntrinsicWidth(), 0);
            } else {
                canvas.translate(-arrowSign.getIntrinsicWidth(), 0);
            }

            // One arrow is drawn per unit of |progress|, each a further arrow width outward.
            // Progress 3 draws three right arrows, the first two widths right of the centred
            // start; progress 0 draws none.
            for(int i = 0; i < Math.abs(progress); i++)
            {
                canvas.translate(progress > 0 ? (float)arrowSign.getIntrinsicWidth() : -(float)arrowSign.getIntrinsicWidth(), 0);
                arrowSign.draw(canvas);
            }
            canvas.restore();
        }
        else if(direction == DIRECTION_CAMERA_LEFT)
        {
            // Camera-left shows only the right arrow and camera-right only the left arrow; NONE
            // falls through to the else branch and shows both.
            drawRightArrow(canvas);
        }
        else if(direction == DIRECTION_CAMERA_RIGHT)
        {
            drawLeftArrow(canvas);
        }
        else{
            drawRightArrow(canvas);
            drawLeftArrow(canvas);
        }

        // Draw the rotation hints Error
        if(ccwErrorHintDrawable.isVisible())
        {
            // Each rotation error hint gets its intrinsic size once and is then centred in
            // innerBounds.
            ensureBounds(ccwErrorHintDrawable);
            canvas.save();
            canvas.translate(innerBounds.centerX() - ccwErrorHintDrawable.getBounds().width()/2,
                             innerBounds.centerY() - ccwErrorHintDrawable.getBounds().height()/2);
            ccwErrorHintDrawable.draw(canvas);
            canvas.restore();
        }
        if(cwErrorHintDrawable.isVisible())
        {
            ensureBounds(cwErrorHintDrawable);
            canvas.save();
            canvas.translate(innerBounds.centerX() - cwErrorHintDrawable.getBounds().width()/2,
                    innerBounds.centerY() - cwErrorHintDrawable.getBounds().height()/2);
            cwErrorHintDrawable.draw(canvas);
            canvas.restore();
        }

        // Draw the arrow hints.
        if(upHintDrawable.isVisible())
        {
            ensureBounds(upHintDrawable);
            canvas.save();
            // The up hint sits above the inner box, with its bottom HB_COLOR_CHANGE_DISTANCE above
            // innerBounds.top; the down hint sits the same distance below innerBounds.bottom.
            canvas.translate(innerBounds.centerX()-upHintDrawable.getBounds().width()/2,
                    innerBounds.top - HB_COLOR_CHANGE_DISTANCE - upHintDrawable.getBounds().height());
            upHintDrawable.draw(canvas);
            canvas.restore();
        }
        if(downHintDrawable.isVisible())
        {
            ensureBounds(downHintDrawable);
            canvas.save();
            canvas.translate(innerBounds.centerX()-downHintDrawable.getBounds().width()/2,
                    innerBounds.bottom + HB_COLOR_CHANGE_DISTANCE);
            downHintDrawable.draw(canvas);
            canvas.restore();
        }
    }

    public float getMaxProgressDegrees() {
        // This roll, in degrees, corresponds to one full view width of scroll in setProgress.
        return 160;
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw,
            final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds.set(0,
                   0,
                   w,
                   h);

        //derived by image aspect ratio of 4/3
        hintBounds.set(0, HB_SPACING, (int)((float)h/1.3333334f), h - (int)(HB_SPACING));

        // The inner box and the image target are copied from the frame just set. Its width is h /
        // 1.3333334 truncated to an int, so h = 300 gives roughly 225.
        innerBounds.set(hintBounds);
        innerBounds.inset(HB_SPACING, HB_SPACING);

        imageBounds.set(hintBounds);

        // The float result is truncated; w = 1080 with a frame about 225 wide gives 4.
        imageCount = (int)(bounds.width() / hintBounds.width());

        // Centres the frame horizontally, e.g. w = 1080 and frame width 224 give x = 428.
        updateBounds((int)(bounds.width()/2 - hintBounds.width()/2), 0);
    }

    public void setDownHintVisible(final boolean visibility){
        downHintDrawable.setVisible(visibility, false);
    }

    public void setProgress(int roll, int pitch) {
        // progress and direction change only while not scrolling and enabled. Once a camera state
        // is set, later rolls still update the offsets but do not change the state here.
        if (!isScrolling() && isEnabled()) {
            progress = roll;
            // The thresholds are ±10: roll 11 gives CAMERA_LEFT, roll -11 gives CAMERA_RIGHT, and
            // any roll from -10 to 10 gives SCANNING.
            if (roll > 10) {
                setDirection(DIRECTION_CAMERA_LEFT);

            } else if (roll < -10) {
                setDirection(DIRECTION_CAMERA_RIGHT);
            } else {
                setDirection(DIRECTION_SCANNING);
                // invalidate is called again because setDirection skips the redraw when the state
                // is already SCANNING, yet the number of arrows drawn follows progress.
                invalidate();
            }
        }
        // A pitch of 45 shifts the frame by the full view height. With height 300, a pitch of 10
        // gives about 66.7 px; the math is float because bounds.height() returns a float.
        tiltOffset = bounds.height() * pitch * 2
                / 90f;

        if (isScrolling()) {
            // Width 1080 and roll 40 give 270 px. Outside the camera states scrollOffset keeps its
            // last value.
            scrollOffset = bounds.width() * roll / getMaxProgressDegrees();
        }
        updateOffsets();
    }

    public void setRotationClockwiseVisible(final boolean visibility){
        cwErrorHintDrawable.setVisible(visibility, false);
    }

    public void setRotationCounterClockwiseVisible(final boolean visibility){
        ccwErrorHintDrawable.setVisible(visibility, false);
    }

    public void setUpHintVisible(final boolean visibility){
        upHintDrawable.setVisible(visibility, false);
    }

    public final void drawLeftArrow(Canvas canvas) {
        ensureBounds(leftArrowDrawable);
        canvas.save();
        // The left arrow is placed so its right edge sits HB_COLOR_CHANGE_DISTANCE left of the
        // frame, centred vertically on it.
        canvas.translate(hintBounds.left - HB_COLOR_CHANGE_DISTANCE - leftArrowDrawable.getIntrinsicWidth(),
                hintBounds.centerY() - leftArrowDrawable.getBounds().height() / 2);
        leftArrowDrawable.draw(canvas);
        canvas.restore();
    }

    public boolean isScrolling() {
        return direction != DIRECTION_SCANNING && direction != DIRECTION_NONE;
    }

    public final void ensureBounds(final Drawable drawable) {
        // Drawables draw nothing while their bounds are empty. Here the intrinsic size is set the
        // first time and any bounds already set are left alone.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    public void updateOffsets() {
        // Position the image frame from the scroll and tilt offsets.
        float x = scrollOffset;
        float y = tiltOffset;
        // When not scrolling, the frame is centred and then shifted by scrollOffset. In
        // camera-left it moves half a frame left. In camera-right it moves by the view width less
        // half a frame; for example, scrollOffset 270, w = 1080 and frame width 224 give x = 1238.
        if (!isScrolling()) {
            // Center the frame in the view.
            x += bounds.width() / 2 - hintBounds.width() / 2;
        } else if(direction == DIRECTION_CAMERA_LEFT) {
            x -= hintBounds.width() / 2;
        } else if(direction == DIRECTION_CAMERA_RIGHT) {
            x += bounds.width() - hintBounds.width() / 2 ;
        }
        updateBounds(x, y);
        // A redraw is requested so the moved frame and inner box are painted.
        invalidate();
    }
}
