// Stand-in for the cloud ("Lambda") API server, which can't be had here: a small HTTP server on
// this machine that serves the endpoints LambdaApiInterface calls and keeps accounts, folders,
// uploaded files and upload jobs in memory. A sign-in token is exchanged for an account of this
// machine's user. Point the app at it with the setting torteno.lambda.url (see
// com.zentetor.torteno.BuildConfig).
package standin.lambda

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class LambdaServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()

    class Account(val id: String, val email: String, val accessToken: String, val accountToken: String) {
        val folders = ConcurrentHashMap<String, String>()   // folder id to name
        val files = ConcurrentHashMap<String, StoredFile>() // file id to file
    }

    class StoredFile(val id: String, val name: String, val parent: String?, var bytes: ByteArray? = null)

    class Job(val id: String, val account: Account, val file: StoredFile) {
        @Volatile var status = "JobNotStarted"
    }

    /** Accounts by the sign-in token they were made from. */
    val accounts = ConcurrentHashMap<String, Account>()
    val jobs = ConcurrentHashMap<String, Job>()
    var planId = "free"
    var maximumStorage = 5L * 1024 * 1024 * 1024

    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                error(exchange, 500, "ServerError", e.toString())
            }
        }
    }

    fun start(): LambdaServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        when {
            method == "POST" && path == "/api/account/oauth2/token" -> tokenExchange(exchange)
            method == "PUT" && path.startsWith("/upload/") -> receiveUpload(exchange, path.removePrefix("/upload/"))
            else -> withAccount(exchange) { account ->
                when {
                    method == "GET" && path == "/api/account/accounts/self" -> reply(exchange, 200, mapOf(
                        "id" to account.id, "owner" to account.email, "email" to account.email,
                        "accountType" to (query(exchange)["accountType"] ?: ""), "plan" to planId,
                        "accountToken" to account.accountToken, "dateAdded" to Date().toString()
                    ))
                    method == "GET" && path == "/api/authentication/user" -> reply(exchange, 200, mapOf(
                        "id" to account.id, "lastActivityTime" to Date().toString(),
                        "userInfo" to mapOf("email" to account.email, "firstName" to userName(), "lastName" to "Local")
                    ))
                    method == "GET" && path.startsWith("/api/account/plans/") -> plan(exchange, path.removePrefix("/api/account/plans/"))
                    method == "GET" && path == "/api/photos/gallery/summary" -> reply(exchange, 200, mapOf(
                        "usedSize" to usedSize(account), "filesCount" to account.files.values.count { it.bytes != null }
                    ))
                    method == "GET" && path == "/api/photos/gallery/nav" -> navigation(exchange, account)
                    method == "POST" && path == "/api/photos/gallery/folders" -> createFolder(exchange, account)
                    method == "GET" && path == "/api/photos/upload-url" -> uploadUrl(exchange, account)
                    method == "GET" && path.startsWith("/api/photos/gallery/job/") -> {
                        val job = jobs[path.removePrefix("/api/photos/gallery/job/")]
                        if (job == null || job.account !== account) {
                            error(exchange, 404, "NoSuchJob", "no such job")
                        } else {
                            reply(exchange, 200, mapOf("jobId" to job.id, "status" to job.status, "operation" to "Upload", "message" to null))
                        }
                    }
                    else -> error(exchange, 404, "IllegalAPIArgument", "no such endpoint: $method $path")
                }
            }
        }
    }

    private fun userName() = System.getProperty("user.name") ?: "user"

    private fun usedSize(account: Account) = account.files.values.sumOf { (it.bytes?.size ?: 0).toLong() }

    private fun tokenExchange(exchange: HttpExchange) {
        val request = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
        val token = request?.get("token_id")?.asString
        if (token.isNullOrEmpty()) {
            error(exchange, 401, "TokenNotAuthorize", "token_id is missing")
            return
        }
        val account = accounts.getOrPut(token) {
            Account(UUID.randomUUID().toString(), "${userName()}@localhost",
                UUID.randomUUID().toString(), UUID.randomUUID().toString())
        }
        reply(exchange, 200, mapOf(
            "user" to mapOf("accessToken" to account.accessToken, "typeAs" to "Bearer",
                "expiration" to System.currentTimeMillis() + 3600_000, "email" to account.email, "id" to account.id),
            "account" to mapOf("id" to account.id, "accountType" to (request.get("accountType")?.asString ?: ""),
                "plan" to planId, "accountToken" to account.accountToken, "roles" to listOf<Any>(),
                "dateAdded" to Date().toString())
        ))
    }

    private fun plan(exchange: HttpExchange, id: String) {
        if (id != planId) {
            error(exchange, 404, "IllegalAPIArgument", "no such plan")
            return
        }
        val limits = mapOf("maximumStorage" to maximumStorage, "sharedFolders" to 10, "collaboratorsPerSharedFolder" to 5,
            "acceptedSharingInvitations" to 10, "sharedLinks" to 10)
        reply(exchange, 200, mapOf(
            "id" to planId, "name" to "Free", "isAccountDefault" to true,
            "restrictions" to mapOf("AddDevice" to 1, "Jumbo" to mapOf("retention" to 0, "rate" to 0, "duration" to 0, "precision" to 0),
                "StartPrismJob" to false, "Storage" to limits, "Photos" to limits)
        ))
    }

    private fun navigation(exchange: HttpExchange, account: Account) {
        val parent = query(exchange)["parent"] ?: "."
        val type = query(exchange)["type"] ?: "Folder"
        val items = if (parent == ".") {
            if (type == "Folder") account.folders.map { (id, name) -> mapOf("fileId" to id, "fileName" to name, "type" to "Folder") }
            else account.files.values.filter { it.parent == null }.map { mapOf("fileId" to it.id, "fileName" to it.name, "type" to "File") }
        } else {
            account.files.values.filter { it.parent == parent }.map { mapOf("fileId" to it.id, "fileName" to it.name, "type" to "File") }
        }
        val pageSize = query(exchange)["pageSize"]?.toIntOrNull() ?: items.size
        reply(exchange, 200, mapOf("fileId" to parent, "childCount" to items.size, "sharedLinkExists" to false,
            "files" to items.sortedBy { it["fileName"] }.take(pageSize)))
    }

    private fun createFolder(exchange: HttpExchange, account: Account) {
        val name = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)?.get("folderName")?.asString
        when {
            name.isNullOrEmpty() -> error(exchange, 400, "IllegalAPIArgument", "folderName is missing")
            account.folders.containsValue(name) -> error(exchange, 409, "EntityAlreadyExists", "folder exists")
            else -> {
                val id = UUID.randomUUID().toString()
                account.folders[id] = name
                reply(exchange, 200, mapOf("fileId" to id, "fileName" to name, "type" to "Folder"))
            }
        }
    }

    private fun uploadUrl(exchange: HttpExchange, account: Account) {
        val fileName = query(exchange)["fileName"]
        val parent = query(exchange)["parent"]
        when {
            fileName.isNullOrEmpty() -> error(exchange, 400, "MissingFileName", "fileName is missing")
            parent != null && !account.folders.containsKey(parent) -> error(exchange, 404, "ParentDoesNotExist", "no such folder")
            else -> {
                val file = StoredFile(UUID.randomUUID().toString(), fileName, parent)
                account.files[file.id] = file
                val job = Job(UUID.randomUUID().toString(), account, file)
                jobs[job.id] = job
                reply(exchange, 200, mapOf("fileId" to file.id, "jobId" to job.id, "url" to "$url/upload/${job.id}",
                    "headers" to mapOf("x-amz-server-side-encryption" to "AES256")))
            }
        }
    }

    /** The storage PUT: the file is kept and its job is done, or fails when the plan is full. */
    private fun receiveUpload(exchange: HttpExchange, jobId: String) {
        val job = jobs[jobId]
        if (job == null) {
            error(exchange, 404, "NoSuchJob", "no such upload")
            return
        }
        val bytes = exchange.requestBody.readBytes()
        if (usedSize(job.account) + bytes.size > maximumStorage) {
            job.status = "ExceededSizeLimit"
        } else {
            job.file.bytes = bytes
            job.status = "JobDone"
        }
        reply(exchange, 200, null)
    }

    private fun withAccount(exchange: HttpExchange, handler: (Account) -> Unit) {
        val accessToken = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val account = accounts.values.firstOrNull { it.accessToken == accessToken }
        val accountToken = exchange.requestHeaders.getFirst("X-Account-ID")
        if (account == null || (accountToken != null && accountToken != account.accountToken)) {
            error(exchange, 401, "TokenNotAuthorize", "not signed in")
        } else {
            handler(account)
        }
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun error(exchange: HttpExchange, status: Int, codename: String, reason: String) =
        reply(exchange, status, mapOf(
            "errorCodes" to listOf(mapOf("code" to status, "codename" to codename, "description" to reason)),
            "reason" to reason, "origin" to "lambda", "requestId" to UUID.randomUUID().toString()
        ))

    private fun reply(exchange: HttpExchange, status: Int, body: Any?) {
        val bytes = body?.let { gson.toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.use { out -> out.write(it) } }
        exchange.close()
    }
}
