package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.profiler.GoProfiles
import com.intellij.go.performance.profiler.parser.GoPprofParser
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.profiler.PerformanceHintsManager
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.awt.event.MouseEvent
import javax.swing.JPanel
import javax.swing.SwingUtilities

class GoLineHintsTest {
  /** A profile opened while its source is open marks the sampled lines in the gutter; a click on a call line's mark goes to the callee. */
  @Test
  fun `line hints mark the sampled lines and lead to the callee`() {
    val cpu = GoProfiles.files.first
    val project = Host.openProject(cpu.parent)
    val file = LocalFileSystem.getInstance().findFileByNioFile(cpu.parent.resolve("main.go"))!!
    val editor = (FileEditorManager.getInstance(project).openFile(file, true).single() as TextEditor).editor
    val data = runBlocking { GoPprofParser().parse(cpu) }
    val dump = JPanel()
    PerformanceHintsManager.getInstance(project).onProfilerDumpOpen(data, dump)

    val lines = editor.document.text.lines()
    val loopLine = lines.indexOfFirst { "s += i % 7" in it }
    val callLine = lines.indexOfFirst { "total += burn(" in it }
    fun marked() = editor.markupModel.allHighlighters.filter { it.lineMarkerRenderer is GoLineProfilerRenderer }
      .map { editor.document.getLineNumber(it.startOffset) }.toSet()
    val deadline = System.currentTimeMillis() + 60_000
    while (!marked().containsAll(listOf(loopLine, callLine)) && System.currentTimeMillis() < deadline) Thread.sleep(100)
    assertTrue(marked().containsAll(listOf(loopLine, callLine)), "marked lines ${marked()}")
    assertFalse(lines.indexOfFirst { "allocate()" in it && "func" !in it } in marked(), "the heap part ran after the CPU profile")

    SwingUtilities.invokeAndWait {
      val gutter = editor.gutter as EditorGutterComponentEx
      val lineHeight = editor.contentComponent.getFontMetrics(editor.contentComponent.font).height
      gutter.dispatchEvent(MouseEvent(gutter, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, callLine * lineHeight + 1, 1, false))
    }
    // Go 1.19 writes no function start lines, so the callee is reached at its file
    fun navigated() = Host.shown.any { it.startsWith("navigate: ${file.path}") }
    while (!navigated() && System.currentTimeMillis() < deadline) Thread.sleep(100)
    assertTrue(navigated(), "shown: ${Host.shown}")
    assertTrue(Host.shown.any { it.startsWith("banner in main.go: The profile does not say when") }, "an imported profile has no record time")

    PerformanceHintsManager.getInstance(project).onProfilerDumpClosed(dump)
    while (marked().isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(100)
    assertTrue(marked().isEmpty(), "a closed profile leaves no marks")
  }
}
