package tls

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * The trust manager that SSLUtil puts into the remote-control SSL context: every check goes to
 * the trust manager built over the camera's trusted certificate.
 */
class TrustManagerWrapper(private val trustManager: X509TrustManager) : X509TrustManager {
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        trustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        trustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = trustManager.acceptedIssuers
}
