package com.selradex.dlv.renderer

import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl
import com.selradex.dlv.DlvDebugProcess
import com.selradex.dlv.DlvSettings
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.FakeDelve
import com.selradex.dlv.protocol.DlvApi
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.writeText

/**
 * A value of a named type is rendered by its String method: with string views on, the debugger calls it in the
 * debuggee (the test plays Delve and answers the call); a type with no String method keeps the default rendering.
 */
class DlvValueRendererTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `a type's String method renders its values`() {
    dir.resolve("go.mod").writeText("module example.com/temp\n\ngo 1.19\n")
    dir.resolve("main.go").writeText("package main\n\ntype Celsius float64\n\ntype Plain int\n\n" +
                                     "func (c Celsius) String() string { return fmt.Sprintf(\"%.1f°C\", float64(c)) }\n\nfunc main() {}\n")
    val project = host.Host.openProject(dir)
    val calls = mutableListOf<String>()
    val delve = FakeDelve { method, params ->
      if (method == "Command" && params["name"]?.asString == "call") {
        synchronized(calls) { calls += params["Expr"].asString }
        """{"State":{"Running":false,"currentThread":{"id":1,"goroutineID":1,"ReturnValues":[{"name":"~r0","kind":24,"type":"string","value":"21.5°C"}]}}}"""
      }
      else null
    }
    val session = delve.debug(project)
    val process = session.debugProcess as DlvDebugProcess
    DlvSettings.getInstance().enableStringView = true

    fun render(name: String, type: String, kind: Int, value: String): String {
      val variable = DlvApi.Variable().also { it.name = name; it.type = type; it.kind = kind; it.value = value }
      val node = XValueNodeImpl(name, DlvXValue.create(process, name, variable, 0, 1, null))
      (node.valueContainer as DlvXValue).computePresentation(node, XValuePlace.TREE)
      val deadline = System.currentTimeMillis() + 10_000
      while (node.text.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
      return node.text
    }

    assertTrue(render("t", "main.Celsius", 14, "21.5").endsWith("21.5°C"))
    assertEquals(listOf("t.String()"), synchronized(calls) { calls.toList() })
    assertTrue(render("p", "main.Plain", 25, "").isNotEmpty())
    assertEquals(1, synchronized(calls) { calls.size })
    session.stop()
    delve.close()
  }
}
