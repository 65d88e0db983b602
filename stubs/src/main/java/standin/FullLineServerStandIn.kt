/**
 * Stand-in for the native server that runs a local full-line completion model: a small HTTP server on this machine's
 * loopback interface. It has no model weights: it continues the token ids it receives with [Completer.continueTokens].
 *
 * - GET  /health: "ok";
 * - POST /generate {"model", "context": [ids], "maxTokens", "numVariants", "stopTokens": [ids]}:
 *   {"variants": [{"tokens": [ids], "logProbs": [..]}]}.
 */
package standin

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlin.math.ln

class FullLineServerStandIn private constructor(private val server: HttpServer) : AutoCloseable {
  val port: Int get() = server.address.port
  val url: String get() = "http://127.0.0.1:$port"

  override fun close() = server.stop(0)

  companion object {
    @JvmStatic
    fun start(port: Int = 0): FullLineServerStandIn {
      val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
      server.executor = Executors.newCachedThreadPool { Thread(it, "full-line-server-stand-in").apply { isDaemon = true } }
      server.createContext("/health") { exchange -> exchange.use { respond(it, 200, "ok") } }
      server.createContext("/generate") { exchange ->
        exchange.use {
          val request = Json.parseToJsonElement(it.requestBody.readBytes().decodeToString()).jsonObject
          val context = request["context"]!!.jsonArray.map { id -> id.jsonPrimitive.int }.toIntArray()
          val stop = request["stopTokens"]?.jsonArray?.map { id -> id.jsonPrimitive.int }?.toSet().orEmpty()
          val variants = Completer.continueTokens(context, request["maxTokens"]?.jsonPrimitive?.int ?: 16, stop,
                                                  request["numVariants"]?.jsonPrimitive?.int ?: 1)
          val answer = buildJsonObject {
            put("variants", JsonArray(variants.mapIndexed { rank, tokens ->
              buildJsonObject {
                put("tokens", JsonArray(tokens.map(::JsonPrimitive)))
                // A later variant comes from a shorter or older repeat, so it is less likely.
                put("logProbs", JsonArray(tokens.map { JsonPrimitive(ln(1.0 / (2 + rank))) }))
              }
            }))
          }
          respond(it, 200, answer.toString())
        }
      }
      server.start()
      return FullLineServerStandIn(server)
    }

    /** Runs the stand-in until the process ends: `FullLineServerStandIn [PORT]`. */
    @JvmStatic
    fun main(args: Array<String>) {
      val standIn = start(args.firstOrNull()?.toInt() ?: 0)
      println("Full-line native server stand-in listening at ${standIn.url}")
      Thread.currentThread().join()
    }
  }
}
