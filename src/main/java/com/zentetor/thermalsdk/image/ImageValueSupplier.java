package com.zentetor.thermalsdk.image;

import java.util.function.Supplier;

/**
 * Supplies one of several properties of an image, selected by an index given at construction.
 * Indexes 1 and 3 yield boxed int values.
 */
public final class ImageValueSupplier extends Object implements Supplier<Object> {

    public final int direction;
    public final ImageBase image;

    public ImageValueSupplier(ImageBase image, int direction) {
        this.direction = direction;
        this.image = image;
    }

    @Override
    public Object get() {
        // Indexes 0 to 5 each select a fixed reader. Any other value, negatives included, falls
        // through to readDescription rather than failing. Only height and width are boxed.
        return direction == 0 ? ImageBase.readGasQuantificationResult(image) : direction == 1 ? Integer.valueOf(ImageBase.readHeight(image)) : direction == 2 ? ImageBase.readGasQuantificationInput(image) : direction == 3 ? Integer.valueOf(ImageBase.readWidth(image)) : direction == 4 ? ImageBase.readCompassInformation(image) : direction == 5 ? ImageBase.readGpsInformation(image) : ImageBase.readDescription(image);
    }
}
