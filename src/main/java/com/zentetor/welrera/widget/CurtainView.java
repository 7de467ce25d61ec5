/*
 * Compares two bitmaps with a draggable curtain. The top bitmap is drawn fitted and centred in the
 * view. While a drag is active, the bottom bitmap is drawn over it, clipped to the band between
 * its top edge and the curtain line, or between the line and its bottom edge when the position is
 * negative. Touch events turn finger travel into a curtain position in bottom-bitmap pixels, and a
 * release animates the curtain back to zero. onMeasure sizes the view from the top bitmap, or from
 * the bottom one when there is no top bitmap.
 */
package com.zentetor.welrera.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.common.core.animation.AnimationConstants;

public class CurtainView extends View {

    /**
     * A shared matrix that fitCenter overwrites before each use; it maps bitmap pixels to view
     * pixels.
     */
    public final Matrix matrix = new Matrix();

    public Bitmap topBitmap;
    public Bitmap bottomBitmap;

    public Paint paint;

    public boolean dragging;

    public float curtainPosition = 0;
    public float dragStartY;
    /**
     * Both the start point and the current point are multiplied by this, so the curtain moves 1.5
     * times as far as the finger.
     */
    public float touchScale = 1.5f;


    public ValueAnimator animator;

    /**
     * Sets the matrix to scale an image of the given size into the view, keeping its aspect
     * ratio, centred.
     */
    public static void fitCenter(Matrix matrix, int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        matrix.setRectToRect(new RectF(0, 0, imageWidth, imageHeight), new RectF(0, 0, viewWidth, viewHeight),
                Matrix.ScaleToFit.CENTER);
    }

    public CurtainView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if(null != topBitmap) {
            fitCenter(matrix, getWidth(), getHeight(), topBitmap.getWidth(), topBitmap.getHeight());
            canvas.save();
            canvas.concat(matrix);

            drawTop(canvas);
            canvas.restore();
        }

        // The bottom bitmap is drawn in its own fitted space, so the line and clip values are in
        // its pixels, not view pixels.
        if(dragging) {

            fitCenter(matrix, getWidth(), getHeight(), bottomBitmap.getWidth(),
                    bottomBitmap.getHeight());
            canvas.save();
            canvas.concat(matrix);

            // The line is drawn before clipping so the clip rectangle does not cut it off.
            drawCurtainLine(canvas);

            clipCurtain(canvas);

            drawBottom(canvas);
            canvas.restore();
        }

        fitCenter(matrix, getWidth(), getHeight(), getImageWidth(), getImageHeight());
        canvas.save();
        canvas.concat(matrix);
        canvas.restore();
    }

    public void drawTop(Canvas canvas) {
        canvas.drawBitmap(topBitmap, 0, 0, null);
    }

    public void drawBottom(final Canvas canvas) {
        canvas.drawBitmap(bottomBitmap, 0, 0, null);
    }

    /**
     * A negative position counts up from the bitmap's bottom edge: on a bitmap 2000 pixels high,
     * -600 puts the line at y 1400.
     */
    public void drawCurtainLine(final Canvas canvas) {

        if(curtainPosition < 0) {
            float yPos = bottomBitmap.getHeight() - Math.abs(curtainPosition);
            canvas.drawLine(0, yPos, bottomBitmap.getWidth(), yPos, paint);
        }
        else {
            canvas.drawLine(0, curtainPosition, bottomBitmap.getWidth(), curtainPosition, paint);
        }
    }

    /**
     * Leaves the canvas saved with the matrix applied; the caller must call restore.
     */
    public void applyMatrix(Canvas canvas, int width, int height) {

        fitCenter(matrix, getWidth(), getHeight(), width, height);
        canvas.save();
        canvas.concat(matrix);
    }

    /**
     * Position 600 keeps rows 0 to 600 of the bottom bitmap visible, and -600 on a 2000-pixel
     * bitmap keeps rows 1400 to 2000. Position 0 gives an empty clip, so only the top bitmap
     * shows.
     */
    public void clipCurtain(Canvas canvas) {

        if(curtainPosition < 0) {
            canvas.clipRect(0, bottomBitmap.getHeight() - Math.abs(curtainPosition),
                    bottomBitmap.getWidth(), bottomBitmap.getHeight());
        }
        else {
            canvas.clipRect(0, 0, bottomBitmap.getWidth(), curtainPosition);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int contentWidth = getImageWidth();
        int contentHeight = getImageHeight();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth = getPaddingLeft() + contentWidth + getPaddingRight();
        int finalHeight = getPaddingTop() + contentHeight + getPaddingBottom();

        float ratio = 1.0f;

        // Without any bitmap contentWidth is 0 and ratio stays 1, which avoids dividing by zero.
        if(contentWidth > 0) {
            ratio = contentHeight / ((float) contentWidth);
        }

        // Under AT_MOST the width comes from the available height and the image ratio, then is
        // capped. Example: a 400×300 image (ratio 0.75) with both specs AT_MOST 1080×1920 gives
        // width 1920 / 0.75 = 2560, capped to 1080, and height 810. The height branch then finds
        // 1080 not greater than 1080 and leaves it, so the view measures 1080×810.
        if(widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        }
        else if(widthMode == MeasureSpec.AT_MOST) {
            if(heightSize > finalHeight) {
                finalWidth = (int) (heightSize / ratio);
                finalWidth = Math.min(finalWidth, widthSize);

                finalHeight = (int) (finalWidth * ratio);
            }
        }

        if(heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        }
        else if(heightMode == MeasureSpec.AT_MOST) {
            if(widthSize > finalWidth) {
                finalHeight = (int) (finalWidth * ratio);
                finalHeight = Math.min(finalHeight, heightSize);

                finalWidth = (int) (finalHeight / ratio);
            }
        }

        // The result never exceeds the spec sizes in either dimension.
        finalWidth = Math.min(finalWidth, widthSize);
        finalHeight = Math.min(finalHeight, heightSize);
        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * The top bitmap wins; otherwise the bottom bitmap is used, or 0 when neither is set.
     */
    public int getImageWidth() {

        if(null != topBitmap) {
            return topBitmap.getWidth();
        }

        return null != bottomBitmap ? bottomBitmap.getWidth() : 0;
    }

    public int getImageHeight() {

        if(null != topBitmap) {
            return topBitmap.getHeight();
        }
        return null != bottomBitmap ? bottomBitmap.getHeight() : 0;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        // With no bottom bitmap, or while disabled, touches get default handling and no drag
        // starts.
        if(null == bottomBitmap || !isEnabled()) {
            return super.onTouchEvent(event);
        }

        // Finger travel since ACTION_DOWN is converted to bottom-bitmap pixels by bitmap height
        // over view height. Example: view 1000 px high, bitmap 2000; a touch at 100 (start 150)
        // moved to 300 (450) gives 300 × 2000 / 1000 = 600, revealing the top 600 rows. Dragging
        // upward gives a negative value and reveals from the bottom instead.
        float y = event.getY() * touchScale;
        float actualPosition = y - dragStartY;
        actualPosition = actualPosition * bottomBitmap.getHeight() / getHeight();

        switch(event.getAction()) {

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:

            if(dragging) {
                animateCurtain(0);
            }
            break;
        case MotionEvent.ACTION_DOWN:

            // A release animation still running is cancelled so it cannot overwrite the new drag's
            // position.
            if(null != animator) {
                animator.cancel();
            }

            dragStartY = event.getY() * touchScale;
            dragging = true;
            setCurtain(0);
            break;
        case MotionEvent.ACTION_MOVE:
            if(dragging) {
                setCurtain(actualPosition);
            }
            break;
        }

        return true;
    }

    public Bitmap getBottomBitmap() {
        return bottomBitmap;
    }

    public Bitmap getTopBitmap() {
        return topBitmap;
    }

    public void setTopBitmap(final Bitmap bitmap) {
        topBitmap = bitmap;
    }

    public void setBottomBitmap(final Bitmap bitmap) {
        bottomBitmap = bitmap;
    }

    public void setCurtain(final float y) {
        curtainPosition = y;
        invalidate();
    }

    /**
     * Animates from the current position to newY over 350 ms with the shared interpolator; the
     * animator is kept in the field so the next ACTION_DOWN can cancel it.
     */
    public void animateCurtain(final float newY) {

        animator = ValueAnimator.ofFloat(curtainPosition, newY);

        animator.setInterpolator(AnimationConstants.INTERPOLATOR);

        animator.setDuration(350L);
        animator.addUpdateListener(new CurtainUpdateListener(this));
        animator.addListener(new CurtainAnimatorListener(this));
        animator.start();
    }
}
