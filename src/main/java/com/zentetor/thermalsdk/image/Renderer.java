package com.zentetor.thermalsdk.image;

import java.io.Closeable;

/**
 * Handles rendering of frames into an image buffer.
 * <p>
 * Call {@link #update()} to render a new frame and {@link #getImage()} to get the rendered result.
 * Release resources with {@link #close()} when done.
 */
@SuppressWarnings("unused")
public interface Renderer extends Closeable
{

    /**
     * Tell the renderer to render a new Frame/Image.
     *
     * @see #getImage()
     */
    void update();

    /**
     * Get the image the frame is rendered into.
     *
     * @return ImageBuffer holding the rendered frame.
     */
    ImageBuffer getImage();

}
