package com.zentetor.torteno.helper

import android.util.Log
import com.zentetor.torteno.provider.CameraRemoteHardwareControlProvider
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStreamReader
import java.security.KeyFactory
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.bouncycastle.util.io.pem.PemReader
import tls.TrustManagerWrapper

/**
 *
 * This class provides a set of helper functions for establishing
 * an SSL connection using a provided certificate and private key file in PEM format.
 *
 */
object SSLUtil {

    /**
     * Loads a public key certificate file in PEM format to an X509Certificate object
     *
     * @param certificatePath Path of where the certificate file is located
     */
    fun loadCertificateFromPEM(certificatePath: String): X509Certificate {
        // readText decodes the file as UTF-8; only the first PEM block in it is used.
        val pemContent = File(certificatePath).readText()
        val certBytes = decodePem(pemContent)
        val certificateInputStream = ByteArrayInputStream(certBytes)
        val certificateFactory = CertificateFactory.getInstance("X.509")

        return (certificateFactory.generateCertificate(certificateInputStream) as X509Certificate).also {
            certificateInputStream.close()
        }
    }

    /**
     * Loads a private key file in PEM format to a PrivateKey object
     *
     * @param privateKeyPath Path of where the private key file is located
     */
    fun loadPrivateKeyFromPEM(privateKeyPath: String): PrivateKey {
        // The file must hold an unencrypted PKCS#8 RSA key ("BEGIN PRIVATE KEY"); other key types
        // or PKCS#1 content make generatePrivate throw.
        val pemContent = File(privateKeyPath).readText()
        val privateKeyBytes = decodePem(pemContent)

        val keySpec = PKCS8EncodedKeySpec(privateKeyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePrivate(keySpec)
    }

    /**
     * Will create an SSL context which can be used to establish an SSL connection. This context
     * will use the provided certificate for trust and perform a mutual exchange of certificates and
     * validation
     *
     * @param certificate X509Certificate
     * @param privateKey PrivateKey
     */
    fun createSSLContext(certificate: X509Certificate, privateKey: PrivateKey): SSLContext? {
        try {
            // Step 1: TrustStore to validate certificates
            val trustStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // A KeyStore must be loaded before entries are set; loading null creates an empty
                // store.
                load(null, null)
                setCertificateEntry("trusted", certificate)
            }

            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                    init(trustStore)
                }

            // The first X509TrustManager is wrapped; if there is none, trustManager is null, the
            // cast below throws and the method returns null.
            val trustManager = trustManagerFactory.trustManagers.firstNotNullOfOrNull {
                if (it is X509TrustManager) {
                    TrustManagerWrapper(it)
                } else {
                    null
                }
            }

            // Step 2: KeyStore holding the client's private key and certificate
            val keyStore = KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                // This empty password must match the one given to the KeyManagerFactory, or the
                // key cannot be recovered.
                setKeyEntry("client", privateKey, charArrayOf(), arrayOf(certificate))
            }

            val keyManagerFactory =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply {
                    init(keyStore, charArrayOf())
                }

            val sslContext = SSLContext.getInstance("TLSv1.3").apply {
                init(keyManagerFactory.keyManagers, arrayOf(trustManager as TrustManager), null)
            }

            return sslContext
        } catch (e: Exception) {
            // Every failure is logged and turned into a null return, so callers must check the
            // result.
            Log.e(CameraRemoteHardwareControlProvider.TAG, "Fail createSSLContext(${e.cause}): ${e.message} ")
        }
        return null
    }

    /**
     * Cleanly decodes the PEM format
     *
     * @param pemData text content of the PEM file
     */
    private fun decodePem(pemData: String): ByteArray {
        val inputStream = ByteArrayInputStream(pemData.toByteArray())
        val pemReader = PemReader(InputStreamReader(inputStream))
        // With no PEM block in the text, readPemObject returns null and reading content throws.
        val pemObject = pemReader.readPemObject()
        pemReader.close()
        inputStream.close()
        return pemObject.content
    }
}
