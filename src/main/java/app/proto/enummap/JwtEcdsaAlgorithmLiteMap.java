/*
 * Resolves a wire number to its JwtEcdsaAlgorithm constant through forNumber, for protobuf lite
 * enum lookups.
 */
package app.proto.enummap;

public final class JwtEcdsaAlgorithmLiteMap implements com.google.crypto.tink.shaded.protobuf.Internal.EnumLiteMap {
    @java.lang.Override
    public final com.google.crypto.tink.shaded.protobuf.Internal.EnumLite findValueByNumber(final int number) { return com.google.crypto.tink.proto.JwtEcdsaAlgorithm.forNumber(number); }
}
