// Stand-in for the shop's backend HTTP API, for local runs and tests (not the real server).
// Starts it on 127.0.0.1 at the port given as first argument (default 8080) and blocks.
package shopserver

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 8080
    val server = ShopServer().start(port)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("Shop stand-in server running at ${server.baseUrl} (Ctrl+C to stop)")
    Thread.currentThread().join()
}
