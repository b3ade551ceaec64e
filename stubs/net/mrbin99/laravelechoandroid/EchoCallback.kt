/*
 * Stand-in for the Laravel Echo client's callback (the library is not served here): it receives
 * an event's arguments, the channel name first and the event's JSON payload second.
 */
package net.mrbin99.laravelechoandroid

fun interface EchoCallback {
    fun call(args: Array<Any?>)
}
