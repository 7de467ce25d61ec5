/*
 * Declares an empty package-private class whose only member is a public no-argument constructor.
 */
package com.zentetor.thermalsdk.image.imageprocessing;

class ImageProcessing {
    public ImageProcessing() {
    }
}
