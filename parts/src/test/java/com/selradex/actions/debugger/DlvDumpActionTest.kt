package com.selradex.actions.debugger

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.util.ui.UIUtil
import com.selradex.dlv.DlvDebugProcess
import com.selradex.dlv.FakeDelve
import com.selradex.dlv.dump.DlvDumpPanel
import host.HostRunnerLayoutUi
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.JList
import javax.swing.SwingUtilities

/**
 * Dump Goroutines reads every goroutine's stack from Delve and opens them in a tab of the debug session: the dump
 * lists and exports them all, and the session keeps it as the dump whose filter the next one takes.
 */
class DlvDumpActionTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the goroutines and their stacks open in a tab of the session`() {
    val project = host.Host.openProject(dir)
    fun location(function: String, line: Int) = """{"pc":1,"file":"/src/main.go","line":$line,"function":{"name":"$function"}}"""
    val delve = FakeDelve { method, params ->
      when (method) {
        "ListGoroutines" -> """{"Goroutines":[{"id":1},{"id":2},{"id":3}],"Nextg":-1}"""
        "Stacktrace" -> if (params["Id"].asLong == 1L) """{"Locations":[${location("main.main", 7)}]}"""
                        else """{"Locations":[${location("main.worker", 12)},${location("main.main", 9)}]}"""
        else -> null
      }
    }
    val session = delve.debug(project)

    assertTrue(host.Launcher.perform(project, "DlvDumpAction"))
    val ui = session.ui as HostRunnerLayoutUi
    val deadline = System.currentTimeMillis() + 10_000
    while (ui.contents.none { it.component is DlvDumpPanel } && System.currentTimeMillis() < deadline) {
      javax.swing.SwingUtilities.invokeAndWait {}
      Thread.sleep(20)
    }
    val content = ui.contents.single { it.component is DlvDumpPanel }
    assertTrue(content.displayName.startsWith("Goroutines "), content.displayName)

    val exporter = DataManager.getInstance().getDataContext(content.component).getData(PlatformDataKeys.EXPORTER_TO_TEXT_FILE.name)
      as com.intellij.ide.ExporterToTextFile
    val report = exporter.reportText
    assertEquals(3, Regex("Goroutine \\d").findAll(report).count(), report)
    assertTrue("Goroutine 1 main.main\nmain.main\n\t/src/main.go:7" in report, report)
    assertTrue("Goroutine 3 main.worker\nmain.worker\n\t/src/main.go:12\nmain.main\n\t/src/main.go:9" in report, report)
    assertNotNull((session.debugProcess as DlvDebugProcess).lastSelectedDump)

    // Opening the filter while the row of goroutines 2 and 3 (merged: same stack) is selected keeps it selected.
    val list = UIUtil.findComponentOfType(content.component, JList::class.java)!!
    SwingUtilities.invokeAndWait {
      list.selectedIndex = 1
      val filter = ActionManager.getInstance().getAction("DlvFilterGoroutinesAction")
      val context = DataContext { if (it == PlatformCoreDataKeys.CONTEXT_COMPONENT.name) list else null }
      filter.actionPerformed(AnActionEvent.createEvent(filter, context, null, "ThreadDump", ActionUiKind.NONE, null))
      assertEquals(1, list.selectedIndex)
    }
    session.stop()
    delve.close()
  }
}
