// Stand-in for the app's backend (the server behind business/service/UserService.kt), which cannot
// be had here. A small HTTP server on this machine that does the work of every UserService endpoint
// from stubs/server/data.json and its own in-memory state (users, tokens, feedback, switches).
// It also answers absolute-form (proxy) requests, so with http.proxyHost/http.proxyPort pointing at
// it, the absolute URL of getAdConfig reaches this server and never the address it names.
package stub.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class BackendStub(dataFile: File = File("stubs/server/data.json")) {
    private val gson = Gson()
    private val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private var server: HttpServer? = null
    private val nextUserId = AtomicLong(10001)

    /** Registered users by phone, and the user each issued token belongs to. */
    val users = mutableMapOf<String, JsonObject>()
    val tokens = mutableMapOf<String, Long>()
    /** Feedback as stored: contactPhone, feedbackContent, appId and the sender's userId. */
    val feedback = CopyOnWriteArrayList<JsonObject>()
    val switches: JsonArray = data.getAsJsonArray("controlSwitches").deepCopy()

    var port = 0
        private set
    val baseUrl get() = "http://127.0.0.1:$port"

    /** Starts on [port] (0 picks a free one) and returns the port. */
    fun start(port: Int = 0): Int {
        val httpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        httpServer.createContext("/") { ex -> ex.use { handle(it) } }
        httpServer.start()
        server = httpServer
        this.port = httpServer.address.port
        return this.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Turns a control switch (e.g. the SMS-verification one) on or off. */
    fun setSwitch(type: String, enabled: Boolean) {
        switches.map { it.asJsonObject }.filter { it["type"].asString == type }
            .forEach { it.addProperty("whetherEnabled", enabled) }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        if (ex.requestMethod == "GET" && path.startsWith("/pages/")) {
            return page(ex, path.removePrefix("/pages/").removeSuffix(".html"))
        }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val req = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        val result: JsonElement? = when (path) {
            "/app/v1/mobile/appInfo/getMobileAppInfo" -> appInfo(req)
            "/app/v1/search/engines/getAllSearchEngines" -> data.getAsJsonArray("engines")
            "/app/v1/agreement/getAllAgreement" -> agreements(req)
            "/app/v1/thirdPartyApp/isOfThirdPartyAppRegionFromIp" -> region(req)
            "/app/v1/fastQuestion/getAllFastQuestion" -> byApp(data.getAsJsonArray("fastQuestions"), req)
            "/app/controlSwitch/getAllControlSwitch" -> byApp(switches, req)
            "/app/v1/user/account/authorization/userLoginByPhone" -> login(req)
            "/app/v1/user/account/deleteAccount" -> userOf(ex)?.let { deleteAccount(it, req) }
            "/app/v1/feedback/createFeedback" -> userOf(ex)?.let { userId ->
                feedback.add(req.deepCopy().apply { addProperty("userId", userId) }); JsonObject()
            }
            else -> return send(ex, 404, """{"code":"NOT_FOUND","message":"$path"}""")
        }
        if (result == null) send(ex, 401, """{"code":"UNAUTHORIZED","message":"token required"}""")
        else send(ex, 200, gson.toJson(result))
    }

    private fun appInfo(req: JsonObject): JsonElement? {
        val app = data.getAsJsonArray("apps").map { it.asJsonObject }
            .firstOrNull { it["appId"].asString == req["appId"]?.asString } ?: return JsonObject()
        return app.deepCopy().apply {
            addProperty("appPrivacyUrl", "$baseUrl/pages/PRIVACY_POLICY.html")
            addProperty("appUserAgreementUrl", "$baseUrl/pages/PRIVACY_URL.html")
            addProperty("appShareUrl", baseUrl + app["appShareUrl"].asString)
        }
    }

    /** Agreements of the requested channels, each pointing at a page this server serves. */
    private fun agreements(req: JsonObject): JsonArray {
        val channels = req.getAsJsonArray("channelType")?.map { it.asString } ?: emptyList()
        return JsonArray().apply {
            data.getAsJsonArray("agreements").map { it.asJsonObject }
                .filter { it["channelType"].asString in channels }
                .forEach { a ->
                    add(JsonObject().apply {
                        addProperty("channelType", a["channelType"].asString)
                        addProperty("agreementType", a["agreementType"].asString)
                        addProperty("agreementUrl", "$baseUrl/pages/${a["agreementType"].asString}.html")
                    })
                }
        }
    }

    /** Whether the caller's IP lies in the app's configured regions; an empty IP is outside. */
    private fun region(req: JsonObject): JsonObject {
        val ad = data.getAsJsonArray("adApps").map { it.asJsonObject }
            .firstOrNull { it["appKey"].asString == req["appKey"]?.asString }
        val ip = req["ip"]?.asString.orEmpty().trim()
        val inRegion = ad != null && ad.getAsJsonArray("regions").any { inCidr(ip, it.asString) }
        return JsonObject().apply {
            addProperty("appId", ad?.get("appId")?.asString)
            addProperty("switchStatus", ad?.get("switchStatus")?.asBoolean ?: false)
            addProperty("isOfAppRegion", inRegion)
        }
    }

    private fun inCidr(ip: String, cidr: String): Boolean {
        val v = ipv4(ip) ?: return false
        val (net, bits) = cidr.split("/")
        val mask = if (bits.toInt() == 0) 0L else (0xFFFFFFFFL shl (32 - bits.toInt())) and 0xFFFFFFFFL
        return (v and mask) == (ipv4(net)!! and mask)
    }

    private fun ipv4(s: String): Long? {
        val parts = s.split(".").map { it.toIntOrNull() ?: return null }
        if (parts.size != 4 || parts.any { it !in 0..255 }) return null
        return parts.fold(0L) { acc, p -> (acc shl 8) or p.toLong() }
    }

    private fun byApp(all: JsonArray, req: JsonObject) = JsonArray().apply {
        all.filter { it.asJsonObject["appId"]?.asString == req["appId"]?.asString }.forEach { add(it) }
    }

    /** Creates the user on first login by phone, or finds it, and issues a new token. */
    @Synchronized
    private fun login(req: JsonObject): JsonObject {
        val phone = req["phone"].asString
        val user = users.getOrPut(phone) {
            val id = nextUserId.getAndIncrement()
            JsonObject().apply {
                addProperty("userId", id)
                addProperty("phone", phone)
                addProperty("nickname", "用户" + phone.takeLast(4))
                addProperty("avatarUrl", "$baseUrl/pages/avatar.png")
            }
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = user["userId"].asLong
        return user.deepCopy().apply {
            addProperty("tokenType", "bearer")
            addProperty("accessToken", token)
            addProperty("refreshToken", UUID.randomUUID().toString())
        }
    }

    /** The user of the request's bearer token, or null when it has none that this server issued. */
    private fun userOf(ex: HttpExchange): Long? {
        val auth = ex.requestHeaders.getFirst("Authorization") ?: return null
        if (!auth.startsWith("bearer ", ignoreCase = true)) return null
        return tokens[auth.substring(7).trim()]
    }

    @Synchronized
    private fun deleteAccount(userId: Long, req: JsonObject): JsonObject? {
        if (req["userId"]?.asString != userId.toString()) return null
        users.values.removeIf { it["userId"].asLong == userId }
        tokens.values.removeIf { it == userId }
        return JsonObject()
    }

    private fun page(ex: HttpExchange, type: String) {
        val agreement = data.getAsJsonArray("agreements").map { it.asJsonObject }
            .firstOrNull { it["agreementType"].asString == type }
            ?: return send(ex, 404, "not found", "text/plain")
        send(ex, 200, "<html><head><meta charset=\"utf-8\"><title>${agreement["title"].asString}</title></head>" +
                "<body><h1>${agreement["title"].asString}</h1><p>${agreement["body"].asString}</p></body></html>", "text/html")
    }

    private fun send(ex: HttpExchange, code: Int, text: String, type: String = "application/json") {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}

/** Runs the stand-in alone: `BackendStubKt [port]` (default 8080). */
fun main(args: Array<String>) {
    val stub = BackendStub()
    stub.start(args.firstOrNull()?.toInt() ?: 8080)
    println("backend stand-in on ${stub.baseUrl}")
}
