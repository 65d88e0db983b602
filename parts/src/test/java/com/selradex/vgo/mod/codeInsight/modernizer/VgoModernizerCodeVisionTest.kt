package com.selradex.vgo.mod.codeInsight.modernizer

import com.intellij.codeInsight.codeVision.CodeVisionHost
import com.intellij.codeInsight.codeVision.ui.model.TextCodeVisionEntry
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.selradex.vgo.mod.psi.VgoFile
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.SwingUtilities
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText

/**
 * A go.mod whose go directive names Go 1.26 or later gets the modernizer's "Analyze" and "New in Go" hints on that
 * directive; an older one none, nor one whose hint was dismissed.
 */
class VgoModernizerCodeVisionTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `go mod files of Go 1_26 and later get the what's new hint`() {
    val project = host.Host.openProject(dir)
    fun hints(folder: String, goVersion: String): List<String> {
      val text = "module example.com/$folder\n\ngo $goVersion\n"
      val goMod = dir.resolve(folder).createDirectories().resolve("go.mod").also { it.writeText(text) }
      val file = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(goMod)!!
      val manager = FileEditorManager.getInstance(project)
      SwingUtilities.invokeAndWait { manager.openFile(file, true) }
      val editor = manager.selectedTextEditor!!
      val host = project.service<CodeVisionHost>()
      host.invalidateProvider(CodeVisionHost.LensInvalidateSignal(editor,
                                                                  listOf(VgoModernizerAnalyzeCodeVisionProvider.ID, VgoModernizerWhatsNewCodeVisionProvider.ID)))
      return host.getEntries(editor).map { (range, entry) -> range.substring(text) + " -> " + (entry as TextCodeVisionEntry).text }
    }

    assertEquals(listOf("go 1.26 -> Analyze", "go 1.26 -> New in Go 1.26"), hints("new", "1.26"))
    assertEquals(emptyList<String>(), hints("old", "1.21"))

    val newMod = LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("new/go.mod"))!!
    VgoModernizerVersionTracker.getInstance(project).dismissUI(PsiManager.getInstance(project).findFile(newMod) as VgoFile)
    assertEquals(emptyList<String>(), hints("new", "1.26"))
  }
}
