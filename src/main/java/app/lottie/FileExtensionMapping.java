/*
 * Maps each lottie FileExtension ordinal to a small switch index: ZIP to 1, GZIP to 2, and every
 * other value to 0, the int array default.
 */
package app.lottie;

import com.airbnb.lottie.network.FileExtension;

/** Switch table over lottie's FileExtension values. */
public abstract class FileExtensionMapping {
    public static final int[] $SwitchMap$com$airbnb$lottie$network$FileExtension = new int[FileExtension.values().length];

    static {
        try {
            // NoSuchFieldError is caught, so if a constant is not present at run time the class
            // still initializes and that slot stays 0.
            $SwitchMap$com$airbnb$lottie$network$FileExtension[FileExtension.ZIP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airbnb$lottie$network$FileExtension[FileExtension.GZIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
