package com.selradex.refactor.inline.function

import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoDeferStatement
import com.selradex.psi.GoForClause
import com.selradex.psi.GoForStatement
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoGoStatement
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoStatementsHolder
import com.selradex.refactor.util.GoRefactoringUtil
import com.intellij.psi.util.PsiTreeUtil

/** Where a call of the inlined function stands, and whether its body can be put there. */

/** The call is the one a defer statement defers. */
internal val GoCallExpr.isCallFromDefer: Boolean
  get() = parent is GoDeferStatement

/** The call is the one a go statement starts. */
internal val GoCallExpr.isCallFromGo: Boolean
  get() = parent is GoGoStatement

/** The block (or case clause) whose statement holds the call: the inlined statements go before that statement. */
internal fun GoCallExpr.findStatementsHolder(): GoStatementsHolder? =
  GoRefactoringUtil.findLocalAnchor(listOf(this))?.parent as? GoStatementsHolder

/**
 * The body needs statements of its own (it is more than one return) but the call is in a for clause (its
 * condition or post statement), where no statement can be put before it.
 */
internal fun GoCallExpr.isUnableToInsertCodeBlock(declaration: GoFunctionOrMethodDeclaration): Boolean {
  val statements = declaration.block?.statementList.orEmpty()
  if (statements.size == 1 && statements[0] is GoReturnStatement) return false
  if (PsiTreeUtil.getParentOfType(this, GoForClause::class.java) != null) return true
  val loop = PsiTreeUtil.getParentOfType(this, GoForStatement::class.java) ?: return false
  return !PsiTreeUtil.isAncestor(loop.block, this, false)
}
