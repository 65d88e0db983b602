package com.selradex.dfa.translator.global

import com.intellij.openapi.util.TextRange
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFunctionID
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrVarID

/** `a, b := callee(arguments)`: each target gets the call's result of its index. */
class GoIrMultiAssignmentFromCallInstruction(
    val lhs: List<IrVarID>,
    val lhsRanges: List<TextRange>,
    val callee: IrFunctionID,
    val arguments: List<IrExpr>,
    location: IrLocation,
) : IrStatement(location)

/** A call that never returns (`panic`, `os.Exit`, `log.Fatal`): the path ends here. */
class GoIrStopExecutionStmt(location: IrLocation) : IrStatement(location)

/** `return values` */
class GoIrReturnStatement(val values: List<IrExpr>, location: IrLocation) : IrStatement(location)

/** An operation the translator does not model that uses the value. */
class GoIrUnsupportedOperation(val value: IrExpr, location: IrLocation) : IrStatement(location)

/** Records the interpreter's state at this point, for a debugging comment at [range]. */
class GoDebugStateStatement(val range: TextRange, location: IrLocation) : IrStatement(location)
