package com.selradex.inspections.modernizer

import com.intellij.codeInsight.codeVision.CodeVisionHost
import com.intellij.codeInsight.codeVision.ui.model.TextCodeVisionEntry
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.SwingUtilities
import kotlin.io.path.writeText

/** The syntax-update hint stands over the range its marker keeps, and an empty range takes the marker away. */
class GoSyntaxUpdateCodeVisionProviderTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the hint follows the file's syntax update marker`() {
    val text = "package main\n\nvar x = 1\n"
    val virtualFile = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(dir.resolve("a.go").also { it.writeText(text) })!!
    val project = host.Host.openProject(dir)
    val manager = FileEditorManager.getInstance(project)
    SwingUtilities.invokeAndWait { manager.openFile(virtualFile, true) }
    val editor = manager.selectedTextEditor!!
    val document = FileDocumentManager.getInstance().getDocument(virtualFile)!!
    val file = PsiManager.getInstance(project).findFile(virtualFile)!!
    file.putUserData(GO_SYNTAX_UPDATE_STATE_KEY, GoSyntaxUpdateMarkerState(document.createRangeMarker(14, 23), document.modificationStamp))
    val codeVision = project.service<CodeVisionHost>()
    fun hints(): List<String> {
      codeVision.invalidateProvider(CodeVisionHost.LensInvalidateSignal(editor, listOf(GoSyntaxUpdateCodeVisionProvider.ID)))
      return codeVision.getEntries(editor).map { (range, entry) -> range.substring(document.text) + " -> " + (entry as TextCodeVisionEntry).text }
    }

    assertEquals(listOf("var x = 1 -> Update syntax"), hints())

    file.putUserData(GO_SYNTAX_UPDATE_STATE_KEY, GoSyntaxUpdateMarkerState(document.createRangeMarker(14, 14), document.modificationStamp))
    assertEquals(emptyList<String>(), hints())
    assertNull(file.getUserData(GO_SYNTAX_UPDATE_STATE_KEY))
  }
}
