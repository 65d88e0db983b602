package com.selradex.inspections.modernizer

import com.intellij.codeInspection.CommonProblemDescriptor
import com.intellij.codeInspection.QuickFix
import com.intellij.codeInspection.reference.RefElement
import com.intellij.codeInspection.ui.InspectionNode
import com.intellij.codeInspection.ui.InspectionResultsView
import com.intellij.codeInspection.ui.InspectionTree
import com.intellij.codeInspection.ui.InspectionTreeNode
import com.intellij.codeInspection.ui.ProblemDescriptionNode
import com.intellij.codeInspection.ui.RefElementNode
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.selradex.psi.GoFile
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.tree.TreePath

class GoSyntaxUpdateProblemCounterTest {
  @TempDir
  lateinit var dir: Path

  private class FileRef(private val file: PsiElement) : RefElement {
    override fun getPsiElement(): PsiElement = file
    override fun getName(): String = file.containingFile.name
  }

  private class Problem(private val text: String) : CommonProblemDescriptor {
    override fun getDescriptionTemplate(): String = text
    override fun getFixes(): Array<QuickFix<*>> = emptyArray()
  }

  private fun goFile(name: String): GoFile {
    val path = Files.writeString(dir.resolve(name), "package main\n")
    val project = host.Host.openProject(dir)
    return PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(path)!!) as GoFile
  }

  private fun problem(ref: RefElement, state: String): ProblemDescriptionNode = ProblemDescriptionNode(ref, Problem(state)).also {
    when (state) {
      "fixed" -> it.markQuickFixAppliedFromView()
      "excluded" -> it.isExcluded = true
      "suppressed" -> it.markSuppressedFromView()
    }
  }

  private fun textFor(root: InspectionTreeNode, vararg selected: InspectionTreeNode): String {
    val tree = InspectionTree(root)
    tree.selectionPaths = selected.map { node ->
      TreePath(generateSequence(node) { it.parent }.toList().asReversed().toTypedArray())
    }.toTypedArray()
    return GoSyntaxUpdateProblemCounter(InspectionResultsView(null, tree)).buildCountsText()
  }

  @Test
  fun `counts the files and the problems of the selection by state`() {
    val a = FileRef(goFile("a.go"))
    val b = FileRef(goFile("b.go"))
    val root = InspectionNode("Syntax updates")
    val fileA = root.add(RefElementNode(a))
    fileA.add(problem(a, "fixed"))
    val foundInA = fileA.add(problem(a, "found"))
    val fileB = root.add(RefElementNode(b))
    fileB.add(problem(b, "excluded"))
    fileB.add(problem(b, "found"))

    assertEquals("2 files, 4 problems: 1 fixed, 1 excluded, 2 found", textFor(root, fileA, fileB))
    assertEquals("1 file, 2 problems: 1 fixed, 1 found", textFor(root, fileA))
    // Only problem nodes selected: no file count; one state only: the short form.
    assertEquals("1 problem found", textFor(root, foundInA))
  }

  @Test
  fun `a fixed state wins over excluded, and excluded over suppressed`() {
    val a = FileRef(goFile("a.go"))
    val root = InspectionNode("Syntax updates")
    val file = root.add(RefElementNode(a))
    file.add(problem(a, "fixed")).isExcluded = true
    file.add(problem(a, "excluded")).markSuppressedFromView()
    file.add(problem(a, "suppressed"))

    assertEquals("1 file, 3 problems: 1 fixed, 1 excluded, 1 suppressed", textFor(root, file))
  }

  @Test
  fun `an empty selection counts no problems`() {
    assertEquals("No problems in 0 files", textFor(InspectionNode("Syntax updates")))
  }
}
