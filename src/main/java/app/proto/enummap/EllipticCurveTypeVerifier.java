/*
 * Checks whether an int is a known EllipticCurveType number: it counts as in range exactly when
 * forNumber returns a constant rather than null.
 */
package app.proto.enummap;

import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class EllipticCurveTypeVerifier implements Internal.EnumVerifier {
  /**
   * One shared instance is enough because the verifier holds no state.
   */
  public static final EllipticCurveTypeVerifier INSTANCE = new EllipticCurveTypeVerifier();

  @Override
  public final boolean isInRange(int number) {
    return EllipticCurveType.forNumber(number) != null;
  }
}
