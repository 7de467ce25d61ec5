/*
 * Resolves a protobuf wire number to its EllipticCurveType constant by delegating to forNumber,
 * which yields null for unknown numbers.
 */
package app.proto.enummap;

import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class EllipticCurveTypeLiteMap implements Internal.EnumLiteMap<EllipticCurveType> {

  @Override
  public final EllipticCurveType findValueByNumber(int number) {
    return EllipticCurveType.forNumber(number);
  }
}
