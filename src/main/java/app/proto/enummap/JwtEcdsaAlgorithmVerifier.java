/*
 * Reports whether a number names a JwtEcdsaAlgorithm constant by checking that forNumber returns a
 * non-null value.
 */
package app.proto.enummap;

public final class JwtEcdsaAlgorithmVerifier implements com.google.crypto.tink.shaded.protobuf.Internal.EnumVerifier {
    /**
     * The class holds no state, so one shared instance serves all callers.
     */
    public static final JwtEcdsaAlgorithmVerifier INSTANCE = new JwtEcdsaAlgorithmVerifier();
    @java.lang.Override
    public final boolean isInRange(final int number) { return com.google.crypto.tink.proto.JwtEcdsaAlgorithm.forNumber(number) != null; }
}
