// Stand-in for the older cloud server (the authentication, account and storage API that the older
// cloud clients call: com.zentetor.authentication.LambdaServerAuthenticate and
// com.zentetor.welrera.cloud.UserService / StorageService), which can't be had here: a small HTTP
// server on this machine that keeps users, their sessions, their accounts (one a type, each with
// its account token) and each account's files in memory, and serves the presigned upload and
// download links itself. A login or refresh reply's "expiration" (an int) is the access token's
// lifetime in seconds ([tokenLifetime]); past it the token is refused until it is refreshed.
// Point the app at it with the settings welrera.auth.url (LambdaServerAuthenticate) and
// welrera.cloud.url (CloudService), both set to [url].
package standin.oldcloud

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class OldCloudServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()

    class User(val id: String, val firstName: String, val lastName: String, val email: String, @Volatile var password: String) {
        val accounts = ConcurrentHashMap<String, Account>() // account type to account
    }

    class Session(val user: User, val refreshToken: String) {
        @Volatile var accessToken = ""
        @Volatile var expires = 0L
    }

    class Account(val id: String, val owner: User, val type: String, val token: String) {
        val files = ConcurrentHashMap<String, StoredFile>() // file id to file
    }

    class StoredFile(val id: String, val name: String, val contentType: String) {
        @Volatile var bytes: ByteArray? = null
    }

    private class Link(val file: StoredFile, val upload: Boolean)

    /** Users by e-mail. */
    val users = ConcurrentHashMap<String, User>()
    /** Sessions by refresh token. */
    val sessions = ConcurrentHashMap<String, Session>()
    private val links = ConcurrentHashMap<String, Link>()
    /** Seconds an access token lasts. */
    @Volatile var tokenLifetime = 3600

    /** The base address of both clients (the value of both settings). */
    val url: String
        get() = "http://127.0.0.1:${server.address.port}/api/"

    init {
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                error(exchange, 500, "ServerError", e.toString())
            }
        }
    }

    fun start(): OldCloudServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** A new user, or null when the e-mail is taken. */
    fun signUp(firstName: String, lastName: String, email: String, password: String): User? {
        val user = User(UUID.randomUUID().toString(), firstName, lastName, email, password)
        return if (users.putIfAbsent(email, user) == null) user else null
    }

    /** A new session of the user, or null when the password is wrong. */
    fun login(email: String, password: String): Session? {
        val user = users[email]?.takeIf { it.password == password } ?: return null
        return Session(user, UUID.randomUUID().toString()).also {
            renew(it)
            sessions[it.refreshToken] = it
        }
    }

    /** The user's account of this type, made at the first call. */
    fun openAccount(user: User, type: String): Account =
        user.accounts.computeIfAbsent(type) { Account(UUID.randomUUID().toString(), user, type, UUID.randomUUID().toString()) }

    /** Puts a file into the account's storage, as an upload would; gives its id. */
    fun putFile(account: Account, name: String, bytes: ByteArray, contentType: String = "application/octet-stream"): String {
        val file = StoredFile(UUID.randomUUID().toString(), name, contentType)
        file.bytes = bytes
        account.files[file.id] = file
        return file.id
    }

    private fun renew(session: Session) {
        session.accessToken = UUID.randomUUID().toString()
        session.expires = System.currentTimeMillis() + tokenLifetime * 1000L
    }

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        when {
            path.startsWith("/files/") -> link(exchange, path.removePrefix("/files/"))
            method == "POST" && path == "/api/authentication/signup" -> signUp(exchange)
            method == "POST" && path == "/api/authentication/login" -> login(exchange)
            method == "PUT" && path == "/api/authentication/refresh" -> refresh(exchange)
            method == "POST" && (path == "/api/authentication/resend" || path == "/api/authentication/forgot-password") ->
                // No mail leaves this machine: users are confirmed at sign-up and keep their password.
                if (users.containsKey(body(exchange)?.get("email")?.asString.orEmpty())) reply(exchange, 200, null)
                else error(exchange, 404, "NoSuchUser", "no such user")
            else -> withSession(exchange) { session -> route(exchange, session.user) }
        }
    }

    private fun route(exchange: HttpExchange, user: User) {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        when {
            method == "GET" && path == "/api/authentication/user" -> reply(exchange, 200, mapOf(
                "id" to user.id,
                "userInfo" to mapOf("firstName" to user.firstName, "lastName" to user.lastName, "email" to user.email)
            ))
            method == "PUT" && path == "/api/authentication/user/password" -> {
                val request = body(exchange)
                val newPassword = request?.get("newPassword")?.asString
                if (request?.get("oldPassword")?.asString != user.password || newPassword.isNullOrEmpty()) {
                    error(exchange, 400, "WrongPassword", "the old password is wrong or the new one is empty")
                } else {
                    user.password = newPassword
                    reply(exchange, 200, null)
                }
            }
            method == "POST" && path == "/api/account/accounts" -> {
                val type = body(exchange)?.get("accountType")?.asString
                when {
                    type.isNullOrEmpty() -> error(exchange, 400, "IllegalAPIArgument", "accountType is missing")
                    user.accounts.containsKey(type) -> error(exchange, 409, "EntityAlreadyExists", "the account exists")
                    else -> reply(exchange, 200, accountEntity(openAccount(user, type)))
                }
            }
            method == "GET" && path == "/api/account/accounts/self" -> {
                val account = user.accounts[query(exchange)["accountType"].orEmpty()]
                if (account == null) error(exchange, 404, "NoSuchAccount", "no account of this type")
                else reply(exchange, 200, accountEntity(account) + ("accountToken" to account.token))
            }
            path.startsWith("/api/storage/") -> {
                val accountToken = exchange.requestHeaders.getFirst("X-Account-ID")
                val account = user.accounts.values.firstOrNull { it.token == accountToken }
                if (account == null) error(exchange, 403, "NoSuchAccount", "not an account of this user")
                else storage(exchange, account, path.removePrefix("/api/storage/"))
            }
            else -> error(exchange, 404, "IllegalAPIArgument", "no such endpoint: $method $path")
        }
    }

    private fun storage(exchange: HttpExchange, account: Account, call: String) {
        when (call) {
            "files" -> reply(exchange, 200, mapOf("id" to account.id, "files" to account.files.values
                .filter { it.bytes != null }.sortedBy { it.name }.map { mapOf("fileId" to it.id, "fileName" to it.name) }))
            "presignedUploadUrl" -> {
                val name = query(exchange)["fileName"]
                if (name.isNullOrEmpty()) {
                    error(exchange, 400, "MissingFileName", "fileName is missing")
                } else {
                    val file = StoredFile(UUID.randomUUID().toString(), name,
                        query(exchange)["contentType"] ?: "application/octet-stream")
                    account.files[file.id] = file
                    reply(exchange, 200, mapOf("url" to newLink(Link(file, true))))
                }
            }
            "presignedDownloadUrl" -> {
                val file = account.files[query(exchange)["fileId"].orEmpty()]
                if (file?.bytes == null) error(exchange, 404, "NoSuchFile", "no such file")
                else reply(exchange, 200, mapOf("url" to newLink(Link(file, false))))
            }
            else -> error(exchange, 404, "IllegalAPIArgument", "no such endpoint: $call")
        }
    }

    private fun newLink(link: Link): String {
        val key = UUID.randomUUID().toString()
        links[key] = link
        return "http://127.0.0.1:${server.address.port}/files/$key"
    }

    /** A presigned link: an upload link takes one PUT of the bytes, a download link gives them. */
    private fun link(exchange: HttpExchange, key: String) {
        val link = links[key]
        when {
            link != null && link.upload && exchange.requestMethod == "PUT" && links.remove(key) != null -> {
                link.file.bytes = exchange.requestBody.readBytes()
                reply(exchange, 200, null)
            }
            link != null && !link.upload && exchange.requestMethod == "GET" -> {
                val bytes = link.file.bytes!!
                exchange.responseHeaders.add("Content-Type", link.file.contentType)
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
                exchange.close()
            }
            else -> error(exchange, 403, "AccessDenied", "no such link")
        }
    }

    private fun signUp(exchange: HttpExchange) {
        val request = body(exchange)
        val fields = listOf("firstName", "lastName", "email", "password").map { request?.get(it)?.asString.orEmpty() }
        if (fields.any { it.isEmpty() }) {
            error(exchange, 400, "IllegalAPIArgument", "first name, last name, email and password are needed")
            return
        }
        val user = signUp(fields[0], fields[1], fields[2], fields[3])
        if (user == null) error(exchange, 409, "EntityAlreadyExists", "this email is already signed up")
        else reply(exchange, 200, mapOf("id" to user.id))
    }

    private fun login(exchange: HttpExchange) {
        val request = body(exchange)
        val session = login(request?.get("username")?.asString.orEmpty(), request?.get("password")?.asString.orEmpty())
        if (session == null) {
            error(exchange, 401, "WrongCredentials", "wrong email or password")
            return
        }
        reply(exchange, 200, mapOf(
            "accessToken" to session.accessToken, "typeAs" to "Bearer", "expiration" to tokenLifetime,
            "email" to session.user.email, "firstName" to session.user.firstName, "refreshToken" to session.refreshToken
        ))
    }

    /** A new access token for the session of the refresh token, given its last access token (expired or not). */
    private fun refresh(exchange: HttpExchange) {
        val session = sessions[body(exchange)?.get("refreshToken")?.asString.orEmpty()]
        if (session == null || session.accessToken != accessToken(exchange)) {
            error(exchange, 401, "TokenNotAuthorize", "no such session")
            return
        }
        renew(session)
        reply(exchange, 200, mapOf("accessToken" to session.accessToken, "typeAs" to "Bearer", "expiration" to tokenLifetime))
    }

    /** The Authorization header's token, with or without the "Bearer " type before it. */
    private fun accessToken(exchange: HttpExchange) =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")

    private fun withSession(exchange: HttpExchange, handler: (Session) -> Unit) {
        val token = accessToken(exchange)
        val session = sessions.values.firstOrNull { it.accessToken == token }
        if (session == null || session.expires < System.currentTimeMillis()) {
            error(exchange, 401, "TokenNotAuthorize", "not signed in or the token expired")
        } else {
            handler(session)
        }
    }

    private fun accountEntity(account: Account) =
        mapOf("id" to account.id, "owner" to account.owner.id, "accountType" to account.type, "verified" to true)

    private fun body(exchange: HttpExchange): JsonObject? =
        gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    /** Sign-up reads the first errorCodes entry's description, login the reason: both are given. */
    private fun error(exchange: HttpExchange, status: Int, codename: String, reason: String) =
        reply(exchange, status, mapOf(
            "errorCodes" to listOf(mapOf("code" to status, "codename" to codename, "description" to reason)),
            "reason" to reason
        ))

    private fun reply(exchange: HttpExchange, status: Int, body: Any?) {
        val bytes = body?.let { gson.toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.use { out -> out.write(it) } }
        exchange.close()
    }
}
