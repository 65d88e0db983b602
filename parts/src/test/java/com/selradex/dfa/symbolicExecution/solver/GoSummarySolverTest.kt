package com.selradex.dfa.symbolicExecution.solver

import com.selradex.dfa.GoDfaConfig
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
import com.selradex.dfaApi.GoNilability
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.impl.GoLightFunctionDeclaration
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoSummarySolverTest {
  @TempDir
  lateinit var dir: Path

  private val nil = GoConstantValue.Nilness(GoNilnessValue.NIL)
  private val notNil = GoConstantValue.Nilness(GoNilnessValue.NOT_NIL)

  @Test
  fun `the solver follows calls through their summaries and the caller's checks`() {
    Files.writeString(dir.resolve("main.go"), "package main\n")
    val project = host.Host.openProject(dir)
    val vFile = LocalFileSystem.getInstance().findFileByPath(dir.resolve("main.go").toString())!!
    val file = PsiManager.getInstance(project).findFile(vFile) as GoFile
    val find = GoLightFunctionDeclaration(file, "find", 0)
    val loop = GoLightFunctionDeclaration(file, "loop", 10)
    val findId = find.toGoFunctionSummaryId()
    val loopId = loop.toGoFunctionSummaryId()
    // find returns (nil, error) or (value, nil); loop returns nil or what loop returns.
    val summaries = mapOf<GoFunctionOrMethodDeclaration, GoFunctionSummary>(
      find to GoFunctionSummary(
        GoFunctionSignatureSummary(listOf(
          GoValueSummaryTuple(listOf(GoValueSummary.of(nil), GoValueSummary.of(notNil))),
          GoValueSummaryTuple(listOf(GoValueSummary.of(notNil), GoValueSummary.of(nil))),
        )),
        listOf(GoValueDomain.Nilness, GoValueDomain.Nilness)),
      loop to GoFunctionSummary(
        GoFunctionSignatureSummary(listOf(
          GoValueSummaryTuple(listOf(GoValueSummary.of(nil))),
          GoValueSummaryTuple(listOf(GoValueSummary.of(GoDependencyValue.Call(loopId, null, 0, listOf(GoValueRestriction.NOT_RESTRICTED))))),
        )),
        listOf(GoValueDomain.Nilness)),
    )
    val provider = object : GoFunctionSummaryProvider {
      override fun getSummary(decl: GoFunctionOrMethodDeclaration) = summaries[decl]
    }
    val solver = GoSummarySolver(provider, project, GoDfaConfig.global.returnNilabilitySolverConfig)

    fun findValue(errRestriction: GoValueRestriction) =
      GoValueSummary.of(GoDependencyValue.Call(findId, null, 0, listOf(GoValueRestriction.NOT_RESTRICTED, errRestriction)))

    // v, err := find(); v is nil only on the path where err is not nil.
    assertEquals(GoNilability.Nilable, solver.inferNilability(findValue(GoValueRestriction.NOT_RESTRICTED)))
    assertEquals(GoNilability.NotNil, solver.inferNilability(findValue(GoValueRestriction.IS_NIL)))
    assertEquals(GoNilability.Nilable, solver.inferNilability(findValue(GoValueRestriction.IS_NOT_NIL)))
    assertTrue(solver.checkNilability(findValue(GoValueRestriction.IS_NIL), GoNilability.NotNil))
    assertFalse(solver.checkNilability(findValue(GoValueRestriction.NOT_RESTRICTED), GoNilability.NotNil))

    // A nil found through a call keeps the call in its trace.
    val task = solver.find(findValue(GoValueRestriction.NOT_RESTRICTED), null, GoValueDomain.Nilness) { it == nil }!!
    assertEquals(findId, task.functionId)
    assertTrue(task.trace().first().target is SolverTarget.Call)

    // A parameter is unknown; a recursive call ends with the values found so far.
    assertEquals(GoNilability.Unknown, solver.inferNilability(GoValueSummary.of(GoDependencyValue.Parameter(0))))
    assertEquals(setOf(nil), solver.infer(GoValueSummary.of(GoDependencyValue.Call(loopId, null, 0, listOf(GoValueRestriction.NOT_RESTRICTED))), GoValueDomain.Nilness))
    // The summary of find gives one row per return tuple.
    assertEquals(setOf(listOf(setOf(nil), setOf(notNil)), listOf(setOf(notNil), setOf(nil))), solver.infer(summaries.getValue(find)))
  }
}
