package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.live.importing.FileReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Container class for a thermal image and a visual image.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class StoredImage {
    /**
     * The thermal image file.
     */
    @NotNull
    public final FileReference thermalImage;
    /**
     * The visual image file, if any.
     */
    @Nullable
    public final FileReference visualImage;

    // Stores both references as given; the @NotNull contract on thermalImage depends on the
    // caller, since this private constructor does not check it.
    private StoredImage(FileReference thermalImage, FileReference visualImage){
        this.thermalImage = thermalImage;
        this.visualImage = visualImage;
    }

    @Override
    public String toString() {
        // A missing visual image prints as visualImage='null'.
        return "StoredImage{" +
                "thermalImage='" + thermalImage + '\'' +
                ", visualImage='" + visualImage + '\'' +
                '}';
    }
}
