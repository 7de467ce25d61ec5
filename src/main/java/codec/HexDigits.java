package codec;

import io.ktor.util.CharsetKt;

/**
 * A namespace for hex digits.
 */
public abstract class HexDigits {

    /**
     * Index is the nibble value, so digits[10] is 'a'; output is lowercase.
     */
    public static final char[] digits = CharsetKt.toCharArray("0123456789abcdef");
}
