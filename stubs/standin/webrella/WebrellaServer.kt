// Stand-in for the Webrella back end (account creation and legal terms), which can't be had here:
// a small HTTP server on this machine that serves the endpoints WebrellaApiInterface calls and
// keeps its accounts and accepted terms in memory. Point the app at it with the setting
// torteno.webrella.url (see com.zentetor.torteno.BuildConfig).
package standin.webrella

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class WebrellaServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()

    /** Accounts by the SSO id token they were created with: account token to access token. */
    val accounts = ConcurrentHashMap<String, Pair<String, String>>()
    /** The legal text version each SSO id token accepted. */
    val acceptedVersions = ConcurrentHashMap<String, String>()
    var legalTextVersion = "1"

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/api/v1/development/sso") { exchange ->
            val idToken = "dev-" + UUID.randomUUID()
            reply(exchange, 200, mapOf(
                "userLogin" to System.getProperty("user.name"), "idToken" to idToken, "code" to "dev",
                "refreshToken" to UUID.randomUUID().toString(), "lastUpdated" to Date(),
                "tenant" to "localhost", "policy" to "B2C_1_SignUpSignIn",
                "clientId" to "00000000-0000-0000-0000-000000000000"
            ))
        }
        server.createContext("/api/v1/authentication/login") { exchange ->
            val ssoIdToken = exchange.requestHeaders.getFirst("ssoIdToken")
            if (ssoIdToken.isNullOrEmpty()) {
                reply(exchange, 401, mapOf("errorReason" to "ssoIdToken is missing"))
            } else {
                val (accountToken, accessToken) = accounts.getOrPut(ssoIdToken) {
                    UUID.randomUUID().toString() to UUID.randomUUID().toString()
                }
                reply(exchange, 200, mapOf("accountToken" to accountToken, "accessToken" to accessToken))
            }
        }
        server.createContext("/api/v1/legal/text") { exchange ->
            withAccount(exchange) {
                val language = query(exchange)["language"] ?: "en"
                reply(exchange, 200, mapOf(
                    "text" to "Terms of use, version $legalTextVersion.", "version" to legalTextVersion, "language" to language
                ))
            }
        }
        server.createContext("/api/v1/legal/accepted") { exchange ->
            withAccount(exchange) { ssoIdToken ->
                if (exchange.requestMethod == "PUT") {
                    val version = query(exchange)["legalTextVersion"]
                    if (version == null) {
                        reply(exchange, 400, mapOf("errorReason" to "legalTextVersion is missing"))
                    } else {
                        acceptedVersions[ssoIdToken] = version
                        reply(exchange, 204, null)
                    }
                } else {
                    reply(exchange, 200, mapOf("acceptedText" to (acceptedVersions[ssoIdToken] == legalTextVersion)))
                }
            }
        }
    }

    fun start(): WebrellaServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** Calls that need a Webrella account carry the SSO id token the account was created with. */
    private fun withAccount(exchange: HttpExchange, handler: (String) -> Unit) {
        val ssoIdToken = exchange.requestHeaders.getFirst("ssoIdToken")
        if (ssoIdToken == null || !accounts.containsKey(ssoIdToken)) {
            reply(exchange, 401, mapOf("errorReason" to "not logged in"))
        } else {
            handler(ssoIdToken)
        }
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun reply(exchange: HttpExchange, status: Int, body: Any?) {
        val bytes = body?.let { gson.toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.use { out -> out.write(it) } }
        exchange.close()
    }
}
