/*
 * Shows a preview of the first media item returned by the MediaContract query, drawn over this
 * ImageView's own content and shaken by a brief rotation. show loads the thumbnail, fits it into
 * 70% of the view with its aspect ratio kept, places it and a rotation pivot, then starts an
 * animator set whose rotation listener is given this view. onDraw reads the shared fields
 * thumbnail, thumbnailBounds, rotationPivot and rotation, so it draws nothing of its own until
 * show has set them.
 */
package com.zentetor.welrera.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import app.shared.core.media.MediaContract;
import app.shared.core.widget.PeekAnimationListener;
import app.shared.core.widget.PeekRotationListener;

import java.io.FileNotFoundException;

public class PeekView extends ImageView {
    Drawable thumbnail;
    Rect thumbnailBounds;
    float scale;

    AnimatorSet animatorSet;

    Point rotationPivot;
    boolean shaking;
    float rotation;

    public PeekView(Context context) {
        super(context);
        initPivot();
    }

    public PeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPivot();
    }

    public PeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPivot();
    }

    private void initPivot() {
        rotationPivot = new Point();
    }

    /**
     * Hides the view and clears its image.
     */
    public static void hide(PeekView view) {
        view.setVisibility(INVISIBLE);
        view.setImageDrawable(null);
    }

    public Bitmap loadThumbnail(String path) throws FileNotFoundException {
        // Paths ending in mp4 get a MINI_KIND video frame thumbnail; every other path is decoded
        // as an image file at full size.
        if (path.endsWith("mp4")) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        } else {
            return BitmapFactory.decodeFile(path);
        }
    }

    public void show(boolean toDevice) {
        // Build the shake animation.
        // Scale for animation up or down based on direction of animation
        ValueAnimator shakeOutAnimator = ValueAnimator.ofFloat(0, -7f);
        // The middle animator holds -7 and has no update listener, so it only adds a 100 ms pause:
        // out to -7 degrees decelerating, hold, then back to 0 accelerating, 500 ms in all.
        ValueAnimator shakeStayAnimator = ValueAnimator.ofFloat(-7f, -7f);
        ValueAnimator shakeInAnimator = ValueAnimator.ofFloat(-7f, 0f);

        PeekRotationListener shakeUpdateListener = new PeekRotationListener(this);
        shakeOutAnimator.addUpdateListener(shakeUpdateListener);
        shakeInAnimator.addUpdateListener(shakeUpdateListener);

        shakeOutAnimator.setDuration(200);
        shakeStayAnimator.setDuration(100);
        shakeInAnimator.setDuration(200);

        shakeOutAnimator.setInterpolator(new DecelerateInterpolator());
        shakeInAnimator.setInterpolator(new AccelerateInterpolator());

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(shakeOutAnimator, shakeStayAnimator, shakeInAnimator);
        animatorSet.addListener(new PeekAnimationListener(this));

        this.scale = toDevice ? 1.6f : 0.5f;

        // Load the thumbnail of the first media item returned by the query.
        Cursor cursor = null;
        Bitmap bitmap = null;

        try {
            // Only the path column is requested and only the first row read; the finally block
            // closes the cursor whether or not decoding throws.
            cursor = getContext().getContentResolver().query(MediaContract.getContentUri(), new String[] { "path"}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                bitmap = loadThumbnail(cursor.getString(0));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        thumbnail = new BitmapDrawable(getResources(), bitmap);

        //set up our thumbnail bounds
        int intrinsicWidth = thumbnail.getIntrinsicWidth();
        int intrinsicHeight = thumbnail.getIntrinsicHeight();

        int peekMaxWidth = (int) (getWidth() * 0.7f);
        int peekMaxHeight = (int) (getHeight() * 0.7f);

        Point peekSize = new Point();
        peekSize.x = peekMaxWidth;
        peekSize.y = peekMaxHeight;

        // Zero intrinsic sizes skip the fit, avoiding division by zero. For a 1000x1000 view and a
        // 400x200 image the box is 700x700; 700*400 exceeds 700*200, so the width stays 700 and
        // the height becomes 700*200/400 = 350.
        if (intrinsicWidth != 0 && intrinsicHeight != 0) {
            if (peekMaxHeight * intrinsicWidth > peekMaxWidth * intrinsicHeight) {
                //scale to fit width
                peekSize.y = (peekSize.x * intrinsicHeight) / intrinsicWidth;
            } else {
                //scale to fit height
                peekSize.x = (peekSize.y * intrinsicWidth) / intrinsicHeight;
            }
        }

        // The left edge is the view's measured width and the top centres the thumbnail vertically:
        // in the example, top = (1000 - 350) / 2 = 325 and bottom = 675.
        int left = getMeasuredWidth();
        int centerOffset = getMeasuredHeight() - peekSize.y;
        int top = centerOffset / 2;
        int right = left + peekSize.x;
        int bottom = top + peekSize.y;

        thumbnailBounds = new Rect(left, top, right, bottom);

        // The pivot is at the left edge, 1.1 heights below the top, just under the bottom edge:
        // 325 + 350*1.1 = 710 in the example.
        rotationPivot.set(left, (int) (top + peekSize.y * 1.1));
        animatorSet.start();
    }

    public void setPeekRotation(float rotation) {
        this.rotation = rotation;
        invalidate();
    }

    public void setShaking(boolean shaking) {
        this.shaking = shaking;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (thumbnail == null) {
            return;
        }

        // save and restore keep the rotation from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.rotate(rotation, rotationPivot.x, rotationPivot.y);
        thumbnail.setBounds(thumbnailBounds);
        thumbnail.draw(canvas);
        canvas.restore();
    }
}
