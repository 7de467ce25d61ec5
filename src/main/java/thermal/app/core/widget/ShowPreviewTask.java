package thermal.app.core.widget;

import com.zentetor.welrera.widget.MediaItemPreview;

/**
 * Shows the newest media item's thumbnail in the preview; runs on the main thread.
 */
public final class ShowPreviewTask implements Runnable {
    private final MediaItemPreview preview;
    private final String path;

    public ShowPreviewTask(MediaItemPreview preview, String path) {
        this.preview = preview;
        this.path = path;
    }

    @Override
    public void run() {
        int size = Math.max(preview.getWidth(), preview.getHeight());
        MediaItemPreview.getMediaHelper(preview).loadImage(path, preview, size, size);
    }
}
