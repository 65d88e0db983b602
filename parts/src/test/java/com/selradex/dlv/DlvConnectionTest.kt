package com.selradex.dlv

import com.google.gson.JsonParser
import com.intellij.util.io.socketConnection.ConnectionStatus
import com.selradex.dlv.protocol.DlvApi
import com.selradex.dlv.protocol.DlvRequest
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The debugger's connection speaks Delve's JSON-RPC: the test plays the server, answering State with a stopped
 * debuggee and CreateBreakpoint with an error, then closes; the client sees the state, the error and the disconnect.
 */
class DlvConnectionTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `requests are answered by id, errors reject, and a closed server disconnects`() {
    host.Host.openProject(dir)
    val server = ServerSocket(0)
    val requests = mutableListOf<String>()
    thread {
      server.accept().use { socket ->
        val reader = socket.getInputStream().bufferedReader()
        val writer = socket.getOutputStream().bufferedWriter()
        repeat(2) {
          val request = JsonParser.parseString(reader.readLine()).asJsonObject
          val method = request["method"].asString
          synchronized(requests) { requests += method + " " + request["params"].asJsonArray[0] }
          val id = request["id"].asInt
          val response = if (method == "RPCServer.State") {
            """{"id":$id,"result":{"State":{"Pid":42,"Running":false,"exited":false,"currentThread":{"id":1,"file":"/src/main.go","line":7,"function":{"name":"main.main"},"goroutineID":1}}},"error":null}"""
          }
          else {
            """{"id":$id,"result":null,"error":"could not find file /nowhere.go"}"""
          }
          writer.write(response + "\n")
          writer.flush()
        }
      }
      server.close()
    }

    val connection = DlvRemoteVmConnection(DlvDisconnectOption.KILL)
    val vm = connection.open(InetSocketAddress("127.0.0.1", server.localPort)).blockingGet(10, TimeUnit.SECONDS) as DlvVm
    assertEquals(ConnectionStatus.CONNECTED, connection.state.status)

    val state: DlvApi.DebuggerState = vm.commandProcessor.send(DlvRequest.State(true)).blockingGet(10, TimeUnit.SECONDS)!!
    assertEquals(42, state.pid)
    assertEquals("main.main", DlvUtil.getCurrentLocation(state)!!.name())
    assertEquals(7, DlvUtil.getCurrentLocation(state)!!.line)

    val error = runCatching { vm.commandProcessor.send(DlvRequest.CreateBreakpoint("/nowhere.go", 3, null)).blockingGet(10, TimeUnit.SECONDS) }
      .exceptionOrNull()
    assertTrue(error is ExecutionException && error.cause!!.message == "could not find file /nowhere.go", error.toString())
    assertEquals(listOf("""RPCServer.State {"NonBlocking":true}""", """RPCServer.CreateBreakpoint {"Breakpoint":{"file":"/nowhere.go","line":3}}"""),
                 synchronized(requests) { requests.toList() })

    val deadline = System.currentTimeMillis() + 10_000
    while (connection.state.status != ConnectionStatus.DISCONNECTED && System.currentTimeMillis() < deadline) Thread.sleep(50)
    assertEquals(ConnectionStatus.DISCONNECTED, connection.state.status)
  }

  @Test
  fun `a stack trace that Delve refuses rejects the frames`() {
    val project = host.Host.openProject(dir)
    val delve = FakeDelve { method, _ -> if (method == "Stacktrace") "error: unknown goroutine 7" else null }
    val session = delve.debug(project)
    val error = runCatching { (session.debugProcess as DlvDebugProcess).getStacktrace(7).blockingGet(10, TimeUnit.SECONDS) }.exceptionOrNull()
    assertTrue(error is ExecutionException && error.cause!!.message == "unknown goroutine 7", error.toString())
    session.stop()
    delve.close()
  }
}
