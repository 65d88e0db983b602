package com.selradex.inspections

import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiManager
import com.selradex.psi.GoBlock
import com.selradex.psi.GoElseStatement
import com.selradex.psi.GoIfStatement
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoSimpleStatement
import com.selradex.psi.GoStatement
import com.selradex.psi.GoVisitor
import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.nio.file.Path

class GoRedundantElseInIfInspectionTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the registered inspection runs on the Go files of the project`() {
    Files.writeString(dir.resolve("main.go"), "package main\n\nfunc f(x int) int {\n\tif x > 0 {\n\t\treturn 1\n\t} else {\n\t\treturn 2\n\t}\n}\n")
    Files.writeString(dir.resolve("notes.txt"), "not Go\n")
    val project = Host.openProject(dir)

    assertTrue(Launcher.perform(project, "InspectCode"))
    // The Go front end is a stand-in that parses no Go, so the file holds no if statements to report.
    assertTrue(Host.shown.contains("GoRedundantElseInIf: 1 file(s) inspected, 0 problem(s)"), Host.shown.toString())
  }

  @Test
  fun `it visits Go files only`() {
    val go = Files.writeString(dir.resolve("a.go"), "package a\n")
    val text = Files.writeString(dir.resolve("a.txt"), "text\n")
    val project = Host.openProject(dir)
    val inspection = GoRedundantElseInIfInspection()
    fun visitorFor(path: Path): PsiElementVisitor {
      val file = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(path)!!)!!
      val holder = ProblemsHolder(InspectionManager.getInstance(project), file, false)
      return inspection.buildVisitor(holder, false, LocalInspectionToolSession(file, 0, file.textLength))
    }
    assertTrue(visitorFor(go) is GoVisitor)
    assertSame(PsiElementVisitor.EMPTY_VISITOR, visitorFor(text))
  }

  /** A Go element answering the named getters with the given values and every other call with null. */
  private inline fun <reified T> psi(vararg members: Pair<String, Any?>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> members.toMap()[method.name] } as T

  @Test
  fun `the else is redundant only when every branch before it ends the function`() {
    fun block(statement: GoStatement) = psi<GoBlock>("getStatementList" to listOf(statement))
    // if a { f() } else if b { return } else { g() }, and the same with a first branch that returns
    fun chain(first: GoStatement) = psi<GoIfStatement>("getBlock" to block(first), "getElseStatement" to psi<GoElseStatement>(
      "getIfStatement" to psi<GoIfStatement>("getBlock" to block(psi<GoReturnStatement>()),
                                             "getElseStatement" to psi<GoElseStatement>("getBlock" to block(psi<GoSimpleStatement>())))))
    assertFalse(chain(psi<GoSimpleStatement>()).hasRedundantLastElse)
    assertTrue(chain(psi<GoReturnStatement>()).hasRedundantLastElse)
  }
}
