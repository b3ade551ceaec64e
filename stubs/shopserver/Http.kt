// Stand-in for the shop's backend HTTP API, for local runs and tests (not the real server).
// HTTP plumbing: request parsing (query, form-urlencoded, JSON, multipart) and JSON answers.
package shopserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/** Thrown by handlers; answered as HTTP [status] with {"code": status, "message": ...}. */
class ApiError(val status: Int, message: String) : Exception(message)

/** An uploaded multipart file part. */
class Upload(val name: String, val fileName: String, val contentType: String, val bytes: ByteArray)

class Req(val ex: HttpExchange, val path: String, val server: ShopServer) {
    val method: String = ex.requestMethod.uppercase()
    val query: Map<String, List<String>> = parseQuery(ex.requestURI.rawQuery)
    val rawQuery: String? = ex.requestURI.rawQuery
    val form = HashMap<String, String>()
    val files = HashMap<String, Upload>()
    var json: JsonObject? = null

    init {
        val body = ex.requestBody.readBytes()
        val ct = ex.requestHeaders.getFirst("Content-Type") ?: ""
        when {
            body.isEmpty() -> Unit
            ct.startsWith("multipart/form-data") -> parseMultipart(body, ct)
            ct.startsWith("application/x-www-form-urlencoded") ->
                parseQuery(String(body, Charsets.UTF_8)).forEach { (k, v) -> form[k] = v.first() }
            else -> try {
                val el = JsonParser.parseString(String(body, Charsets.UTF_8))
                if (el.isJsonObject) json = el.asJsonObject
            } catch (e: Exception) {
                throw ApiError(400, "Malformed JSON body")
            }
        }
    }

    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    fun q(name: String): String? = query[name]?.firstOrNull()

    /** A field from the form, multipart text parts or JSON body, in that order. */
    fun f(name: String): String? = form[name] ?: json?.get(name)?.let { el ->
        if (el.isJsonNull) null else if (el.isJsonPrimitive) el.asString else el.toString()
    }

    fun need(name: String): String = f(name)?.takeIf { it.isNotBlank() }
        ?: throw ApiError(422, "The $name field is required.")

    fun int(name: String): Int = need(name).toDoubleOrNull()?.toInt()
        ?: throw ApiError(422, "The $name must be a number.")

    fun optInt(name: String): Int? = f(name)?.toDoubleOrNull()?.toInt()

    fun jsonArray(name: String): List<JsonObject> =
        json?.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject }
            ?: emptyList()

    val bearer: String?
        get() = header("Authorization")?.trim()?.let {
            if (it.startsWith("Bearer ", ignoreCase = true)) it.substring(7).trim() else it
        }?.takeIf { it.isNotEmpty() }

    private fun parseMultipart(body: ByteArray, ct: String) {
        val boundary = ct.substringAfter("boundary=", "").trim().trim('"')
        if (boundary.isEmpty()) throw ApiError(400, "Missing multipart boundary")
        // ISO-8859-1 keeps one char per byte, so offsets map back to the raw bytes.
        val text = String(body, Charsets.ISO_8859_1)
        val delim = "--$boundary"
        var pos = text.indexOf(delim)
        while (pos >= 0) {
            val start = pos + delim.length
            if (text.startsWith("--", start)) break
            val next = text.indexOf(delim, start)
            if (next < 0) break
            val part = text.substring(start, next).removePrefix("\r\n").removeSuffix("\r\n")
            val split = part.indexOf("\r\n\r\n")
            if (split >= 0) {
                val headers = part.substring(0, split).split("\r\n")
                val content = part.substring(split + 4)
                val disp = headers.firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
                val name = Regex("name=\"([^\"]*)\"").find(disp)?.groupValues?.get(1) ?: ""
                val fileName = Regex("filename=\"([^\"]*)\"").find(disp)?.groupValues?.get(1)
                val type = headers.firstOrNull { it.startsWith("Content-Type", true) }
                    ?.substringAfter(":")?.trim() ?: "text/plain"
                val bytes = content.toByteArray(Charsets.ISO_8859_1)
                if (fileName != null) files[name] = Upload(name, fileName, type, bytes)
                else form[name] = String(bytes, Charsets.UTF_8)
            }
            pos = next
        }
    }

    companion object {
        fun parseQuery(raw: String?): Map<String, List<String>> {
            val out = LinkedHashMap<String, MutableList<String>>()
            if (raw.isNullOrEmpty()) return out
            for (pair in raw.split("&")) {
                if (pair.isEmpty()) continue
                val i = pair.indexOf('=')
                val k = dec(if (i < 0) pair else pair.substring(0, i))
                val v = if (i < 0) "" else dec(pair.substring(i + 1))
                out.getOrPut(k) { mutableListOf() }.add(v)
            }
            return out
        }

        private fun dec(s: String) = try {
            URLDecoder.decode(s, "UTF-8")
        } catch (e: Exception) {
            s
        }
    }
}

/** Builds an ordered JSON object from pairs; values are serialized by Gson (nulls kept). */
fun obj(vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> = linkedMapOf(*pairs)

fun ok(message: String = "Success", vararg extra: Pair<String, Any?>) =
    obj("code" to 200, "message" to message, *extra)

// Small accessors over seed JSON objects.
fun JsonObject.str(k: String): String? = get(k)?.takeIf { !it.isJsonNull }?.let {
    if (it.isJsonPrimitive) it.asString else it.toString()
}

fun JsonObject.int(k: String, def: Int = 0): Int = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asDouble?.toInt() ?: def
fun JsonObject.dbl(k: String, def: Double = 0.0): Double = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asDouble ?: def
fun JsonObject.bool(k: String): Boolean = get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.let {
    val p = it.asJsonPrimitive
    if (p.isBoolean) p.asBoolean else p.asString == "1" || p.asString.equals("true", true)
} ?: false

fun JsonObject.objs(k: String): List<JsonObject> =
    get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

fun JsonObject.ints(k: String): List<Int> =
    get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt } ?: emptyList()

fun JsonObject.strs(k: String): List<String> =
    get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
