// Stand-in for the configuration server of the AI onboarding (outside, not rebuilt): a small HTTP server on loopback
// that serves the lists of products where a feature is enabled, one product code a line, at /<list name>.txt.
// Point the registry key llmi.remote.config.url at its url. Start it with main (arguments: port, then
// list=CODE,CODE... pairs, e.g. products-promo=IU,PY).
package standin

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class RemoteConfigStandIn(port: Int = 0) : AutoCloseable {
  /** The lists by name ("products-promo"): the product codes each one enables. A list not here is answered 404. */
  val lists: MutableMap<String, List<String>> = ConcurrentHashMap()

  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

  init {
    server.createContext("/") { exchange ->
      exchange.use {
        val name = it.requestURI.path.substringAfterLast('/').removeSuffix(".txt")
        val list = lists[name]
        val body = list?.joinToString("\n", postfix = "\n")?.toByteArray() ?: "no list $name\n".toByteArray()
        it.sendResponseHeaders(if (list != null) 200 else 404, body.size.toLong())
        it.responseBody.write(body)
      }
    }
    server.start()
  }

  val url: String get() = "http://127.0.0.1:${server.address.port}"

  override fun close() = server.stop(0)

  companion object {
    @JvmStatic
    fun main(args: Array<String>) {
      val standIn = RemoteConfigStandIn(args.firstOrNull()?.toInt() ?: 18733)
      for (arg in args.drop(1)) standIn.lists[arg.substringBefore('=')] = arg.substringAfter('=').split(',')
      println("configuration lists at ${standIn.url}: ${standIn.lists}")
    }
  }
}
