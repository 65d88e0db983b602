/**
 * Stand-in for the remote AI service that cloud completion calls: a small HTTP server on this machine's loopback
 * interface. It runs the service's tasks, chats and completions with [Completer], answering from the request it gets.
 *
 * Requests are JSON bodies; streamed answers are one JSON string a line.
 * - POST /task/NAME/TAG  {"parameters": {...}}: the code completion task; for code-complete/mellum each line is a
 *   message of the completion model (the first line, the rest, filter data, meta);
 * - POST /chat           {"promptId", "messages": [{"role", "content"}], "parameters"}: the answer's text;
 * - POST /complete       {"promptId", "prefix", "suffix", "stop": [...]}: the text between prefix and suffix;
 * - POST /text/complete  {"prefix", "language"}: {"completions": [...]} for natural-language text.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlin.math.ln

class LlmServiceStandIn private constructor(private val server: HttpServer) : AutoCloseable {
  val port: Int get() = server.address.port
  val url: String get() = "http://127.0.0.1:$port"

  /** Requests received, newest last: path and body. */
  val requests: MutableList<Pair<String, String>> = java.util.concurrent.CopyOnWriteArrayList()

  override fun close() = server.stop(0)

  private fun handle(exchange: HttpExchange) {
    exchange.use {
      val path = exchange.requestURI.path
      val body = exchange.requestBody.readBytes().decodeToString()
      requests += path to body
      val request = if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body).jsonObject
      val lines: List<String> = when {
        path.startsWith("/task/") -> task(path.removePrefix("/task/"), request["parameters"]?.jsonObject ?: JsonObject(emptyMap()))
        path == "/chat" -> listOf(Completer.completeChat(request["messages"]!!.jsonArray.map { it.jsonObject["content"]!!.jsonPrimitive.content }))
        path == "/complete" -> listOf(Completer.completeFim(request.string("prefix"), request.string("suffix")))
        path == "/text/complete" -> {
          val completion = Completer.completeFim(request.string("prefix"), "")
          respond(exchange, 200, buildJsonObject { put("completions", buildJsonArray { if (completion.isNotEmpty()) add(JsonPrimitive(completion)) }) }.toString())
          return
        }
        else -> {
          respond(exchange, 404, "no such endpoint: $path")
          return
        }
      }
      respond(exchange, 200, lines.joinToString("") { JsonPrimitive(it).toString() + "\n" })
    }
  }

  private fun task(id: String, parameters: JsonObject): List<String> {
    val name = id.substringBeforeLast('/')
    val prefix = parameters.string("prefix")
    val suffix = parameters.string("suffix")
    val context = parameters["context"]?.jsonArray?.map { it.jsonObject.string("content") }.orEmpty()
    val multiline = parameters["multiline"]?.jsonPrimitive?.booleanOrNull ?: false
    val completion = Completer.completeFim(prefix, suffix, context, multiline)
    if (name != "code-complete/mellum") return listOf(completion)
    val firstLine = completion.substringBefore('\n')
    val rest = completion.substring(firstLine.length)
    val messages = mutableListOf(message("FirstLine", firstLine))
    if (parameters["useControlModel"]?.jsonPrimitive?.contentOrNull == "SILENT") messages += filter("FirstLineFilter", firstLine)
    if (rest.isNotEmpty()) messages += message("Rest", rest)
    messages += buildJsonObject {
      put("type", "Meta")
      put("stop_reason", if (completion.isEmpty()) "eos" else "stop_token")
      put("llm_name", "stand-in")
    }.toString()
    return messages
  }

  private fun message(type: String, completion: String): String {
    val tokens = Regex("\\w+|\\s+|[^\\w\\s]").findAll(completion).map { it.value }.toList()
    // Each token's log probability falls with its length: a longer guess is a less certain one.
    val logProbs = tokens.map { ln(1.0 / (1 + it.length)) }
    return buildJsonObject {
      put("type", type)
      put("completion", completion)
      put("meta", buildJsonObject {
        put("raw_completion", completion)
        put("token_healing_prefix", "")
        put("tokens", JsonArray(tokens.map(::JsonPrimitive)))
        put("token_log_probs", JsonArray(logProbs.map(::JsonPrimitive)))
        put("normalized_token_log_probs", JsonArray(logProbs.map(::JsonPrimitive)))
        if (completion.isEmpty()) put("skip_reason", "empty")
      })
    }.toString()
  }

  private fun filter(type: String, completion: String): String = buildJsonObject {
    put("type", type)
    put("filtered", completion.isBlank())
    put("filter_pass_probability", if (completion.isBlank()) 0.0 else 1.0 - 1.0 / (2 + completion.length))
    put("random_pass", false)
  }.toString()

  companion object {
    /** Starts the stand-in on the loopback interface; port 0 takes a free one. */
    @JvmStatic
    fun start(port: Int = 0): LlmServiceStandIn {
      val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
      server.executor = Executors.newCachedThreadPool { Thread(it, "llm-service-stand-in").apply { isDaemon = true } }
      val standIn = LlmServiceStandIn(server)
      server.createContext("/") { standIn.handle(it) }
      server.start()
      return standIn
    }

    /** Runs the stand-in until the process ends: `LlmServiceStandIn [PORT]`. */
    @JvmStatic
    fun main(args: Array<String>) {
      val standIn = start(args.firstOrNull()?.toInt() ?: 0)
      println("AI service stand-in listening at ${standIn.url}")
      Thread.currentThread().join()
    }
  }
}

internal fun JsonObject.string(key: String): String = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()

internal fun respond(exchange: HttpExchange, status: Int, text: String) {
  val bytes = text.toByteArray()
  exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
  exchange.sendResponseHeaders(status, bytes.size.toLong())
  exchange.responseBody.use { it.write(bytes) }
}
