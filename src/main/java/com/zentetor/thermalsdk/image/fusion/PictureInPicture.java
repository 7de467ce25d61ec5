package com.zentetor.thermalsdk.image.fusion;

import com.zentetor.thermalsdk.image.ColorMode;
import com.zentetor.thermalsdk.image.Rectangle;

/**
 * PictureInPicture defines how a secondary thermal image
 * gets rendered on top of the primary thermal image.
 *
 * @see Fusion#getPictureInPicture()
 */
public final class PictureInPicture {
    /** The secondary image virtual location relative the primary image **/
    public final Rectangle area;

    /** The color mode of the secondary image **/
    public final ColorMode colorMode;

    /**
     * Private, so instances cannot be created with new outside this class. Both fields are final
     * and fixed once built.
     */
    private PictureInPicture(Rectangle area, ColorMode colorMode) {
        this.area = area;
        this.colorMode = colorMode;
    }

    @Override
    public String toString() {
        // A missing color mode is printed as "null" instead of calling name() on it.
        return "PictureInPicture{" +
                "area=" + area +
                ", colorMode=" + (colorMode == null ? "null" : colorMode.name()) +
                '}';
    }
}
