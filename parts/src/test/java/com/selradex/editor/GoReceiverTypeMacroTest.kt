package com.selradex.editor

import com.intellij.codeInsight.template.ExpressionContext
import com.intellij.codeInsight.template.Macro
import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.codeInsight.template.TemplateContextType
import com.intellij.codeInsight.template.TextResult
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoReceiverTypeMacroTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the receiver type macro applies in Go files and falls back to Type`() {
    Files.writeString(dir.resolve("main.go"), "package main\n\ntype Server struct{}\n\nfunc () Start() {}\n")
    Files.writeString(dir.resolve("notes.txt"), "notes\n")
    val project = host.Host.openProject(dir)
    val editor = host.HostEditors.open(project, "main.go")!!
    val context = object : ExpressionContext {
      override fun getProject(): Project = project
      override fun getEditor(): Editor = editor
      override fun getStartOffset(): Int = 40
      override fun getTemplateStartOffset(): Int = 35
    }
    val goContext = host.Host.extensions<TemplateContextType>("com.intellij.liveTemplateContext", null).single { it.presentableName == "Go" }
    val psiManager = PsiManager.getInstance(project)
    assertTrue(goContext.isInContext(TemplateActionContext.expanding(context.psiFile, 0)))
    assertFalse(goContext.isInContext(TemplateActionContext.expanding(
      psiManager.findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("notes.txt"))!!)!!, 0)))

    val macro = host.Host.extensions<Macro>("com.intellij.liveTemplateMacro", null).single { it.name == "goReceiverType" }
    assertTrue(macro.isAcceptableInContext(goContext))
    // The Go front end stand-in gives the file no type specs, so no type is offered and the placeholder stays.
    assertEquals("Type", (macro.calculateResult(emptyArray(), context) as TextResult).text)
    assertNull(macro.calculateLookupItems(emptyArray(), context))
  }
}
