package common.base.text.util;

/**
 * Text helpers for the toString() methods of the older USB SDK.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * @return a new StringBuilder that starts with the given text
     */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
