package com.selradex.index

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.search.GlobalSearchScope
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.FileTime
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText

/** The registered import path to alias index over a project's Go files, read through the index's helpers. */
class GoImportPathToAliasIndexerTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `imports of every form are indexed with their aliases`() {
    dir.resolve("main.go").writeText("// Package main.\npackage main\n\nimport \"fmt\"\nimport (\n\tf \"os\" // files\n\t_ `embed`\n\t/* c */ . \"strings\"; \"lib\"\n)\n\nfunc main() { fmt.Println(\"import \\\"x\\\"\") }\n")
    dir.resolve("lib").createDirectories().resolve("lib.go").writeText("package lib\n\nimport l \"lib\"\n")
    dir.resolve("notes.txt").writeText("package x\nimport \"txt\"\n")
    val project: Project = host.Host.openProject(dir)
    val scope = GlobalSearchScope.projectScope(project)

    assertEquals(setOf("fmt", "os", "embed", "strings", "lib"), getAllImportPaths(project).toSet())
    assertEquals(setOf("l"), getAliasesByImportPath(scope, "lib"))
    assertEquals(setOf("f"), getAliasesByImportPath(scope, "os"))
    assertEquals(2, getImportPathUsageCount(scope, "lib"))
    val main = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(dir.resolve("main.go"))!!
    assertEquals(setOf(main), getImportPathsUsages(scope, mutableListOf("fmt", "os")))

    val stamp = getModificationTracker(project).modificationCount
    val lib = dir.resolve("lib").resolve("lib.go")
    lib.writeText("package lib\n")
    Files.setLastModifiedTime(lib, FileTime.fromMillis(System.currentTimeMillis() + 10_000))
    assertEquals(1, getImportPathUsageCount(scope, "lib"))
    assert(getModificationTracker(project).modificationCount != stamp)
  }
}
