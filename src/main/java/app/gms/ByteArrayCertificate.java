/*
 * Keeps the full certificate array for getBytes, while the parent gets a copy of only its first 25
 * bytes.
 */
package app.gms;

import java.util.Arrays;

public final class ByteArrayCertificate extends CertificateBytes {
    public final byte[] certificate;

    public ByteArrayCertificate(byte[] certificate) {
        super(Arrays.copyOfRange(certificate, 0, 25));
        this.certificate = certificate;
    }

    @Override // app.gms.CertificateBytes
    public final byte[] getBytes() {
        return this.certificate;
    }
}
