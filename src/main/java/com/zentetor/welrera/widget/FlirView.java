/*
 * Displays a thermal image as the two bitmap layers of its parent class, rendered from a FlirImage
 * at the view's size. setFlirImage shows the image's JPEG in the top layer at once and drops any
 * measurement handler. Every layout pass submits a RenderTask to one static single-thread executor
 * shared by all instances. updateBitmaps renders the top layer in the current fusion mode and,
 * when asked, the bottom layer in the other mode. When measurements are editable, touches go to a
 * lazily built MeasurementTouchHandler, and the top layer is re-rendered on the thread that
 * delivered the touch.
 */
package com.zentetor.welrera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewConfiguration;

import thermal.app.core.measure.MeasurementTouchHandler;
import thermal.app.core.settings.DeviceManager;
import thermal.app.core.view.ImageRotator;
import thermal.app.core.view.MeasurementToolbar;
import thermal.app.core.widget.ImageSetTask;
import thermal.app.core.widget.RenderTask;

import com.zentetor.welrera.sdk.FlirImage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FlirView extends CurtainView {
    static {
        FlirView.class.getSimpleName();
    }

    /**
     * Static, so render tasks from every FlirView run one at a time, in submission order, on the
     * same background thread.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by setFlirImage or setImage. updateBitmaps does nothing while it is null, but
     * getMeasurementHandler and onTouchEvent read it without a check.
     */
    public FlirImage flirImage;
    public boolean flagged;
    /**
     * Reused for every rotated draw. drawRotated resets it first, so rotations from earlier frames
     * don't stack up.
     */
    public Matrix rotationMatrix = new Matrix();
    public boolean autoRotate;
    public ImageRotator rotator;
    public MeasurementTouchHandler measurementHandler;
    public boolean measurementsEditable;
    public Bitmap renderedTopBitmap;
    /**
     * Kept from the last render that asked for a bottom layer; a render with renderBottom false
     * leaves it as it was.
     */
    public Bitmap renderedBottomBitmap;

    public FlirView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.measurementsEditable = false;
        // Looper.prepare throws if the thread already has a looper, so it only runs when this
        // thread has none yet.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        new Handler();
        DeviceManager.getInstance(this.getContext());
        ViewConfiguration.getLongPressTimeout();
    }

    public void setFlirImage(FlirImage image) {
        this.flirImage = image;
        // Cleared so the next getMeasurementHandler call builds a handler from the new image's
        // measurements and raw IR size.
        this.measurementHandler = null;
        this.flirImage.setMeasurementUnit(DeviceManager.getInstance(getContext()).getTemperatureUnit());
        // The embedded JPEG fills the top layer until a render replaces it.
        this.setTopBitmap(this.flirImage.mJPEGImage);
        // post only queues the task; it runs on the UI thread after this method has returned.
        this.post(new ImageSetTask(this));
    }

    public void setFlirImage(FlirImage image, boolean flagged) {
        this.setFlirImage(image);
        // The flag is set after the ImageSetTask is queued; the task only runs once the UI thread
        // next handles its messages.
        this.flagged = flagged;
    }

    public FlirImage getFlirImage() {
        return this.flirImage;
    }

    public void refresh() {
        // The bottom layer is rendered only while the view is enabled.
        this.refreshAsync(this.isEnabled());
    }

    public void refreshAsync(boolean renderBottom) {
        // Returns at once; rendering happens later on the shared executor thread.
        executor.submit(new RenderTask(this, renderBottom));
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public MeasurementTouchHandler getMeasurementHandler() {
        // The handler is created lazily, from the measurements and raw IR size of the image set at
        // that moment. setFlirImage discards it so the next call builds it for the new image, and
        // flirImage must be non-null on first call.
        if (this.measurementHandler == null) {
            this.measurementHandler = new MeasurementTouchHandler(this, this.flirImage.getMeasurements(), this.flirImage.getRawIRWidth(), this.flirImage.getRawIRHeight());
        }

        return this.measurementHandler;
    }

    /**
     * Returns the same lazily built instance as getMeasurementHandler.
     */
    public MeasurementTouchHandler getMeasurementScale() {
        return getMeasurementHandler();
    }

    public void setMeasurementsEditable(boolean editable) {
        this.measurementsEditable = editable;
    }

    public void setToolbarClickListener(MeasurementToolbar.OnToolbarClickListener listener) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.measurementsEditable) {
            // Makes sure the handler exists before handleTouch is called on the field.
            getMeasurementHandler();
            boolean handled = this.measurementHandler.handleTouch(event);
            if (handled) {
                // Rendered synchronously, at the view's current size, so the changed measurements
                // show on the next draw.
                this.renderedTopBitmap = this.flirImage.render(this.getWidth(), this.getHeight());
                this.setTopBitmap(this.renderedTopBitmap);
                this.invalidate();
            }

            return handled;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void applyMatrix(Canvas canvas, int width, int height) {
        Display display = this.getDisplay();
        boolean landscape = false;
        if (display != null) {
            int rotation = display.getRotation();
            // With no display (view not attached), the view is treated as portrait.
            landscape = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        }

        // Swap the image dimensions when the display is rotated to landscape
        if (landscape && this.autoRotate) {
            int swap = width;
            width = height;
            height = swap;
        }

        // Example: a 640x480 image on a display rotated to landscape with autoRotate on is fitted
        // as 480x640 into the view's bounds.
        fitCenter(this.matrix, this.getWidth(), this.getHeight(), width, height);
        // Leaves a save on the canvas stack, so each call needs a matching restore after drawing.
        canvas.save();
        canvas.concat(this.matrix);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, changed or not, and queues a new render at the current size.
        this.refresh();
    }

    public void setAreaMeasurementsMovable(boolean movable) {
    }

    public void setResizeMeasurements(boolean resize) {
    }

    @Override
    public void drawBottom(Canvas canvas) {
        this.drawRotated(this.getBottomBitmap(), canvas);
    }

    @Override
    public void drawTop(Canvas canvas) {
        this.drawRotated(this.getTopBitmap(), canvas);
    }

    public final void drawRotated(Bitmap bitmap, Canvas canvas) {
        if (this.autoRotate) {
            if (this.rotator == null) {
                this.rotator = ImageRotator.getInstance(this.getContext());
            }

            this.rotationMatrix.reset();
            // The rotator derives the rotation from the bitmap itself and writes it into the
            // freshly reset matrix.
            this.rotator.applyRotation(this.rotationMatrix, bitmap);
            canvas.drawBitmap(bitmap, this.rotationMatrix, null);
        } else {
            // Drawn unrotated, at the top-left corner.
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        }

    }

    /**
     * Renders on the calling thread; both layers use the view's width and height at the time of
     * the call.
     */
    public static void updateBitmaps(FlirView flirView, boolean renderBottom) {
        if (flirView.flirImage != null) {
            flirView.renderedTopBitmap = flirView.flirImage.render(flirView.getWidth(), flirView.getHeight());
            flirView.setTopBitmap(flirView.renderedTopBitmap);
            if (renderBottom) {
                // Render the bottom layer with the alternate fusion mode, then restore the original one
                int fusionMode = flirView.flirImage.getFusionMode();
                byte alternateMode = FlirImage.FUSION_MODE_DC;
                FlirImage img;
                // Example: with MSX current, the bottom layer is rendered in DC; with DC current,
                // it is rendered in MSX; any other mode also gives DC.
                if (fusionMode == FlirImage.FUSION_MODE_DC) alternateMode = FlirImage.FUSION_MODE_MSX;
                img = flirView.flirImage;
                img.setFusionMode(alternateMode);
                flirView.renderedBottomBitmap = img.render(flirView.getWidth(), flirView.getHeight());
                // The mode is restored before the bottom layer is set, so later top renders use
                // the image's own mode again.
                flirView.flirImage.setFusionMode(fusionMode);
                flirView.setBottomBitmap(flirView.renderedBottomBitmap);
            }
        }

    }

    public static FlirImage getImage(FlirView flirView) {
        return flirView.flirImage;
    }

    public static FlirImage setImage(FlirView flirView, FlirImage image) {
        flirView.flirImage = image;
        return flirView.flirImage;
    }

    public static boolean isFlagged(FlirView flirView) {
        return flirView.flagged;
    }
}
