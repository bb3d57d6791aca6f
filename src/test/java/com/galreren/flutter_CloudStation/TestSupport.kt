package com.galreren.flutter_CloudStation

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** A server on 127.0.0.1 answering each path with a status and a body; hits counts the requests. */
class LocalServer(routes: Map<String, Pair<Int, ByteArray>>) {
    val hits = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}/"

    init {
        for ((path, answer) in routes) {
            server.createContext("/$path") { exchange ->
                hits.incrementAndGet()
                exchange.sendResponseHeaders(answer.first, answer.second.size.toLong())
                exchange.responseBody.use { it.write(answer.second) }
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}

/** Runs the main looper until condition holds, for work that other threads hand back to it. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(condition())
}
