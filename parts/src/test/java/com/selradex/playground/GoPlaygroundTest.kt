package com.selradex.playground

import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.ide.scratch.ScratchUtil
import com.selradex.playground.actions.GoFormatPlaygroundAction
import com.selradex.playground.managers.GoPlaygroundEditorManager
import com.selradex.playground.ui.GoLoadFileDialog
import host.GoPlaygroundServer
import host.Host
import host.Launcher
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities

/** Share, format and open-in-playground against the local playground stand-in server (gofmt is the real one). */
class GoPlaygroundTest {
  @TempDir
  lateinit var dir: Path

  private lateinit var server: GoPlaygroundServer

  @BeforeEach
  fun startServer() {
    server = GoPlaygroundServer.start(0)
    Registry.get(GoPlaygroundUrls.SERVER_URL_KEY).setValue(server.url)
  }

  @AfterEach
  fun stopServer() {
    Registry.get(GoPlaygroundUrls.SERVER_URL_KEY).resetToDefault()
    server.close()
  }

  private fun waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    assertTrue(condition(), what)
  }

  @Test
  fun `sharing the open Go file posts it to the playground server and notifies its link`() {
    val source = Files.writeString(dir.resolve("main.go"), "package main\n\nfunc main() {\n\tprintln(\"shared\")\n}\n")
    val project = Host.openProject(dir)
    try {
      val file = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(source)!!
      SwingUtilities.invokeAndWait { FileEditorManager.getInstance(project).openFile(file, true) }
      Host.answers.addLast("OK")
      assertTrue(Launcher.perform(project, "GoShareInPlaygroundAction"))
      waitFor("a share notification in ${Host.shown}") { Host.shown.any { "The code is shared:" in it } }
      val (id, text) = server.shares.entries.single()
      assertEquals(Files.readString(source), text)
      assertTrue(Host.shown.any { it.contains("${server.url}/play/p/$id") }, Host.shown.toString())
      // the dialog of loading a link takes the configured server's snippet links
      assertEquals("${server.url}/play/p/$id", GoLoadFileDialog.retrieveUrl("see ${server.url}/play/p/$id?v=1"))
    }
    finally {
      Disposer.dispose(project)
    }
  }

  @Test
  fun `formatting the playground editor replaces its text with gofmt's and reports a syntax error`() {
    val source = Files.writeString(dir.resolve("prog.go"), "package main\nfunc main( ) {  println( \"x\") }\n")
    val project = Host.openProject(dir)
    try {
      val file = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(source)!!
      val manager = GoPlaygroundEditorManager(project, file)
      manager.setRunResult("x\n")
      val action = GoFormatPlaygroundAction(manager)
      val event = AnActionEvent.createEvent(action, DataContext { if (it == CommonDataKeys.PROJECT.name) project else null }, null,
                                            ActionPlaces.UNKNOWN, ActionUiKind.NONE, null)
      Host.answers.addLast("OK")
      SwingUtilities.invokeAndWait { action.actionPerformed(event) }
      waitFor("the format answer") { !manager.isWaitingForResponse }
      assertEquals("package main\n\nfunc main() { println(\"x\") }\n", manager.editorText)
      assertEquals("x\n", manager.runResult)

      val document = FileDocumentManager.getInstance().getDocument(file)!!
      SwingUtilities.invokeAndWait {
        com.intellij.openapi.command.WriteCommandAction.runWriteCommandAction(project) { document.setText("package main\nfunc main( {\n") }
      }
      Host.answers.addLast("OK")
      SwingUtilities.invokeAndWait { action.actionPerformed(event) }
      waitFor("the format error") { !manager.isWaitingForResponse }
      assertTrue(manager.errorMessage!!.startsWith("prog.go:2:"), manager.errorMessage)
      assertEquals("package main\nfunc main( {\n", manager.editorText)
    }
    finally {
      Disposer.dispose(project)
    }
  }

  @Test
  fun `opening a Go file in the playground makes a Go scratch file of it and opens it`() {
    val source = Files.writeString(dir.resolve("main.go"), "package main\n\nfunc main() {}\n")
    val project = Host.openProject(dir)
    try {
      val file = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(source)!!
      SwingUtilities.invokeAndWait { FileEditorManager.getInstance(project).openFile(file, true) }
      assertTrue(Launcher.perform(project, "GoOpenInPlaygroundAction"))
      val scratch = FileEditorManager.getInstance(project).selectedFiles.firstOrNull()
      assertNotNull(scratch)
      assertTrue(ScratchUtil.isScratch(scratch), scratch!!.path)
      assertTrue(scratch.name.startsWith("scratch") && scratch.name.endsWith(".go"), scratch.name)
      assertEquals(Files.readString(source), String(scratch.contentsToByteArray()))
      Files.deleteIfExists(Path.of(scratch.path))
    }
    finally {
      Disposer.dispose(project)
    }
  }
}
