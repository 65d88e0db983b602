package com.selradex.codeInsight.editorActions.hints

import com.intellij.codeInsight.codeVision.CodeVisionHost
import com.intellij.codeInsight.hints.codeVision.CodeVisionProviderBase
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.SwingUtilities
import kotlin.io.path.writeText

/**
 * The usages and implementations hints are registered and computed for a Go file of the launcher's project. The stand-in
 * front end makes no Go declarations, so the file gets no hints on this machine.
 */
class GoCodeVisionProvidersTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `both providers run on a Go file`() {
    val virtualFile = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(
      dir.resolve("a.go").also { it.writeText("package main\n\nfunc helper() int { return 2 }\n") })!!
    val project = host.Host.openProject(dir)
    val manager = FileEditorManager.getInstance(project)
    SwingUtilities.invokeAndWait { manager.openFile(virtualFile, true) }
    val editor = manager.selectedTextEditor!!
    val file = PsiManager.getInstance(project).findFile(virtualFile)!!
    val providers = ExtensionPointName<Any>("com.intellij.codeInsight.daemonBoundCodeVisionProvider").extensionList
      .filterIsInstance<CodeVisionProviderBase>().filter { it.id == GoReferencesCodeVisionProvider.ID || it.id == GoInheritorsCodeVisionProvider.ID }
    assertEquals(2, providers.size)
    assertTrue(providers.all { it.acceptsFile(file) })
    val codeVision = project.service<CodeVisionHost>()
    codeVision.invalidateProvider(CodeVisionHost.LensInvalidateSignal(editor, providers.map { it.id }))
    assertEquals(emptyList<Any>(), codeVision.getEntries(editor))
  }
}
