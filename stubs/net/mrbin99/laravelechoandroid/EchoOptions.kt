/*
 * Stand-in for the Laravel Echo client's options (the library is not served here): the host the
 * client connects to, which the app sets.
 */
package net.mrbin99.laravelechoandroid

class EchoOptions {
    var host: String = ""
}
