package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.translator.IrNilnessConstant
import com.selradex.dfa.translator.global.GoDebugStateStatement
import com.selradex.dfa.translator.global.GoIrMultiAssignmentFromCallInstruction
import com.selradex.dfa.translator.global.GoIrReturnStatement
import com.selradex.psi.GoFile
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.intellij.openapi.util.TextRange
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrComparisonCondition
import com.intellij.rml.dfa.ir.ast.IrEqualityKind
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrFunctionID
import com.intellij.rml.dfa.ir.ast.IrParameterDecl
import com.intellij.rml.dfa.ir.ast.IrRequirementStmt
import com.intellij.rml.dfa.ir.ast.IrUncontrolledVarStmt
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr
import com.intellij.rml.dfa.ir.cfg.IrCFG
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock
import com.intellij.rml.dfa.ir.cfg.IrConditionalJump
import com.intellij.rml.dfa.ir.cfg.IrUnconditionalJump
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class SymbolicInterpreterTest {
  @TempDir
  lateinit var dir: Path

  private val at = IrLocation(0, 1)
  private fun ref(v: IrVarID) = IrVarRefExpr(v, at)
  private fun debug(offset: Int) = GoDebugStateStatement(TextRange(offset, offset), at)

  @Test
  fun `the interpreter narrows values along checks and ends paths that cannot run`() {
    // func f(p, r *T) *T { v, err := find(); &p; if err != nil { q := nil; *q; return }; *r; return v }
    val p = IrVarID("p")
    val v = IrVarID("v")
    val err = IrVarID("err")
    val q = IrVarID("q")
    val r = IrVarID("r")
    val errNotNil = IrComparisonCondition(ref(err), IrNilnessConstant.Nil, IrEqualityKind.NEQ, at)
    val errNil = IrComparisonCondition(ref(err), IrNilnessConstant.Nil, IrEqualityKind.EQ, at)
    val entry = IrCFGBlock("entry", listOf(
      GoIrMultiAssignmentFromCallInstruction(listOf(v, err), listOf(TextRange(10, 11), TextRange(13, 16)), IrFunctionID("find"), emptyList(), IrLocation(20, 26)),
      IrUncontrolledVarStmt(p, at)))
    val failed = IrCFGBlock("failed", listOf(
      IrRequirementStmt(errNotNil, at), debug(1),
      IrAssignmentStmt(q, IrNilnessConstant.Nil, at), IrVarDereferenceStmt(q, at), debug(2)))
    val ok = IrCFGBlock("ok", listOf(IrRequirementStmt(errNil, at), debug(3), IrVarDereferenceStmt(r, at), GoIrReturnStatement(listOf(ref(v)), at)))
    val exit = IrCFGBlock("exit", listOf(debug(4)))
    val body = IrCFG(
      listOf(entry, failed, ok, exit),
      mapOf(entry to IrConditionalJump(errNotNil, failed, ok), failed to IrUnconditionalJump(exit), ok to IrUnconditionalJump(exit)),
      entry, exit)
    val function = IrFunctionDecl(IrFunctionID("f"), listOf(IrParameterDecl(p, at), IrParameterDecl(r, at)), body, at)
    val interpreter = SymbolicInterpreter(function, traceLocalPath = true)
    interpreter.run()
    val states = interpreter.recordedDebugStates

    // On the failed path err is not nil; dereferencing a nil ends the path before the next debug point.
    assertTrue(states.getValue(TextRange(1, 1)).contains("err={find@20[1] in [notnil]}"), states.toString())
    assertFalse(TextRange(2, 2) in states)
    // On the ok path err is nil, and the check is kept for the call's result.
    assertTrue(states.getValue(TextRange(3, 3)).contains("err={find@20[1] in [nil]}"), states.toString())
    assertTrue(states.getValue(TextRange(3, 3)).contains("find@20[1]: Nilness(value=NIL)"), states.toString())
    // Only the ok path reaches the exit; the leaked parameter reads as unknown.
    val exitState = (interpreter.outAt(exit) as BlockResult.Success).state
    assertEquals("{?leak/p}", exitState[p].toString())
    assertEquals("{find@20[0]}", exitState[v].toString())

    // The function's summary: it returns find's first result where find's error is nil, and dereferences r unchecked.
    Files.writeString(dir.resolve("f.go"), "package main\n")
    val project = host.Host.openProject(dir)
    val file = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("f.go"))!!) as GoFile
    val summary = function.inferFunctionSummary(file, false)
    assertEquals("[{find()[0][NOT_RESTRICTED, IS_NIL]}]", summary.returnValues.toString())
    assertEquals(setOf(1), summary.dereferencedParameters)
  }
}
