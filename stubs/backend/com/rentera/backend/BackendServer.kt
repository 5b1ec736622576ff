/*
 * The backend replacement, written for this build: the shop's REST backend cannot be had, so this
 * small HTTP server on 127.0.0.1 answers every endpoint the app's Retrofit services call. Its
 * state lives in memory, seeded at start from stubs/backend/seed.json, and each answer is computed
 * from that state and the request (Routes.kt). Both original hosts and the .../care/ prefix are
 * served here: point SharedConstants.BASE_URL at `url`.
 * Standalone: run main() (port 8089, the app's default base URL), optionally with a seed path.
 */
package com.rentera.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicInteger

/** An answer with an HTTP error status; its body is {"message": ...}, which the app parses. */
class ApiError(val code: Int, message: String) : RuntimeException(message)

class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray)

/** One request: query parameters, form fields, a JSON body and multipart parts, as sent. */
class Request(
    val method: String,
    val path: String,
    val rawQuery: String,
    val query: Map<String, String>,
    val form: Map<String, String>,
    val json: JsonObject?,
    val parts: List<Part>
) {
    /** A query parameter or form field; "" when absent. */
    fun q(name: String) = query[name] ?: form[name] ?: ""
    fun int(name: String, default: Int) = q(name).toIntOrNull() ?: default
    fun body() = json ?: throw ApiError(400, "A JSON body is required")
}

/** The server's data: every array of the seed file as a mutable table of JSON records. */
class State(seed: JsonObject) {
    val settings: JsonObject = seed.getAsJsonObject("settings") ?: JsonObject()
    private val tables = HashMap<String, MutableList<JsonObject>>()
    private val counters = HashMap<String, Int>()
    val uploads = HashMap<String, Pair<String, ByteArray>>()

    init {
        for ((name, value) in seed.entrySet()) if (value.isJsonArray)
            tables[name] = value.asJsonArray.map { it.asJsonObject }.toMutableList()
    }

    fun table(name: String): MutableList<JsonObject> = tables.getOrPut(name) { mutableListOf() }
    fun find(table: String, id: String?): JsonObject? = table(table).find { it.s("id") == id }

    /** A new id for a table: the prefix and the next number not used by its records. */
    fun nextId(table: String, prefix: String): String {
        var n = counters[table] ?: table(table).size
        do n++ while (find(table, "$prefix$n") != null)
        counters[table] = n
        return "$prefix$n"
    }

    val shops get() = table("shops")
    val carts get() = table("carts")
    val orders get() = table("orders")
    val products get() = table("products")
    fun shopByPhone(phone: String) = shops.find { it.s("phone") == phone }
}

class BackendServer private constructor(val state: State, private val http: HttpServer) {
    val port: Int get() = http.address.port
    val url: String get() = "http://127.0.0.1:$port/"
    private val answering = AtomicInteger()
    @Volatile private var lastAnswer = System.nanoTime()

    /** True when no request is being answered and none ended in the last [ms] milliseconds. */
    fun quiet(ms: Long) = answering.get() == 0 && System.nanoTime() - lastAnswer > ms * 1_000_000

    fun stop() = http.stop(0)

    companion object {
        fun defaultSeed() = File(System.getProperty("user.dir"), "stubs/backend/seed.json")

        fun start(port: Int = 0, seed: File = defaultSeed()): BackendServer {
            val state = State(JsonParser.parseString(seed.readText()).asJsonObject)
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = BackendServer(state, http)
            val routes = Routes(state) { server.url }
            http.createContext("/") { exchange -> server.handle(exchange, routes) }
            http.start()
            return server
        }
    }

    private fun handle(ex: HttpExchange, routes: Routes) {
        answering.incrementAndGet()
        try {
            answer(ex, routes)
        } finally {
            lastAnswer = System.nanoTime()
            answering.decrementAndGet()
        }
    }

    private fun answer(ex: HttpExchange, routes: Routes) {
        var code = 200
        var type = "application/json; charset=utf-8"
        val bytes: ByteArray = try {
            val req = parse(ex)
            val upload = synchronized(state) { state.uploads[req.path] }
            if (req.method == "GET" && upload != null) {
                type = upload.first
                upload.second
            } else {
                val handler = routes.table["${req.method} ${req.path}"]
                    ?: throw ApiError(404, "No such endpoint: ${req.method} /${req.path}")
                val answer = synchronized(state) { handler(req) }
                gson.toJson(answer as? JsonElement ?: gson.toJsonTree(answer)).toByteArray()
            }
        } catch (e: Exception) {
            code = (e as? ApiError)?.code ?: 500
            gson.toJson(obj("message" to (e.message ?: e.toString()))).toByteArray()
        }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parse(ex: HttpExchange): Request {
        val rawQuery = ex.requestURI.rawQuery ?: ""
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val text = { String(body, Charsets.UTF_8) }
        return Request(
            ex.requestMethod.uppercase(),
            ex.requestURI.path.trimStart('/'),
            rawQuery,
            decodeFields(rawQuery),
            if (type.startsWith("application/x-www-form-urlencoded")) decodeFields(text()) else emptyMap(),
            if (type.startsWith("application/json") && body.isNotEmpty())
                JsonParser.parseString(text()).takeIf { it.isJsonObject }?.asJsonObject else null,
            if (type.startsWith("multipart/")) multipart(body, type.substringAfter("boundary=").trim('"')) else emptyList()
        )
    }

    private fun decodeFields(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    /** Splits a multipart body at its boundary; each part's headers give its name and file name. */
    private fun multipart(body: ByteArray, boundary: String): List<Part> {
        val mark = "--$boundary".toByteArray()
        val parts = ArrayList<Part>()
        var start = indexOf(body, mark, 0)
        while (start >= 0) {
            val headStart = start + mark.size + 2
            val next = indexOf(body, mark, headStart)
            if (next < 0) break
            val headEnd = indexOf(body, "\r\n\r\n".toByteArray(), headStart)
            if (headEnd in 0 until next) {
                val head = String(body, headStart, headEnd - headStart, Charsets.UTF_8)
                val disposition = head.lines().find { it.startsWith("Content-Disposition", true) } ?: ""
                fun attr(n: String) = Regex("$n=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                val contentType = head.lines().find { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
                parts += Part(attr("name") ?: "", attr("filename"), contentType, body.copyOfRange(headEnd + 4, next - 2))
            }
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
}

/** Runs the backend replacement on port 8089; the first argument, if any, is the seed file. */
fun main(args: Array<String>) {
    val server = BackendServer.start(8089, args.firstOrNull()?.let(::File) ?: BackendServer.defaultSeed())
    println("Backend replacement listening on ${server.url}")
}

internal val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

internal fun JsonObject.s(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""
internal fun JsonObject.i(key: String): Int = get(key)?.takeIf { !it.isJsonNull }?.asNumber?.toInt() ?: 0
internal fun JsonObject.d(key: String): Double = get(key)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
internal fun JsonObject.o(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
internal fun JsonObject.list(key: String): List<JsonObject> =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
internal fun JsonObject.strings(key: String): List<String> =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
internal fun JsonObject.put(vararg pairs: Pair<String, Any?>): JsonObject {
    for ((k, v) in pairs) add(k, v as? JsonElement ?: gson.toJsonTree(v))
    return this
}
/** A copy with only the given keys. */
internal fun JsonObject.pick(vararg keys: String) = JsonObject().also { o -> keys.forEach { k -> get(k)?.let { o.add(k, it) } } }
internal fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().put(*pairs)
