package com.selradex.dfa.inspections

import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.symbolicExecution.solver.GoSummarySolver
import com.selradex.dfa.symbolicExecution.solver.GoValueDomain
import com.selradex.dfa.symbolicExecution.summaries.GoConstantValue
import com.selradex.dfa.symbolicExecution.summaries.GoDependencyValue
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSignatureSummary
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummary
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummaryProvider
import com.selradex.dfa.symbolicExecution.summaries.GoNilnessValue
import com.selradex.dfa.symbolicExecution.summaries.GoValueRestriction
import com.selradex.dfa.symbolicExecution.summaries.GoValueSummary
import com.selradex.dfa.symbolicExecution.summaries.GoValueSummaryTuple
import com.selradex.dfa.symbolicExecution.summaries.id.toGoFunctionSummaryId
import com.selradex.dfa.symbolicExecution.trace.LocalPath
import com.selradex.dfa.symbolicExecution.trace.LocalStep
import com.selradex.dfa.ui.components.DfaTracePanel
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.impl.GoLightFunctionDeclaration
import com.intellij.analysis.problemsView.toolWindow.ProblemsViewToolWindowUtils
import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoDfaExplainTraceTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `an explained nil shows its trace in a tab of the Problems tool window`() {
    val text = "package main\n\nfunc find() *T {\n\treturn nil\n}\n\nfunc main() {\n\tv := find()\n\tprintln(v.x)\n}\n"
    Files.writeString(dir.resolve("main.go"), text)
    val project = Host.openProject(dir)
    val vFile = LocalFileSystem.getInstance().findFileByPath(dir.resolve("main.go").toString())!!
    val file = PsiManager.getInstance(project).findFile(vFile) as GoFile
    val find = GoLightFunctionDeclaration(file, "find", text.indexOf("find"))
    val main = GoLightFunctionDeclaration(file, "main", text.indexOf("main()"))
    // find returns nil; main takes v from find() and dereferences it.
    val nil = GoConstantValue.Nilness(GoNilnessValue.NIL)
    val returnedNil = nil.withLocalPath(LocalPath.of(LocalStep.Assignment(TextRange(text.indexOf("nil"), text.indexOf("nil") + 3))))
    val summaries = mapOf<GoFunctionOrMethodDeclaration, GoFunctionSummary>(
      find to GoFunctionSummary(GoFunctionSignatureSummary(listOf(GoValueSummaryTuple(listOf(GoValueSummary.of(returnedNil))))), listOf(GoValueDomain.Nilness)))
    val provider = object : GoFunctionSummaryProvider {
      override fun getSummary(decl: GoFunctionOrMethodDeclaration) = summaries[decl]
    }
    val callAt = text.indexOf("find()\n")
    val v = GoDependencyValue.Call(find.toGoFunctionSummaryId(), null, 0, listOf(GoValueRestriction.NOT_RESTRICTED))
      .apply { localPath = LocalPath.of(LocalStep.CallResult("find", 0, TextRange(callAt, callAt + 6))) }
    val task = GoSummarySolver(provider, project, GoDfaConfig.global.returnNilabilitySolverConfig)
      .find(GoValueSummary.of(v), main.toGoFunctionSummaryId(), GoValueDomain.Nilness) { it == nil }!!
    // The stand-in front end keeps the file as one token: that token is the reported place.
    val sink = file.findElementAt(text.indexOf("v.x"))!!

    showTrace(project, sink, task)
    Host.awaitIdle()
    showTrace(project, sink, task)
    Host.awaitIdle()

    val view = ProblemsViewToolWindowUtils.getTabById(project, GoDfaProblemsView.PROBLEMS_VIEW_ID) as GoDfaProblemsView
    assertEquals(1, Host.shown.count { it == "tool window Problems View: tab 'Nil Dereference Traces' added" }, Host.shown.toString())
    // Explaining the same place again replaces its tab.
    val tab = view.jbTabs.tabs.single()
    assertEquals("main.go:1", tab.text)
    val panel = tab.component as DfaTracePanel
    val steps = panel.collectTraceNodes(panel.rootNode).toList()
    assertEquals(listOf("Source" to 4, "Step 1" to 8, "Reported place" to 1), steps.map { it.label to it.location.line })

    // The fix itself finds no function to analyse in the stand-in's tree, and says that no path gives nil.
    val descriptor = InspectionManager.getInstance(project).createProblemDescriptor(sink, "", false, emptyArray(), ProblemHighlightType.GENERIC_ERROR_OR_WARNING)
    GoDfaExplainNilDereferenceQuickFix(sink).applyFix(project, descriptor)
    assertTrue(Host.shown.any { it.contains("No path gives nil here any more") }, Host.shown.toString())

    // Closing the last trace tab removes the view from the Problems tool window.
    view.jbTabs.removeTab(tab)
    assertEquals(null, ProblemsViewToolWindowUtils.getTabById(project, GoDfaProblemsView.PROBLEMS_VIEW_ID))
  }
}
