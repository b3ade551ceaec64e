// Stand-in for the shop's backend HTTP API, for local runs and tests (not the real server).
// The server class: lifecycle, routing, seed loading and the in-memory state.
package shopserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService

/** Receives live-search results that the real system pushes over a Laravel Echo socket. */
fun interface SearchEventListener {
    fun onSearchEvent(channel: String, event: String, json: String)
}

/** Raw (non-JSON) answer, used for served images. */
class RawBody(val contentType: String, val bytes: ByteArray)

class Account(val id: Int, var name: String, var phone: String?) {
    var password: String? = null
    var facebookId: String? = null
    var email: String? = null
    var profileImage: String? = null
    var points = 0.0
    var isWholeSale = false
    var hasRetailView = false
    val createdAt = now()
    val cart = LinkedHashMap<Int, CartLine>()          // by sku id
    val favourites = LinkedHashMap<Int, Int>()         // product id -> favourite row id
    val addresses = ArrayList<Address>()
    val notifications = ArrayList<Notice>()
    val recentKeys = ArrayList<String>()
    val recentProducts = ArrayList<Int>()
    val usedCoupons = HashSet<String>()
    val devices = LinkedHashMap<String, String>()       // device id -> push token
}

class CartLine(val id: Int, val skuId: Int, var quantity: Int)
class Address(
    val id: Int, var name: String, var phone: String, var address: String, var townshipId: Int,
    var wardId: Int?, var email: String?, var zip: String?, var primary: Boolean
)

class Notice(
    val id: Int, val type: Int, val title: String, val message: String,
    val productId: Int = 0, val orderId: Int = 0, var read: Boolean = false, val createdAt: String = now()
)

class OrderLine(val id: Int, val skuId: Int, val quantity: Int, val price: Double, val discount: Double, val points: Double)
class Order(val id: Int, val customerId: Int, val lines: List<OrderLine>) {
    var paymentMethod = "Cash On Delivery"
    var paymentMedium: String? = null
    var paySlip: String? = null
    var addressId: Int? = null
    var addressText = ""
    var contact = ""
    var saleCentreId: Int? = null
    var deliveryFees = 0
    var promoDiscount = 0
    var couponId: String? = null
    var remark = ""
    var subtotal = 0
    var tax = 0
    var deliverySlotId: String? = null
    var deliveryDate: String? = null
    var pickSlotId: String? = null
    var pickDate: String? = null
    var deliveryStatusId = 1
    var paymentStatusId = 1
    var complete = false
    var pointsAwarded = false
    var serialNumber: String? = null
    val createdAt = now()
    var updatedAt = createdAt
}

class Offer(val id: Int, val customerId: Int, val skuId: Int, val price: Double, var accepted: Int = 0, var rejected: Int = 0)
class ReviewRec(val id: Int, val customerId: Int, val productId: Int, var rating: Double, var text: String, val createdAt: String = now())
class Warranty(val id: Int, val orderId: Int, val skuId: Int, val infos: List<Pair<String, String>>, val createdAt: String = now())
class Otp(val code: String, val at: Long, val purpose: String)

fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

class ShopServer(seedJson: String? = null) {
    internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    internal val seed: JsonObject = JsonParser.parseString(seedJson ?: loadSeedText()).asJsonObject
    internal val lock = Any()
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null

    /** Base URL the app uses, e.g. "http://127.0.0.1:8080/"; set by [start]. */
    var baseUrl: String = ""
        private set
    var port: Int = 0
        private set

    /** Listeners for search results pushed when the search endpoint is called with `listen`. */
    val searchListeners = CopyOnWriteArrayList<SearchEventListener>()
    /** Events broadcast on channels (channel, event, JSON), read through the socket/poll endpoint. */
    private val socketEvents = ArrayList<Triple<String, String, String>>()
    /** Prefix the app puts before its device id to name the live-search channel. */
    var searchChannelPrefix: String = ""
    /** Minimum seconds between two OTPs for one phone (429 below it). */
    var otpResendSeconds = 30
    /** Page size of the paged product lists. */
    var pageSize = 4

    // ---- state (guarded by lock) ----
    internal val cat = Catalogue(seed)
    internal val accounts = ArrayList<Account>()
    internal val tokens = HashMap<String, Int>()
    internal val otps = HashMap<String, Otp>()
    internal val oneTimeTokens = HashMap<String, String>()   // token -> phone
    internal val orders = ArrayList<Order>()
    internal val offers = ArrayList<Offer>()
    internal val reviews = ArrayList<ReviewRec>()
    internal val warranties = ArrayList<Warranty>()
    internal val serialsUsed = HashMap<String, Int>()        // serial -> order id
    internal val uploads = HashMap<String, RawBody>()
    internal val couponUses = HashMap<String, Int>()         // coupon id -> times used
    private var nextId = 1000
    internal fun newId() = ++nextId

    private class Route(val auth: Boolean, val h: (Req, Account?) -> Any?)
    private val routes = HashMap<String, Route>()

    internal fun route(method: String, path: String, auth: Boolean = false, h: (Req, Account?) -> Any?) {
        routes["$method $path"] = Route(auth, h)
    }

    init {
        seed.objs("accounts").forEach { a ->
            val acc = Account(a.int("id"), a.str("name") ?: "", a.str("phone"))
            acc.password = a.str("password"); acc.facebookId = a.str("facebook_id"); acc.email = a.str("email")
            acc.points = a.dbl("points"); acc.isWholeSale = a.bool("is_whole_sale")
            accounts.add(acc)
        }
        seed.objs("reviews").forEach {
            reviews.add(ReviewRec(newId(), it.int("customer_id"), it.int("product_id"), it.dbl("rating"), it.str("review") ?: ""))
        }
        accountRoutes()
        catalogueRoutes()
        orderRoutes()
    }

    fun start(port: Int = 0): ShopServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        server.createContext("/") { ex -> handle(ex) }
        pool = Executors.newFixedThreadPool(8)
        server.executor = pool
        server.start()
        http = server
        this.port = server.address.port
        baseUrl = "http://127.0.0.1:${this.port}/"
        log("listening on $baseUrl")
        return this
    }

    fun stop() {
        http?.stop(0)
        pool?.shutdownNow()
        http = null
    }

    /** The last OTP sent to this phone (any of the forms 09..., 9..., 959...), or null. */
    fun lastOtp(phone: String): String? = synchronized(lock) { otps[normPhone(phone)]?.code }

    fun addSearchListener(l: SearchEventListener) = searchListeners.add(l)

    internal fun log(msg: String) = println("[shopserver] $msg")

    internal fun img(path: String?): String? = when {
        path == null -> null
        path.startsWith("http") -> path
        else -> baseUrl + path.removePrefix("/")
    }

    internal fun account(id: Int) = accounts.firstOrNull { it.id == id }

    private fun handle(ex: HttpExchange) {
        var status = 200
        var body: Any?
        var after: (() -> Unit)? = null
        try {
            var path = ex.requestURI.path.trimStart('/')
            if (path.startsWith("api/")) path = path.removePrefix("api/")
            path = path.trimEnd('/')
            if (path == "socket/poll") {
                body = pollSocket(Req(ex, path, this))
            } else if (ex.requestMethod == "GET" && (path.startsWith("images/") || path.startsWith("uploads/"))) {
                body = synchronized(lock) { uploads[path] } ?: RawBody("image/png", PNG)
            } else {
                val req = Req(ex, path, this)
                val key = "${req.method} $path"
                val r = routes[key] ?: if (req.method == "GET" && path.startsWith("v1/public/products/")) routes["GET v1/public/products/{id}"] else null
                if (r == null) throw ApiError(404, "Not found: ${req.method} /$path")
                body = synchronized(lock) {
                    val token = req.bearer
                    val acc = token?.let { tokens[it] }?.let { account(it) }
                    if (r.auth && acc == null) throw ApiError(401, "Unauthenticated.")
                    r.h(req, acc)
                }
                if (req.q("listen") != null && path == "v1/elastic-search/products") {
                    val json = gson.toJson(body)
                    val channel = searchChannelPrefix + req.q("listen")
                    after = {
                        synchronized(socketEvents) {
                            socketEvents += Triple(channel, "SearchEvent", json)
                            (socketEvents as Object).notifyAll()
                        }
                        searchListeners.forEach { it.onSearchEvent(channel, "SearchEvent", json) }
                    }
                }
            }
        } catch (e: ApiError) {
            status = e.status
            body = obj("code" to e.status, "message" to e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            status = 500
            body = obj("code" to 500, "message" to (e.message ?: e.toString()))
        }
        val (type, bytes) = if (body is RawBody) body.contentType to body.bytes
        else "application/json; charset=utf-8" to gson.toJson(body).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
        after?.let { Thread(it, "search-event").start() }
    }

    /**
     * The socket stand-in's long poll: the events after index `since` on channels that end the
     * requested channel name (the app names its channel by a prefix and the `listen` id); a first
     * poll (since = -1) gets only the latest one. Waits up to `wait` seconds for one to arrive.
     */
    private fun pollSocket(req: Req): Any {
        val channel = req.q("channel") ?: ""
        val since = req.q("since")?.toIntOrNull() ?: -1
        val deadline = System.currentTimeMillis() + 1000L * (req.q("wait")?.toLongOrNull() ?: 10)
        synchronized(socketEvents) {
            while (true) {
                val matching = socketEvents.withIndex()
                    .filter { it.index > since && it.value.first.isNotEmpty() && channel.endsWith(it.value.first) }
                    .let { if (since < 0) it.takeLast(1) else it }
                val left = deadline - System.currentTimeMillis()
                if (matching.isNotEmpty() || left <= 0) {
                    return obj("next" to socketEvents.size - 1,
                        "events" to matching.map { obj("event" to it.value.second, "data" to it.value.third) })
                }
                (socketEvents as Object).wait(left)
            }
        }
    }

    companion object {
        private val PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
        )

        fun loadSeedText(): String {
            ShopServer::class.java.classLoader?.getResourceAsStream("shopserver/seed.json")?.use {
                return String(it.readBytes(), Charsets.UTF_8)
            }
            val f = File("stubs/shopserver/seed.json")
            if (f.exists()) return f.readText()
            throw IllegalStateException("seed not found: resource shopserver/seed.json or file ${f.absolutePath}")
        }

        /** "09xxx" -> "959xxx", "9xxx" -> "9599xxx", "959..." unchanged, as the app formats phones. */
        fun normPhone(p: String): String {
            val s = p.trim().removePrefix("+")
            return when {
                s.startsWith("959") -> s
                s.startsWith("09") -> "959" + s.substring(2)
                else -> "959$s"
            }
        }
    }
}
