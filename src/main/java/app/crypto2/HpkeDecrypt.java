/*
 * Reverses the HpkeEncrypt layout. The first encKeyLength bytes are the encapsulated key and the
 * remainder is the AEAD payload. The key is decapsulated with the recipient key pair, a context is
 * built from both and the context info, and the payload is opened with the context key, a computed
 * nonce and empty associated data.
 */
package app.crypto2;

import app.crypto.Hkdf;

import com.google.crypto.tink.HybridDecrypt;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class HpkeDecrypt implements HybridDecrypt {
    public static final byte[] EMPTY = new byte[0];

    public final HpkeKeyPair recipientKeyPair;

    public final HpkeAead aead;
    public final int encKeyLength;

    public final Hkdf kdf;
    public final HpkeKem kem;

    public HpkeDecrypt(HpkeKeyPair recipientKeyPair, HpkeKem kem, Hkdf kdf, HpkeAead aead, int encKeyLength) {
        this.recipientKeyPair = recipientKeyPair;
        this.kem = kem;
        this.kdf = kdf;
        this.aead = aead;
        this.encKeyLength = encKeyLength;
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] contextInfo) throws GeneralSecurityException {
        // Input of exactly encKeyLength bytes passes and leaves an empty payload; with
        // encKeyLength 32, a 40-byte input splits into 32 key bytes and 8 payload bytes.
        if (ciphertext.length < encKeyLength) {
            throw new GeneralSecurityException("Ciphertext is too short.");
        }

        byte[] info = contextInfo != null ? contextInfo : new byte[0];

        byte[] cipher = Arrays.copyOf(ciphertext, encKeyLength);

        byte[] payload = Arrays.copyOfRange(ciphertext, encKeyLength, ciphertext.length);

        byte[] dec = kem.decap(cipher, recipientKeyPair);

        HpkeContext ctx =  HpkeContext.createContext(cipher, dec, kem, kdf, aead, info);

        byte[] nonce = ctx.computeNonce();

        return ctx.aead.open(ctx.key, nonce, payload, EMPTY);
    }
}
