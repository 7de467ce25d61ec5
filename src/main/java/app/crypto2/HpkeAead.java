/*
 * Contract for the AEAD step: HpkeEncrypt calls seal and HpkeDecrypt calls open, each with the
 * context key, a computed nonce and empty associated data.
 */
package app.crypto2;

import java.security.GeneralSecurityException;

public interface HpkeAead {
    int getEncKeySize();

    byte[] generateKey() throws GeneralSecurityException;

    byte[] open(byte[] encKey, byte[] nonce, byte[] ciphertext, byte[] associatedData)
            throws GeneralSecurityException;

    byte[] seal(byte[] encKey, byte[] nonce, byte[] plaintext, byte[] associatedData)
            throws GeneralSecurityException;
}
