package com.selradex.completion

import com.intellij.codeInsight.completion.CompletionLocation
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText

/** A package's completion items weigh as many files of the module import it; outside test files, tests don't count. */
class GoPackageUsageWeigherTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `items weigh by the usages of their package`() {
    dir.resolve("go.mod").writeText("module m\n")
    dir.resolve("main.go").writeText("package main\n\nimport (\n\t\"fmt\"\n\t\"m/lib\"\n)\n")
    dir.resolve("b.go").writeText("package main\n\nimport l \"m/lib\"\n")
    dir.resolve("b_test.go").writeText("package main\n\nimport \"m/lib\"\n")
    dir.resolve("lib").createDirectories().resolve("lib.go").writeText("package lib\n")
    dir.resolve("other").createDirectories().resolve("other.go").writeText("package other\n")
    val project = host.Host.openProject(dir)
    val psi = PsiManager.getInstance(project)
    fun file(path: String) = psi.findFile(LocalFileSystem.getInstance().refreshAndFindFileByNioFile(dir.resolve(path))!!)!!
    val weigher = ExtensionPointName<Any>("com.intellij.weigher").extensionList.filterIsInstance<GoPackageUsageWeigher>().single()
    fun weigh(at: String, item: String): Comparable<*>? {
      // The stand-in front end makes no Go leaves, so the completion's position is the Go file itself.
      val position = file(at)
      return weigher.weigh(object : LookupElement() {
        override fun getLookupString() = "x"
        override fun getPsiElement() = file(item)
      }, CompletionLocation(CompletionParameters(position, file(at), 0)))
    }

    assertEquals(2, weigh("main.go", "lib/lib.go"))
    assertEquals(3, weigh("b_test.go", "lib/lib.go"))
    assertNull(weigh("main.go", "other/other.go"))
  }
}
