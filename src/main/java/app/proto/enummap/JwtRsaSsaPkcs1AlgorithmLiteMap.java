/*
 * Adapts protobuf lite enum lookup so a wire number resolves to its JwtRsaSsaPkcs1Algorithm
 * constant via forNumber.
 */
package app.proto.enummap;

import com.google.crypto.tink.proto.JwtRsaSsaPkcs1Algorithm;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class JwtRsaSsaPkcs1AlgorithmLiteMap implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return JwtRsaSsaPkcs1Algorithm.forNumber(number);
  }
}
