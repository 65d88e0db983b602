/**
 * Host stand-in: the intermediate representation of the host's rml.dfa engine, the input of its
 * data flow analyses: functions, variables, statements, expressions and conditions (plain data,
 * only the members the parts call). The engine itself is not rebuilt.
 */
package com.intellij.rml.dfa.ir.ast

import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.cfg.IrCFG

/** The name of a variable, field or function as the front end gave it, with the front end's element it stands for. */
data class IrAttr(val key: String, val prettyName: String = key, val origin: Any? = null)

data class IrVarID(val attr: IrAttr) {
    constructor(name: String) : this(IrAttr(name))

    override fun toString(): String = attr.prettyName
}

data class IrFieldID(val attr: IrAttr) {
    constructor(name: String) : this(IrAttr(name))
}

data class IrFunctionID(val attr: IrAttr) {
    constructor(name: String) : this(IrAttr(name))
}

class IrParameterDecl(val name: IrVarID, val location: IrLocation)

class IrFunctionDecl(
    val name: IrFunctionID,
    val parameters: List<IrParameterDecl>,
    val body: IrCFG,
    val location: IrLocation,
) : UserDataHolderBase()

/** A statement; front ends add their own kinds. */
abstract class IrStatement(val location: IrLocation)

class IrAssignmentStmt(val result: IrVarID, val value: IrExpr, location: IrLocation) : IrStatement(location)

/** `result = receiver.field` */
class IrLoadStmt(val result: IrVarID, val receiver: IrVarID, val field: IrFieldID, location: IrLocation) : IrStatement(location)

/** Execution goes on only where the condition holds. */
class IrRequirementStmt(val condition: IrCondition, location: IrLocation) : IrStatement(location)

/** `result = callee(arguments)`; the result is null when the call's value is not kept. */
class IrStaticCallStmt(val result: IrVarID?, val callee: IrFunctionID, val arguments: List<IrExpr>, location: IrLocation) : IrStatement(location)

/** The variable is dereferenced here. */
class IrVarDereferenceStmt(val variable: IrVarID, location: IrLocation) : IrStatement(location)

/** The variable's value becomes unknown here. */
class IrVarInvalidationStmt(val variable: IrVarID, location: IrLocation) : IrStatement(location)

/** From here on, code the analysis does not see may change the variable. */
class IrUncontrolledVarStmt(val variable: IrVarID, location: IrLocation) : IrStatement(location)

abstract class IrExpr(val location: IrLocation)

class IrVarRefExpr(val variable: IrVarID, location: IrLocation) : IrExpr(location) {
    override fun toString(): String = variable.toString()
}

open class IrConstantExpr(val const: IrConstant, location: IrLocation) : IrExpr(location) {
    override fun toString(): String = const.toString()
}

sealed class IrConstant

data class IrBoolConstant(val value: Boolean) : IrConstant()

data class IrIntConstant(val value: Long) : IrConstant()

object IrNullConstant : IrConstant() {
    override fun toString(): String = "null"
}

enum class IrEqualityKind {
    EQ, NEQ, FEQ, FNEQ, LT, GT, GTEQ, LTEQ;

    /** The kind that holds exactly where this one does not. */
    fun invert(): IrEqualityKind = when (this) {
        EQ -> NEQ
        NEQ -> EQ
        FEQ -> FNEQ
        FNEQ -> FEQ
        LT -> GTEQ
        GTEQ -> LT
        GT -> LTEQ
        LTEQ -> GT
    }
}

sealed class IrCondition

class IrComparisonCondition(val left: IrExpr, val right: IrExpr, val kind: IrEqualityKind, val location: IrLocation) : IrCondition()

/** A condition known when the IR is built. */
class IrConstantCondition(val branch: Boolean) : IrCondition()

/** A condition whose value only a front end's own evaluation gives. */
class IrCustomEvaluationCondition(val expr: IrExpr) : IrCondition()

class IrInstanceofCondition(val variable: IrVarID, val typeName: String) : IrCondition()

/** A condition the front end did not translate. */
object IrUnsupportedCondition : IrCondition()
