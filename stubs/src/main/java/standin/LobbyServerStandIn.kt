// Stand-in for the lobby server that remote sessions meet at: it is outside and not rebuilt. A small HTTP server on
// loopback keeps sessions in memory and answers each session API request from what it is sent: hosts report guests
// connecting and leaving (v2 requests carry the host's fingerprint and update token), guests ask the session's info,
// join it or trade a one-time token for a session token. An unknown session is answered 404.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class LobbyServerStandIn : AutoCloseable {
  private class Session(val hostFingerprint: String, val updateToken: String) {
    val clients: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val oneTimeTokens = ConcurrentHashMap<String, String>()
  }

  private val sessions = ConcurrentHashMap<String, Session>()
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

  /** The request paths received, in order. */
  val requests: MutableList<String> = CopyOnWriteArrayList()

  /** False plays an older server that has no v2 requests (it answers them 501). */
  @Volatile var acceptsV2: Boolean = true

  init {
    server.createContext("/sessions/") { exchange -> exchange.use { answer(it) } }
    server.start()
  }

  /** Opens a session for a host; returns the API base URL of the session. */
  fun createSession(id: String, hostFingerprint: String, updateToken: String): String {
    sessions[id] = Session(hostFingerprint, updateToken)
    return "http://${server.address.hostString}:${server.address.port}/sessions/$id"
  }

  /** A token that lets the named user get a session token once. */
  fun issueOneTimeToken(sessionId: String, userName: String): String =
    UUID.randomUUID().toString().also { sessions.getValue(sessionId).oneTimeTokens[it] = userName }

  fun connectedClients(sessionId: String): Set<String> = sessions[sessionId]?.clients.orEmpty()

  fun hasSession(sessionId: String): Boolean = sessions.containsKey(sessionId)

  private fun answer(exchange: HttpExchange) {
    requests += exchange.requestURI.path
    val (id, endpoint) = exchange.requestURI.path.removePrefix("/sessions/").split("/", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
    val session = sessions[id] ?: return send(exchange, 404, "session $id not found")
    val body = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString().ifBlank { "{}" }).jsonObject
    fun field(name: String) = body[name]?.jsonPrimitive?.content
    if (endpoint.startsWith("v2/") && !acceptsV2) return send(exchange, 501, "not implemented")
    if ((endpoint.startsWith("v2/") || endpoint == "remove") &&
        (field("hostFingerprint") != session.hostFingerprint || field("sessionUpdateToken") != session.updateToken)) {
      return send(exchange, 403, "not the session's host")
    }
    val result: JsonObject = when (endpoint) {
      "clientConnected", "v2/clientConnected", "join" -> {
        session.clients += field("connectionClientId") ?: return send(exchange, 400, "no connectionClientId")
        if (endpoint == "join") buildJsonObject { put("sessionId", id) } else JsonObject(emptyMap())
      }
      "clientDisconnected", "v2/clientDisconnected" -> JsonObject(emptyMap()).also { session.clients.remove(field("connectionClientId")) }
      "info" -> buildJsonObject { put("sessionId", id); putJsonArray("connectedClientIds") { session.clients.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } } }
      "remove" -> JsonObject(emptyMap()).also { sessions.remove(id) }
      "token" -> {
        val user = session.oneTimeTokens.remove(field("oneTimeToken")) ?: return send(exchange, 401, "unknown one-time token")
        buildJsonObject { put("token", UUID.randomUUID().toString()); putJsonObject("user") { put("userName", user) } }
      }
      else -> return send(exchange, 404, "no endpoint $endpoint")
    }
    send(exchange, 200, result.toString())
  }

  private fun send(exchange: HttpExchange, status: Int, body: String) {
    val bytes = body.encodeToByteArray()
    exchange.sendResponseHeaders(status, bytes.size.toLong())
    exchange.responseBody.write(bytes)
  }

  override fun close() {
    server.stop(0)
  }
}
