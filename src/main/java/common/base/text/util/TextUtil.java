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

    /**
     * @return the given parts' texts joined into one string
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
