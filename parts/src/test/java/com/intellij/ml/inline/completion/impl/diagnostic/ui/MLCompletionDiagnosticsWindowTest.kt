package com.intellij.ml.inline.completion.impl.diagnostic.ui

import com.intellij.codeInsight.inline.completion.InlineCompletion
import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionProvider
import com.intellij.ml.diagnostics.ui.events.DiagnosticsEventsWindow
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionMode
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.inline.completion.impl.inline.TestProvider
import com.intellij.ml.inline.completion.openEditor
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Container
import java.nio.file.Path
import javax.swing.JTextArea

class MLCompletionDiagnosticsWindowTest {
  private fun texts(container: Container): List<String> =
    container.components.flatMap { if (it is JTextArea) listOf(it.text) else if (it is Container) texts(it) else emptyList() }

  @Test
  fun `the diagnostics window lists a completion session and shows its steps`(@TempDir dir: Path) = runBlocking {
    val disposable = Disposer.newDisposable()
    System.setProperty("idea.is.unit.test", "true")
    try {
      val editor = openEditor(dir, "a.txt", "val x = <caret>\n")
      val project = editor.project!!
      val settings = MLCompletionSettings.getInstance()
      settings.setupCloudCompletionMode()
      val deadline = System.currentTimeMillis() + 10_000
      while (settings.effectiveMode.value != MLCompletionMode.FallbackMode.Cloud && System.currentTimeMillis() < deadline) Thread.sleep(10)
      val toolWindow = ToolWindowManager.getInstance(project).getToolWindow("ML Diagnostics")!!
      assertEquals(listOf("Events", "Inline Completion Caches"), toolWindow.contentManager.contents.map { it.displayName })

      InlineCompletionProvider.EP_NAME.point.registerExtension(TestProvider("foo(bar"), disposable)
      InlineCompletion.getHandlerOrNull(editor)!!.invokeEvent(InlineCompletionEvent.DirectCall(editor))!!.join()
      val window = project.service<DiagnosticsEventsWindow>()
      window.awaitHandled()

      val requestId = window.requestIds.single()
      val item = window.itemText(requestId)!!
      assertTrue(item.contains("SUCCEEDED 1 from the model, 1 shown"), item)
      val steps = texts(window.tab(requestId)!!.getComponent())
      assertTrue("foo(bar" in steps && steps.any { it.startsWith("val x = foo(bar") }, "the proposal and its preview in the file: $steps")
    }
    finally {
      System.clearProperty("idea.is.unit.test")
      MLCompletionSettings.getInstance().preferredMode = null
      Disposer.dispose(disposable)
    }
  }
}
