package com.selradex.dlv

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Plays a Delve server for tests: each JSON-RPC request is answered with the result [answer] gives for its method
 * and parameters (null: a stopped debuggee's state; "error: TEXT": Delve's error TEXT); [debug] starts a debug session of the project connected to it.
 */
class FakeDelve(private val answer: (method: String, params: JsonObject) -> String?) : AutoCloseable {
  private val server = ServerSocket(0)

  init {
    thread(isDaemon = true) {
      server.accept().use { socket ->
        val reader = socket.getInputStream().bufferedReader()
        val writer = socket.getOutputStream().bufferedWriter()
        while (true) {
          val request = JsonParser.parseString(reader.readLine() ?: break).asJsonObject
          val result = answer(request["method"].asString.removePrefix("RPCServer."), request["params"].asJsonArray[0].asJsonObject)
                       ?: """{"State":{"Running":false}}"""
          val reply = if (result.startsWith("error: ")) """"result":null,"error":"${result.removePrefix("error: ")}"""" else """"result":$result,"error":null"""
          writer.write("""{"id":${request["id"].asInt},$reply}""" + "\n")
          writer.flush()
        }
      }
    }
  }

  fun debug(project: Project): XDebugSession {
    val connection = DlvRemoteVmConnection(DlvDisconnectOption.LEAVE_RUNNING)
    val session = XDebuggerManager.getInstance(project).newSessionBuilder(object : XDebugProcessStarter() {
      override fun start(session: XDebugSession) = DlvDebugProcess(session, connection, null, true)
    }).startSession().session
    connection.open(InetSocketAddress("127.0.0.1", server.localPort)).blockingGet(10, TimeUnit.SECONDS)
    return session
  }

  override fun close() = server.close()
}
