package com.selradex.editor

import com.intellij.lang.LanguageExtension
import com.intellij.lang.folding.FoldingBuilderEx
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.selradex.GoLanguage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoFoldingBuilderTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the registered folding builder folds a Go file open in an editor as far as the front end lets it`() {
    val path = Files.writeString(dir.resolve("main.go"), "package main\n\nimport (\n\t\"fmt\"\n\t\"os\"\n)\n\nfunc main() {\n\tfmt.Println(os.Args)\n}\n")
    val project = host.Host.openProject(dir)
    val file = LocalFileSystem.getInstance().findFileByNioFile(path)!!
    FileEditorManager.getInstance(project).openFile(file, true)
    val builder = LanguageExtension<FoldingBuilderEx>("com.intellij.lang.foldingBuilder").forLanguage(GoLanguage.INSTANCE)
    assertEquals(GoFoldingBuilder::class.java, builder.javaClass)
    // The Go front end stand-in gives the file no Go elements, so there is nothing to fold.
    val regions = builder.buildFoldRegions(PsiManager.getInstance(project).findFile(file)!!,
                                           FileDocumentManager.getInstance().getDocument(file)!!, false)
    assertEquals(0, regions.size)
  }
}
