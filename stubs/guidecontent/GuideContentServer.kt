// Stand-in for the guide content server, which can't be had here: a small HTTP server on this
// machine that answers the paths GuideApiImpl and TranslationsApiImpl ask for from the JSON files
// in one folder (data/ beside this file holds a sample set):
//   GET /guides?language=xx    -> guides_xx.json, else guides.json
//   GET /translations/xx       -> translations_xx.json
//   GET /surveys/N             -> survey_N.json
// Anything else, or a missing file, answers 404. Point the app at it with the system property
// guidance.server.url (GuideApiConfig.SERVER_URL_PROPERTY).
package guidecontent

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class GuideContentServer(private val contentDir: File, port: Int = 0) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("localhost", port), 0)

    val url: String
        get() = "http://localhost:${server.address.port}"

    init {
        server.createContext("/") { exchange -> answer(exchange) }
    }

    fun start(): GuideContentServer {
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val language = exchange.requestURI.query?.split('&')
            ?.firstOrNull { it.startsWith("language=") }?.substringAfter('=')
        val file = when {
            path == listOf("guides") ->
                language?.let { File(contentDir, "guides_$it.json") }?.takeIf { it.isFile }
                    ?: File(contentDir, "guides.json")
            path.size == 2 && path[0] == "translations" -> File(contentDir, "translations_${path[1]}.json")
            path.size == 2 && path[0] == "surveys" && path[1].toIntOrNull() != null ->
                File(contentDir, "survey_${path[1]}.json")
            else -> null
        }
        if (file == null || !file.isFile) {
            exchange.sendResponseHeaders(404, -1)
        } else {
            val bytes = file.readBytes()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }
}

/**
 * Runs the stand-in: args are the port and the content folder (default stubs/guidecontent/data).
 */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8093
    val dir = File(args.getOrNull(1) ?: "stubs/guidecontent/data")
    val server = GuideContentServer(dir, port).start()
    println("Guide content stand-in serving ${dir.absolutePath} at ${server.url}")
}
