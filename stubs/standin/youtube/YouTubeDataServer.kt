// Stand-in for the YouTube Data API (v3), which can't be had here: a small HTTP server on this
// machine that answers the one call the app makes, playlistItems.list, from the playlists it holds,
// a page at a time, for the API keys it knows. Point the app at it with the settings
// youtube.api.url (the client's root URL, see com.zentetor.provider.YouTubeProvider),
// youtube.api.key and youtube.playlist.id (see com.zentetor.di.DebugModule).
package standin.youtube

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/**
 * Answers GET playlistItems.list requests on the loopback address from the playlists and apiKeys
 * it holds, and gives every other request a 404 error body. It checks key, maxResults, playlistId
 * and page token in that order, then returns one page whose tokens carry the offset of its first
 * item.
 */
class YouTubeDataServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()

    class Video(val videoId: String, val title: String, val description: String, val thumbnailUrl: String?)

    /** The API keys that are accepted. */
    val apiKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The videos of each playlist, by playlist id, in playlist order. */
    val playlists = ConcurrentHashMap<String, List<Video>>()

    /** The client's root URL. */
    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                if (exchange.requestMethod == "GET" && exchange.requestURI.path == "/youtube/v3/playlistItems") {
                    playlistItems(exchange)
                } else {
                    error(exchange, 404, "notFound", "global", "Not Found")
                }
            } catch (e: Exception) {
                error(exchange, 500, "backendError", "global", e.toString())
            }
        }
    }

    fun start(): YouTubeDataServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun playlistItems(exchange: HttpExchange) {
        val query = query(exchange)
        val key = query["key"]?.firstOrNull()
        // part may come repeated or comma-separated.
        val parts = query["part"].orEmpty().flatMap { it.split(",") }.map { it.trim() }
        val playlistId = query["playlistId"]?.firstOrNull()
        val maxResults = query["maxResults"]?.firstOrNull()?.toIntOrNull() ?: 5
        val pageToken = query["pageToken"]?.firstOrNull().orEmpty()
        val start = if (pageToken.isEmpty()) 0 else offsetOf(pageToken)
        val videos = playlistId?.let { playlists[it] }
        when {
            key == null -> error(exchange, 403, "forbidden", "global",
                "Method doesn't allow unregistered callers (callers without established identity). Please use API Key or other form of API consumer identity to call this API.")
            key !in apiKeys -> error(exchange, 400, "badRequest", "global", "API key not valid. Please pass a valid API key.")
            maxResults !in 0..50 -> error(exchange, 400, "invalidValue", "global", "Invalid value '$maxResults'. Values must be within the range: [0, 50]")
            playlistId == null -> error(exchange, 400, "missingRequiredParameter", "youtube.parameter", "No filter selected. Expected one of: id, playlistId")
            videos == null -> error(exchange, 404, "playlistNotFound", "youtube.playlistItem",
                "The playlist identified with the request's <code>playlistId</code> parameter cannot be found.")
            start == null || start > videos.size -> error(exchange, 400, "invalidPageToken", "youtube.parameter",
                "The request specifies an invalid page token.")
            else -> {
                val end = minOf(start + maxResults, videos.size)
                val items = (start until end).map { item(playlistId, it, videos[it], parts) }
                reply(exchange, 200, mapOf(
                    "kind" to "youtube#playlistItemListResponse",
                    "etag" to etag(items.map { it["etag"] }),
                    "nextPageToken" to (if (end < videos.size) tokenOf(end) else null),
                    "prevPageToken" to (if (start > 0) tokenOf(maxOf(start - maxResults, 0)) else null),
                    "items" to items,
                    "pageInfo" to mapOf("totalResults" to videos.size, "resultsPerPage" to maxResults)
                ))
            }
        }
    }

    private fun item(playlistId: String, position: Int, video: Video, parts: List<String>): Map<String, Any?> {
        val item = mutableMapOf<String, Any?>(
            "kind" to "youtube#playlistItem",
            "etag" to etag(listOf(playlistId, position, video.videoId, video.title, video.description, video.thumbnailUrl)),
            "id" to Base64.getUrlEncoder().withoutPadding().encodeToString("$playlistId.${video.videoId}".toByteArray())
        )
        // The real API's snippet also carries publishedAt and channel fields; here it has only
        // these, with one maxres thumbnail.
        if ("snippet" in parts) item["snippet"] = mapOf(
            "playlistId" to playlistId, "position" to position, "title" to video.title, "description" to video.description,
            "thumbnails" to (video.thumbnailUrl?.let { mapOf("maxres" to mapOf("url" to it, "width" to 1280, "height" to 720)) } ?: emptyMap()),
            "resourceId" to mapOf("kind" to "youtube#video", "videoId" to video.videoId)
        )
        if ("contentDetails" in parts) item["contentDetails"] = mapOf("videoId" to video.videoId)
        return item
    }

    /** Page tokens carry the offset of the page's first item. */
    private fun tokenOf(offset: Int) = Base64.getUrlEncoder().withoutPadding().encodeToString("PT:$offset".toByteArray())

    private fun offsetOf(token: String): Int? =
        try {
            String(Base64.getUrlDecoder().decode(token)).removePrefix("PT:").toIntOrNull()?.takeIf { it >= 0 }
        } catch (e: IllegalArgumentException) {
            null
        }

    /** An etag changes when what it covers changes. */
    private fun etag(values: List<Any?>) =
        Base64.getUrlEncoder().withoutPadding().encodeToString(values.joinToString("\u0000").hashCode().toString().toByteArray())

    private fun query(exchange: HttpExchange): Map<String, List<String>> =
        (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.map {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }.groupBy({ it.first }, { it.second })

    /** The API's error body, in its plainest form. */
    private fun error(exchange: HttpExchange, status: Int, reason: String, domain: String, message: String) =
        reply(exchange, status, mapOf("error" to mapOf(
            "code" to status, "message" to message,
            "errors" to listOf(mapOf("message" to message, "domain" to domain, "reason" to reason))
        )))

    private fun reply(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { out -> out.write(bytes) }
        exchange.close()
    }
}
