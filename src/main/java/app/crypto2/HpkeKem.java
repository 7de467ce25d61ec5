/*
 * Key encapsulation step: HpkeEncrypt calls encap on the recipient's raw public key, and
 * HpkeDecrypt calls decap on the ciphertext prefix.
 */
package app.crypto2;

import android.support.v4.media.p_2;

import java.security.GeneralSecurityException;

public interface HpkeKem {

    byte[] getEphemeralKey() throws GeneralSecurityException;

    p_2 encap(byte[] recipientPublicKey) throws GeneralSecurityException;

    byte[] decap(byte[] encapsulatedKey, HpkeKeyPair recipientKeyPair)
            throws GeneralSecurityException;
}
