package com.selradex.inspections.modernizer

import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoSyntaxUpdateChangeListenerTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `leaving a file's editor removes its syntax update hint`() {
    val first = LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(dir.resolve("a.go"), "package main\n\nvar x = 1\n"))!!
    val second = LocalFileSystem.getInstance().findFileByNioFile(Files.writeString(dir.resolve("b.go"), "package main\n"))!!
    val project = host.Host.openProject(dir)
    val editors = FileEditorManager.getInstance(project)
    editors.openFile(first, true)
    val document = FileDocumentManager.getInstance().getDocument(first)!!
    val file = PsiManager.getInstance(project).findFile(first)!!
    file.putUserData(GO_SYNTAX_UPDATE_STATE_KEY, GoSyntaxUpdateMarkerState(document.createRangeMarker(14, 23), document.modificationStamp))

    editors.openFile(first, true)
    Thread.sleep(300)
    assertNotNull(file.getUserData(GO_SYNTAX_UPDATE_STATE_KEY))

    editors.openFile(second, true)
    val deadline = System.currentTimeMillis() + 10_000
    while (file.getUserData(GO_SYNTAX_UPDATE_STATE_KEY) != null && System.currentTimeMillis() < deadline) Thread.sleep(50)
    assertNull(file.getUserData(GO_SYNTAX_UPDATE_STATE_KEY))
  }
}
