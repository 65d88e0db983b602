package com.selradex.dfa.inspections

import com.selradex.inspections.core.GoFunctionDescriptor
import com.selradex.inspections.core.GoMethodDescriptor
import host.Host
import host.Launcher
import org.jdom.Element
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoDfaInspectionsTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the registered DFA inspections run on the Go files of the project`() {
    Files.writeString(dir.resolve("main.go"), "package main\n\ntype T struct{ x int }\n\nfunc f() *T { return nil }\n\nfunc g() int {\n\tt := f()\n\treturn t.x\n}\n")
    val project = Host.openProject(dir)

    assertTrue(Launcher.perform(project, "InspectCode"))
    // The Go front end is a stand-in that parses no Go, so the file holds no functions to analyse.
    assertTrue(Host.shown.contains("GoMaybeNil: 1 file(s) inspected, 0 problem(s)"), Host.shown.toString())
    assertTrue(Host.shown.contains("GoResourceLeak: 1 file(s) inspected, 0 problem(s)"), Host.shown.toString())
  }

  @Test
  fun `the resource leak inspection keeps its exclusions in its settings`() {
    val inspection = GoResourceLeakInspection()
    inspection.excludeFunction(GoFunctionDescriptor("os", "Open"))
    inspection.excludeFunction(GoMethodDescriptor("net", "Dialer", "Dial"))
    inspection.excludeType("os.File")
    val written = Element("tool").also(inspection::writeSettings)

    val read = GoResourceLeakInspection().apply { readSettings(written) }
    val rewritten = Element("tool").also(read::writeSettings)
    assertEquals(listOf("functions", "methods", "types"), rewritten.children.map { it.name })
    assertEquals("os.File", rewritten.getChild("types").getChild("type").getAttributeValue("name"))
    assertEquals("Open", rewritten.getChild("functions").getChild("function").getAttributeValue("name"))
    assertEquals("Dialer", rewritten.getChild("methods").getChild("method").getAttributeValue("receiver"))
  }
}
