package thermal.app.core.widget;

import com.zentetor.welrera.widget.MediaItemPreview;

/**
 * Empties the preview when there is no media; runs on the main thread.
 */
public final class ClearPreviewTask implements Runnable {
    private final MediaItemPreview preview;

    public ClearPreviewTask(MediaItemPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.setImageDrawable(null);
    }
}
