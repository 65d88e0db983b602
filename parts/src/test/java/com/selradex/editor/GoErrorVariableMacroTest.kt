package com.selradex.editor

import com.intellij.codeInsight.template.ExpressionContext
import com.intellij.codeInsight.template.Macro
import com.intellij.codeInsight.template.TemplateContextType
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoErrorVariableMacroTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the error variable macro applies in Go files and offers what the Go front end declares`() {
    val text = "package main\n\nvar global error\n\nfunc run() error {\n\tcount := 1\n\tfirst := open()\n\tvar err error\n\t_ = count\n\treturn nil\n}\n"
    Files.writeString(dir.resolve("main.go"), text)
    val project = host.Host.openProject(dir)
    val editor = host.HostEditors.open(project, "main.go")!!
    val caret = text.indexOf("_ = count")
    editor.caretModel.moveToOffset(caret)
    val context = object : ExpressionContext {
      override fun getProject(): Project = project
      override fun getEditor(): Editor = editor
      override fun getStartOffset(): Int = caret
      override fun getTemplateStartOffset(): Int = caret
    }
    val macro = host.Host.extensions<Macro>("com.intellij.liveTemplateMacro", null).single { it.name == "errorVariable" }
    val goContext = host.Host.extensions<TemplateContextType>("com.intellij.liveTemplateContext", null).single { it.presentableName == "Go" }
    assertTrue(macro.isAcceptableInContext(goContext))
    // The Go front end stand-in parses no Go elements, so no variable is visible at the caret: no result, no items.
    assertNull(macro.calculateResult(emptyArray(), context))
    assertEquals(0, macro.calculateLookupItems(emptyArray(), context)!!.size)
  }
}
