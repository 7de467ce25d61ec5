/*
 * Supplies recipient key bytes; HpkeDecrypt passes the whole pair to the KEM's decap.
 */
package app.crypto2;

import com.google.crypto.tink.util.Bytes;

public interface HpkeKeyPair {

    Bytes getPublicKey();

    Bytes getPrivateKey();
}
