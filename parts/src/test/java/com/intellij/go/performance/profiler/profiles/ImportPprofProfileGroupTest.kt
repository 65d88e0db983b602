package com.intellij.go.performance.profiler.profiles

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Separator
import host.Host
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities

class ImportPprofProfileGroupTest {
  /** The recent-profiles group lists the opened profiles that still exist, newest first, then the open action. */
  @Test
  fun `recent profiles list existing files newest first`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    val old = Files.writeString(dir.resolve("old.pprof"), "x")
    val gone = dir.resolve("gone.pprof")
    val new = Files.writeString(dir.resolve("new.pprof"), "x")
    val group = ActionManager.getInstance().getAction("ImportPprofProfileGroup") as ActionGroup
    val event = AnActionEvent.createEvent(group, DataContext { if (it == CommonDataKeys.PROJECT.name) project else null }, null, "test",
                                          com.intellij.openapi.actionSystem.ActionUiKind.NONE, null)
    SwingUtilities.invokeAndWait {
      val history = GoProfileHistory.getInstance(project)
      history.register(old, isOurs = false, buildAnchorMillis = null)
      history.register(gone, isOurs = false, buildAnchorMillis = null)
      history.register(new, isOurs = true, buildAnchorMillis = 5L)
      history.register(old, isOurs = false, buildAnchorMillis = null)
      val children = group.getChildren(event)
      val recent = children.filterIsInstance<OpenRecentPprofProfileAction>().map { action ->
        AnActionEvent.createEvent(action, event.dataContext, null, "test", com.intellij.openapi.actionSystem.ActionUiKind.NONE, null)
          .also { action.update(it) }.presentation.text
      }
      assertEquals(listOf("old.pprof", "new.pprof"), recent, "registering again moves a profile to the top; missing files are left out")
      assertTrue(children[recent.size] is Separator)
      assertSame(ActionManager.getInstance().getAction("ImportPprofProfileAction"), children.last())
      assertTrue(history.getHistory().single { it.name == "new.pprof" }.isOurs)
    }
  }
}
