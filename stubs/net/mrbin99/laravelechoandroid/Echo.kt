/*
 * Stand-in for the Laravel Echo client (the library is not served here). Instead of socket.io it
 * long-polls the backend stand-in's "socket/poll" endpoint on the configured host, which queues
 * the events the shop's server broadcasts (the live search results) by channel.
 */
package net.mrbin99.laravelechoandroid

import net.mrbin99.laravelechoandroid.channel.SocketIOChannel
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class Echo(private val options: EchoOptions) {

    @Volatile
    internal var connected = false
        private set

    /** Checks that the host answers, then calls success, or error with the failure. */
    fun connect(success: EchoCallback, error: EchoCallback) {
        Thread {
            try {
                get("socket/poll?channel=&wait=0")
                connected = true
                success.call(arrayOf())
            } catch (e: Exception) {
                error.call(arrayOf(e))
            }
        }.start()
    }

    fun channel(name: String) = SocketIOChannel(this, name)

    fun disconnect() {
        connected = false
    }

    internal fun get(path: String): String {
        val host = options.host.let { if (it.endsWith("/")) it else "$it/" }
        val connection = URL(host + path).openConnection() as HttpURLConnection
        connection.readTimeout = 15_000
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    internal fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
