package com.selradex.inspections.modernizer

import com.selradex.inspections.core.GoProblemsHolder
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionLit
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoIfStatement
import com.selradex.psi.GoRecursiveVisitor
import com.selradex.psi.GoShortVarDeclaration
import com.selradex.psi.GoUnaryExpr
import com.selradex.psi.GoVarDeclaration
import com.selradex.psi.GoVarSpec
import com.selradex.psi.GoVisitor
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.sdk.GoSdkUtil
import com.selradex.sdk.GoSdkVersion
import com.selradex.util.GoStdlibUtil
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.modcommand.ModCommandAction
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.parentOfTypes
import com.selradex.psi.GoAndExpr
import com.selradex.psi.GoBinaryExpr
import com.selradex.psi.GoBuiltinCallExpr
import com.selradex.psi.GoCompositeLit
import com.selradex.psi.GoOrExpr
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoStatement
import com.selradex.psi.GoStructType
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeSpec
import com.selradex.psi.GoVarDefinition
import com.selradex.psi.impl.GoElementFactory
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.refactor.GoNameSuggestionProvider
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.psi.util.parentOfType
import com.intellij.util.text.UniqueNameGenerator

class GoErrorsAsToAsTypeInspection : GoSyntaxUpdateInspection() {

    /**
     * Runs only when the file's SDK is known to support errors.AsType; an unknown result counts as
     * unsupported.
     */
    override fun isEnabledOnFile(file: GoFile): Boolean =
        super.isEnabledOnFile(file) && GoSdkUtil.featureSupported(file, true, GoSdkVersion::hasErrorsAsType) == GoSdkUtil.FeatureSupported.YES

    override fun buildVisitor(holder: GoProblemsHolder, session: LocalInspectionToolSession): PsiElementVisitor {
        return object : GoVisitor() {
            override fun visitCallExpr(callExpr: GoCallExpr) {
                val data = checkAndExtractData(callExpr) ?: return
                holder.registerProblem(
                    callExpr,
                    null,
                    message("go.inspection.errors.as.to.as.type.message"),
                    GoReplaceErrorsAsWithAsTypeQuickFix(data),
                )
            }
        }
    }

    override fun createFixAllAction(file: GoFile): ModCommandAction =
        GoReplaceAllErrorsAsWithAsTypeAction(file, ::findAllMatches)

    /**
     * Visits children first, so nested matches come before their enclosing call in the list.
     */
    internal fun findAllMatches(file: GoFile): List<ExpressionData> {
        val matches = mutableListOf<ExpressionData>()
        file.accept(object : GoRecursiveVisitor() {
            override fun visitCallExpr(callExpr: GoCallExpr) {
                super.visitCallExpr(callExpr)
                val fixData = checkAndExtractData(callExpr) ?: return
                matches.add(fixData)
            }
        })
        return matches
    }

    private fun checkAndExtractData(callExpr: GoCallExpr): ExpressionData? {
        if (!GoStdlibUtil.isStdLibCall(callExpr, "errors", "As")) return null

        // The call must sit inside an if statement; the strict search does not count the call
        // itself.
        val ifStatement = PsiTreeUtil.getParentOfType(callExpr, GoIfStatement::class.java, true) ?: return null

        val condition = ifStatement.condition ?: return null

        // Skip if-statements with an init statement
        if (ifStatement.initStatement != null) return null

        val parent = callExpr.parent
        // A negated call is checked as the "!" expression, so the chain test sees the node that is
        // actually in the condition.
        val isNegated = parent is GoUnaryExpr && parent.not != null && parent.expression == callExpr
        val exprToCheck: GoExpression = if (isNegated) parent as GoExpression else callExpr

        // A null chain result means the call is not on the leftmost path of the condition, and it
        // is rejected.
        if (traverseLeftmostChain(exprToCheck, condition) == null) return null

        val varDefinition = resolveVarDefinition(callExpr) ?: return null
        val secondArgType = getDereferencedSecondArgType(callExpr) ?: return null

        // The dereferenced second argument must implement error and match the variable's type
        // exactly.
        if (!GoStdlibUtil.implementsError(secondArgType, callExpr)) return null

        val varType = varDefinition.getGoType(null) ?: return null
        if (!GoTypeUtil.identical(varType, secondArgType, callExpr)) return null

        // Only variables declared inside a function or function literal qualify, so package-level
        // variables are skipped.
        if (varDefinition.parentOfTypes(GoFunctionOrMethodDeclaration::class, GoFunctionLit::class) == null) return null

        val varSpec = varDefinition.parent as? GoVarSpec
        // The variable must come from a var declaration or a short var declaration, not from a
        // parameter or a receiver.
        if (varSpec?.parent !is GoVarDeclaration && varDefinition.parent !is GoShortVarDeclaration) return null

        if (!isValidInitialization(varDefinition)) return null

        val (isUsedOutsideIfBody, isUsedInsideIfBody) = analyseVariableUsage(ifStatement, callExpr, varDefinition)

        // A variable read outside the if body would lose its value once rewritten, so such calls
        // are rejected.
        if (isUsedOutsideIfBody) return null

        return ExpressionData(callExpr, isUsedInsideIfBody, isNegated)
    }
}

/**
 * Resolves the `GoVarDefinition` for the second argument (target variable) of an `errors.As` call. Handles `&varName`
 * and direct `varName`.
 *
 * @param callExpr The `errors.As` call expression.
 * @return The resolved `GoVarDefinition` or null if resolution fails.
 */
internal fun resolveVarDefinition(callExpr: GoCallExpr): GoVarDefinition? {
  val args = callExpr.argumentList.expressionList
  if (args.size != 2) return null

  val targetArg = args[1].unwrapParentheses()
  // Example: errors.As(err, &target) or errors.As(err, target)
  return when {
    targetArg is GoUnaryExpr && targetArg.bitAnd != null -> {
      val operand = targetArg.expression?.unwrapParentheses()
      if (operand !is GoReferenceExpression) return null
      operand.resolve() as? GoVarDefinition
    }
    targetArg is GoReferenceExpression -> targetArg.resolve() as? GoVarDefinition
    else -> null
  }
}

/**
 * Analyzes the usage of a variable defined in `var name *Type` or `var name Type` within the scope of an `if` statement
 * and its condition.
 *
 * @param ifStatement The `GoIfStatement` containing the `errors.As` call.
 * @param callExpr The `errors.As` call expression.
 * @param varDefinition The `GoVarDefinition` for the `var` declaration.
 * @return `VariableUsage` indicating if the variable is used outside the if-statement body/condition and whether it's
 *   used inside the if-statement body/condition (excluding within the `errors.As` call).
 */
internal fun analyseVariableUsage(
    ifStatement: GoIfStatement,
    callExpr: GoCallExpr,
    varDefinition: GoVarDefinition,
): VariableUsage {
  val ifBlock = ifStatement.block
  val ifCondition = ifStatement.condition

  var isUsedOutsideIfBody = false
  var isUsedInsideIfBody = false

  // Stops at the first reference outside the if-statement, since one such use already rules out
  // moving the variable into the if header; inside uses may not be fully counted by then.
  for (reference in ReferencesSearch.search(varDefinition, varDefinition.useScope)) {
    val refElement = reference.element
    val isInIfBlock = ifBlock?.let { PsiTreeUtil.isAncestor(it, refElement, false) } ?: false
    val isInCondition = ifCondition?.let { PsiTreeUtil.isAncestor(it, refElement, false) } ?: false
    val isInErrorsAsCall = PsiTreeUtil.isAncestor(callExpr, refElement, false)
    if (isInIfBlock) {
      isUsedInsideIfBody = true
    } else if (isInCondition && isInErrorsAsCall.not()) {
      isUsedInsideIfBody = true
    } else if (isInErrorsAsCall.not()) {
      isUsedOutsideIfBody = true
      break
    }
  }

  return VariableUsage(isUsedOutsideIfBody, isUsedInsideIfBody)
}

/**
 * Traverses a binary expression chain from the errors.As call up to the root of the condition.
 *
 * @param expr The starting expression (e.g., the errors.As call).
 * @param condition The root of the if statement's condition.
 * @return A list of binary expressions (&&, ||) in the chain, or null if the chain is invalid.
 */
internal fun traverseLeftmostChain(expr: GoExpression, condition: GoExpression?): List<GoBinaryExpr>? {
  var current: GoExpression = expr
  val chain = mutableListOf<GoBinaryExpr>()
  // Each step must climb through a && or || whose left operand is the current node, so errors.As
  // stays the first operand evaluated; any other shape returns null.
  while (current != condition) {
    val parent = current.parent as? GoBinaryExpr ?: return null
    if (parent !is GoAndExpr && parent !is GoOrExpr) return null
    if (parent.left != current) return null
    chain.add(parent)
    current = parent
  }
  return chain
}

/**
 * Extracts the rest of the if condition after the errors.As call by following the leftmost chain up to the root.
 *
 * @param expr The starting expression (e.g., the errors.As call or its negation).
 * @param condition The root of the if statement's condition.
 * @return The rest of the condition (e.g., "&& other || more"), or null if the chain is empty or invalid.
 */
private fun extractRestOfCondition(expr: GoExpression, condition: GoExpression?): String? {
  if (condition == null) return null
  val chain = traverseLeftmostChain(expr, condition) ?: return null

  if (chain.isEmpty()) return null

  // Operators are emitted innermost first, so for `errors.As(e, &t) && a || b` the result is "&& a
  // || b", which reads in the same order after the new ok check.
  return chain.map { binaryExpr ->
    val operator = if (binaryExpr is GoAndExpr) "&&" else "||"
    val right = binaryExpr.right ?: return null
    "$operator ${right.text ?: return null}"
  }.joinToString(" ")
}

private fun deleteErrorsAsVarDefinition(varDefinition: GoVarDefinition) {
  val varSpec = varDefinition.parent as? GoVarSpec ?: return
  removeErrorsAsPrecedingNewLine(varSpec)
  varSpec.deleteDefinition(varDefinition)
}

private fun removeErrorsAsPrecedingNewLine(varSpec: GoVarSpec) {
  val isOnlyVariable = varSpec.definitionList.size == 1
  if (isOnlyVariable) {
    val parent = varSpec.parent
    when {
      // The preceding newline is removed only when the whole declaration goes away, meaning one
      // spec with one name; otherwise the statement still exists.
      parent is GoVarDeclaration && parent.specList.size == 1 -> {
        val statement = parent.parent as? GoStatement
        if (statement != null) {
          deleteErrorsAsNewLineBefore(statement)
        }
      }
      parent is GoShortVarDeclaration && parent.definitionList.size == 1 -> {
        deleteErrorsAsNewLineBefore(parent)
      }
    }
  }
}

private fun deleteErrorsAsNewLineBefore(element: PsiElement) {
  var prev: PsiElement? = element.prevSibling
  while (prev is PsiWhiteSpace) {
    if (prev.textContains('\n')) {
      // Only a whitespace element that is exactly one newline is removed; longer whitespace, such
      // as a newline plus indentation, is left untouched.
      if (prev.textLength == 1) {
        prev.delete()
      }
      return
    }
    prev = prev.prevSibling
  }
}

private fun generateUniqueOkName(ifStatement: GoIfStatement): String {
  // Names visible in the if block are avoided so the new ok variable does not shadow or clash with
  // one already in use there, giving "ok1" and so on if "ok" is taken.
  val existingNames = GoNameSuggestionProvider.getNamesInContext(ifStatement.block)
  return UniqueNameGenerator.generateUniqueName("ok", existingNames)
}

/**
 * Applies the refactoring: replaces `errors.As(expr, &target)` with `target, ok := errors.AsType[Type](expr)` inside the
 * if statement, and removes the variable definition if applicable.
 *
 * Handles cases like:
 * ```go
 * if !errors.As(err, &netErr) {
 *     // Error handling for !ok
 * } else {
 *     // Success handling for ok (variable used inside)
 * }
 * ```
 * becomes:
 * ```go
 * if netErr, okOrSomethingElse := errors.AsType[Type](err); !okOrSomethingElse {
 *     // Error handling
 * } else {
 *     // Success handling
 * }
 * ```
 *
 * @param project The current project.
 * @param exprData The matched `errors.As` call and how its target variable is used.
 * @return The modified if statement, or null if the transformation fails.
 */
internal fun applyChange(project: Project, exprData: ExpressionData): PsiElement? {
  val (callExpr, isUsedInsideIfBody, isNegated) = exprData

  val ifStatement = callExpr.parentOfType<GoIfStatement>() ?: return null
  val errArg = callExpr.argumentList.expressionList.firstOrNull() ?: return null
  val varDefinition = resolveVarDefinition(callExpr) ?: return null
  val targetType = getDereferencedSecondArgType(callExpr) ?: return null
  val typeText = targetType.presentationText ?: return null

  // When the body never reads the target, it is bound to the blank identifier to avoid an
  // unused-variable compile error.
  val targetVarName = if (isUsedInsideIfBody) varDefinition.name ?: return null else "_"
  val okName = generateUniqueOkName(ifStatement)

  // Generate AsType call text based on import type
  val file = callExpr.containingFile as? GoFile
  val importSpec = file?.importedPackagesMap?.get(ERRORS_PACKAGE_IMPORT_PATH)
  val asTypeCall =
      when {
        // The call text follows the file's import of errors: bare for a dot import, prefixed by
        // the alias when one is set, otherwise "errors.".
        importSpec?.isDot == true -> "AsType[$typeText]"
        importSpec?.alias != null -> "${importSpec.alias}.AsType[$typeText]"
        else -> "errors.AsType[$typeText]"
      }

  // Get the appropriate expression for chain traversal (unary or call)
  val chainExpr = if (isNegated) callExpr.parent as? GoUnaryExpr ?: callExpr else callExpr
  val restOfCondition = extractRestOfCondition(chainExpr, ifStatement.condition)

  val conditionOk = if (isNegated) "!$okName" else okName
  val ifText = "$targetVarName, $okName := $asTypeCall(${errArg.text}); $conditionOk ${restOfCondition ?: ""}"

  val factory = GoElementFactory.createIfStatement(project, ifText, "", null)
  val newIfStmt = factory.statement
  val newCondition = factory.condition
  val newSemicolon = factory.semicolon

  if (newIfStmt == null || newCondition == null || newSemicolon == null) return null

  val oldCallStmt = ifStatement.statement ?: return null
  // The new init statement replaces the old one, then a semicolon and the new condition are
  // inserted after it, in that order, so the header reads `init; cond`.
  val stmt = oldCallStmt.replace(newIfStmt)
  val semicolon = ifStatement.addAfter(newSemicolon, stmt)
  ifStatement.addAfter(newCondition, semicolon)

  // The outer declaration is deleted last, after the if header no longer depends on it.
  deleteErrorsAsVarDefinition(varDefinition)

  return ifStatement
}

/**
 * Extracts the dereferenced type of the second argument in an errors.As call, if it's a pointer.
 *
 * @param callExpr The errors.As call expression.
 * @return The dereferenced GoType (e.g., CustomError), or null if resolution fails.
 */
internal fun getDereferencedSecondArgType(callExpr: GoCallExpr): GoType? {
  val args = callExpr.argumentList.expressionList
  if (args.size != 2) return null

  val secondArg = args[1].unwrapParentheses() ?: return null
  val secondArgType = secondArg.getGoType(null) ?: return null
  // A pointer target such as `*MyErr` becomes `MyErr`, the type argument passed to AsType.
  return GoPsiImplUtil.unwrapPointerIfNeeded(secondArgType)
}

internal fun isValidInitialization(varDefinition: GoVarDefinition): Boolean {
  val varExpression = varDefinition.findExpression()
  // A bare declaration with no initializer is accepted, since its zero value is all errors.As
  // needs.
  if (varExpression == null) return true
  if (varExpression is GoBuiltinCallExpr) {
    // new(T) is accepted only when it is the real builtin, not a user symbol named new, and it
    // carries a type argument.
    if (varExpression.isTrulyBuiltin && varExpression.expression.textMatches("new")) {
      val arg = varExpression.builtinArgumentList.type
      return arg != null
    }
    return false
  } else if (varExpression is GoUnaryExpr && varExpression.bitAnd != null) {
    val compositeLit = varExpression.expression
    if (compositeLit !is GoCompositeLit) return false
    return isEmptyStructLiteral(compositeLit)
  } else if (varExpression is GoCompositeLit) {
    return isEmptyStructLiteral(varExpression)
  }
  return false
}

private fun isEmptyStructLiteral(compositeLit: GoCompositeLit): Boolean {
  val typeRef = compositeLit.typeReferenceExpression ?: return false
  val resolved = typeRef.resolve() as? GoTypeSpec ?: return false
  val type = resolved.getGoUnderlyingType(null)
  if (type !is GoStructType) return false
  // Only a literal with no elements, such as `MyErr{}`, counts, so no field values are lost when
  // the declaration is removed.
  return compositeLit.literalValue?.elementList?.isEmpty() ?: return false
}

private const val ERRORS_PACKAGE_IMPORT_PATH = "errors"
private const val AS_FUNC_NAME = "As"
