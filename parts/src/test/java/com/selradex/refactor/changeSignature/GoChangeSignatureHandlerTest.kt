package com.selradex.refactor.changeSignature

import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.refactoring.changeSignature.ChangeSignatureHandler
import com.selradex.GoLanguage
import com.selradex.psi.GoFile
import com.selradex.psi.impl.GoLightFunctionDeclaration
import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoChangeSignatureHandlerTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `change signature renames the function through its dialog and previews the new parameters`() {
    val text = "package main\n\nfunc find(x int) int { return x }\n\nfunc main() { find(1) }\n"
    Files.writeString(dir.resolve("main.go"), text)
    val project = Host.openProject(dir)
    try {
      Host.answers.addLast("main.go")
      assertTrue(Launcher.perform(project, "OpenFile"))
      assertTrue(Launcher.perform(project, "ChangeSignature"))
      // The Go front end stand-in gives the file no functions, so there is none at the caret.
      assertTrue(Host.shown.any { it.startsWith("Change Signature: The caret should be at the name of a function") }, Host.shown.toString())

      // The function as the stand-in's function index finds it: its name and place, no signature.
      val virtualFile = LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("main.go"))!!
      val file = PsiManager.getInstance(project).findFile(virtualFile) as GoFile
      val function = GoLightFunctionDeclaration(file, "find", text.indexOf("find"))
      val handler = ChangeSignatureHandler.EP.forLanguage(GoLanguage.INSTANCE)
      Host.answers.addLast("lookup")
      Host.answers.addLast("y string = \"a\"")
      Host.answers.addLast("OK")
      handler.invoke(project, arrayOf<PsiElement>(function), null)
      assertTrue(Host.shown.any { it.startsWith("dialog Change Signature:") && it.contains("func lookup(y string)") }, Host.shown.toString())
      // The name is rewritten; the old signature and the call stay, as the stand-in gives neither to the processor.
      assertEquals(text.replace("func find(", "func lookup("), FileDocumentManager.getInstance().getDocument(virtualFile)!!.text)
    }
    finally {
      Host.answers.clear()
    }
  }
}
