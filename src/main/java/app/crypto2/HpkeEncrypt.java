/*
 * Encrypts to a recipient public key. The raw key bytes are encapsulated, a context is built from
 * the result and the context info (null becomes empty), and the plaintext is sealed with the
 * context key, a computed nonce and empty associated data. The output is the context's
 * encapsulated key followed by the sealed payload, the layout HpkeDecrypt splits at encKeyLength.
 */
package app.crypto2;

import android.support.v4.media.p_2;

import app.crypto.Hkdf;

import com.google.crypto.tink.HybridEncrypt;
import com.google.crypto.tink.proto.HpkePublicKey;
import com.google.crypto.tink.subtle.Bytes;

import java.security.GeneralSecurityException;

public final class HpkeEncrypt implements HybridEncrypt {

    public static final byte[] EMPTY = new byte[0];

    public final HpkePublicKey recipientPublicKey;

    public final HpkeAead aead;

    public final Hkdf kdf;

    public final HpkeKem kem;

    public HpkeEncrypt(HpkePublicKey recipientPublicKey, HpkeKem kem, Hkdf kdf, HpkeAead aead) {
        this.recipientPublicKey = recipientPublicKey;
        this.kem = kem;
        this.kdf = kdf;
        this.aead = aead;
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] contextInfo) throws GeneralSecurityException {
        byte[] info = contextInfo != null ? contextInfo : new byte[0];
        p_2 enc = kem.encap(recipientPublicKey.getPublicKey().toByteArray());
        // Fields c and b fill the argument slots where HpkeDecrypt passes the encapsulated key and
        // the decapsulated value.
        HpkeContext context = HpkeContext.createContext((byte[]) enc.c, (byte[]) enc.b, kem, kdf, aead, info);

        byte[] nonce = context.computeNonce();
        byte[] payload = context.aead.seal(context.key, nonce, plaintext, EMPTY);

        return Bytes.concat(context.encapsulatedKey, payload);
    }
}
