/*
 * Stand-in for the Laravel Echo client's channel (the library is not served here): listen polls
 * the host for the channel's events while the client is connected and hands each matching one to
 * the callback as (channel name, JSON payload).
 */
package net.mrbin99.laravelechoandroid.channel

import net.mrbin99.laravelechoandroid.Echo
import net.mrbin99.laravelechoandroid.EchoCallback
import org.json.JSONObject

class SocketIOChannel(private val echo: Echo, private val name: String) {

    fun listen(event: String, callback: EchoCallback): SocketIOChannel {
        Thread {
            var since = -1
            while (echo.connected) {
                try {
                    val answer = JSONObject(echo.get("socket/poll?channel=${echo.encode(name)}&since=$since"))
                    since = answer.getInt("next")
                    val events = answer.getJSONArray("events")
                    for (i in 0 until events.length()) {
                        val item = events.getJSONObject(i)
                        if (item.getString("event") == event) {
                            callback.call(arrayOf(name, JSONObject(item.getString("data"))))
                        }
                    }
                } catch (e: Exception) {
                    Thread.sleep(500)
                }
            }
        }.start()
        return this
    }
}
