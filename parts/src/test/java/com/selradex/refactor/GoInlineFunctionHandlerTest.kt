package com.selradex.refactor

import com.intellij.lang.refactoring.InlineActionHandler
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.selradex.GoLanguage
import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoInlineFunctionHandlerTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `inline looks for a Go function at the caret through the registered handler`() {
    Files.writeString(dir.resolve("main.go"), "package main\n\nfunc twice(x int) int { return 2 * x }\n")
    val project = Host.openProject(dir)
    try {
      Host.answers.addLast("main.go")
      assertTrue(Launcher.perform(project, "OpenFile"))
      assertTrue(Launcher.perform(project, "Inline"))
      // The Go front end stand-in gives the file no functions, so the handler has nothing to inline.
      assertTrue(Host.shown.any { it == "Inline: nothing to inline at the caret in main.go" }, Host.shown.toString())
      val handler = Host.extensions<InlineActionHandler>("com.intellij.inlineActionHandler", project)
        .single { it.isEnabledForLanguage(GoLanguage.INSTANCE) }
      val file = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("main.go"))!!)!!
      assertFalse(handler.canInlineElement(file))
    }
    finally {
      Host.answers.clear()
    }
  }
}
