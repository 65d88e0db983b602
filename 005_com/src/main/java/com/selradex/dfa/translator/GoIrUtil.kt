package com.selradex.dfa.translator

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarID

/** The prefix of the names of the temporary variables the translator makes for intermediate values. */
const val TMP_VAR_PREFIX = "\$tmp"

/** The name of Go's blank identifier. */
const val BLANK_VAR_NAME = "_"

fun IrVarID.isTmpVar(): Boolean = attr.key.startsWith(TMP_VAR_PREFIX)

fun IrVarID.isBlankVar(): Boolean = attr.prettyName == BLANK_VAR_NAME

@JvmName("isBlankVarId")
fun isBlankVar(varId: IrVarID): Boolean = varId.isBlankVar()

fun IrLocation.toTextRange(): TextRange = TextRange(offset1, offset2)

/**
 * How a dereference uses its variable: STRICT fails on nil (`*p`, `p.f`), NOT_STRICT does not
 * (a method call on a pointer receiver may take nil).
 */
enum class GoDereferenceKind {
    STRICT, NOT_STRICT;

    fun isNotStrict(): Boolean = this == NOT_STRICT
}

val DEREFERENCE_KIND_KEY: Key<GoDereferenceKind> = Key.create("go.dfa.dereference.kind")

fun getKind(stmt: IrVarDereferenceStmt): GoDereferenceKind =
    stmt.location.getUserData(DEREFERENCE_KIND_KEY) ?: GoDereferenceKind.STRICT
