package com.selradex.inspections.modernizer

import com.selradex.documentation.GoDocumentationProvider
import com.selradex.i18n.GoBundle
import com.selradex.inspections.core.GoInspectionBase
import com.selradex.inspections.core.GoProblemsHolder
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoCompositeLit
import com.selradex.psi.GoExpression
import com.selradex.psi.GoFile
import com.selradex.psi.GoForStatement
import com.selradex.psi.GoFunctionLit
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoIfStatement
import com.selradex.psi.GoLiteral
import com.selradex.psi.GoParenthesesExpr
import com.selradex.psi.GoPointerType
import com.selradex.psi.GoRecursiveVisitor
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoReferencesSearch
import com.selradex.psi.GoShortVarDeclaration
import com.selradex.psi.GoSimpleStatement
import com.selradex.psi.GoStatement
import com.selradex.psi.GoStringLiteral
import com.selradex.psi.GoSwitchStatement
import com.selradex.psi.GoUnaryExpr
import com.selradex.psi.GoVarDeclaration
import com.selradex.psi.GoVarDefinition
import com.selradex.psi.GoVarSpec
import com.selradex.psi.GoVisitor
import com.selradex.psi.impl.GoElementFactory
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.psi.impl.GoReferenceBase
import com.selradex.sdk.GoSdkUtil
import com.selradex.sdk.GoSdkVersion
import com.intellij.codeInsight.intention.FileModifier
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.modcommand.ModCommandAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.search.LocalSearchScope
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.parentOfTypes
import com.selradex.psi.GoVarOrConstDefinition
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiWhiteSpace

/**
 * Detects patterns where a variable is used exactly once, via `&var` (address-of),
 * and suggests using `new(expr)` instead.
 */
class GoSimplifyWithNewInspection : GoSyntaxUpdateInspection() {

  override fun isEnabledOnFile(file: GoFile): Boolean =
    super.isEnabledOnFile(file) && GoSdkUtil.featureSupported(file, true, GoSdkVersion::supportsNewWithExpression) == GoSdkUtil.FeatureSupported.YES

  override fun buildVisitor(holder: GoProblemsHolder, session: LocalInspectionToolSession): PsiElementVisitor = object : GoVisitor() {
    override fun visitShortVarDeclaration(decl: GoShortVarDeclaration) {
      checkVarDeclaration(decl, decl.varDefinitionList, decl.expressionList, holder)
    }

    override fun visitVarSpec(spec: GoVarSpec) {
      checkVarDeclaration(spec, spec.varDefinitionList, spec.expressionList, holder)
    }
  }

  private fun checkVarDeclaration(
    decl: PsiElement,
    varDefinitions: List<GoVarDefinition>,
    expressions: List<GoExpression>,
    holder: GoProblemsHolder
  ) {
    // A count mismatch, as in `a, b := f()`, gives no per-variable initializer to move into
    // `new(...)`. A `var x T` with no initializer is also skipped.
    if (varDefinitions.size != expressions.size || expressions.isEmpty()) return

    for ((index, varDef) in varDefinitions.withIndex()) {
      val initExpr = expressions[index]
      checkSingleVar(decl, varDef, initExpr, index, holder)
    }
  }

  private fun checkSingleVar(
    decl: PsiElement,
    varDef: GoVarDefinition,
    initExpr: GoExpression,
    varDefIndex: Int,
    holder: GoProblemsHolder
  ) {
    // Skip blank identifier
    if (varDef.isBlank) return

    // The usage search is limited to the nearest enclosing function or function literal. A
    // package-level variable has neither, so it is never reported.
    val containingFunction = varDef.parentOfTypes(GoFunctionLit::class, GoFunctionOrMethodDeclaration::class) ?: return
    val scope = LocalSearchScope(containingFunction)
    val usages = GoReferencesSearch.search(varDef, scope, true).findAll()

    // Must have exactly one usage
    if (usages.size != 1) return
    val usage = usages.first()
    val usageElement = usage.element

    // The usage must be &varName
    val addressOfExpr = findAddressOfExpression(usageElement, varDef) ?: return

    // Check all safety conditions
    if (changesSemantics(usageElement, decl, initExpr, containingFunction)) return
    // These checks must keep the same order as in collectSingleVarMatch, so that the fix-all
    // action finds exactly the set this inspection reports.
    if (wouldLoseInformation(decl, varDef, initExpr)) return
    if (isNewShadowed(addressOfExpr)) return
    if (reducesReadability(initExpr)) return

    holder.registerProblem(
      addressOfExpr,
      GoInspectionBase.message("go.inspection.simplify.with.new.message", varDef.name ?: ""),
      GoSimplifyWithNewQuickFix(addressOfExpr, varDef, varDefIndex)
    )
  }

  /**
   * Finds `&expr` where expr refers to the given varDef.
   * Handles: `&x`, `&(x)` pattern.
   */
  private fun findAddressOfExpression(usageElement: PsiElement, varDef: GoVarDefinition): GoUnaryExpr? {
    val refExpr = usageElement as? GoReferenceExpression ?: return null
    // The search can return usages that resolve elsewhere, so this rejects any reference not bound
    // to this exact definition.
    if (refExpr.resolve() != varDef) return null

    val parent = refExpr.parent
    // The reference must be the operand of `&`, not merely inside the unary expression.
    if (parent is GoUnaryExpr && parent.bitAnd != null && parent.expression == refExpr) {
      return parent
    }

    if (parent is GoParenthesesExpr) {
      val grandParent = parent.parent
      // This handles `&(x)`. Only one level of parentheses is unwrapped, so `&((x))` is not
      // matched.
      if (grandParent is GoUnaryExpr && grandParent.bitAnd != null && grandParent.expression == parent) {
        return grandParent
      }
    }

    return null
  }

  /**
   * Would the semantics change?
   * - The single usage is inside a nested function literal
   * - The single usage is inside a loop and the variable is declared outside the loop
   * - The init expression already returns a pointer
   * - The init expression is not a literal and other code runs between it and the usage
   */
  private fun changesSemantics(
    usageElement: PsiElement,
    decl: PsiElement,
    initExpr: GoExpression,
    containingFunction: PsiElement
  ): Boolean {
    // Check if the usage is inside a nested function literal
    if (isInsideNestedFunction(usageElement, containingFunction)) return true

    // Check if the usage is inside a loop and the variable is declared outside the loop
    if (isInsideLoopWithDeclarationOutside(usageElement, decl)) return true

    // Check if the init expression already returns a pointer
    if (isAlreadyPointerExpression(initExpr)) return true

    // Check if other code runs between the initializer and the usage, where `new(expr)` evaluates it
    if (runsCodeBeforeUsage(usageElement, decl, initExpr)) return true

    return false
  }

  private fun isInsideNestedFunction(usageElement: PsiElement, containingFunction: PsiElement): Boolean {
    var current = usageElement.parent
    while (current != null && current != containingFunction) {
      // The walk stops at the containing function, so only function literals between the usage and
      // that function count. A closure captures the variable itself, not a fresh allocation.
      if (current is GoFunctionLit) return true
      current = current.parent
    }
    return false
  }

  private fun isInsideLoopWithDeclarationOutside(usageElement: PsiElement, decl: PsiElement): Boolean {
    val forStatement = PsiTreeUtil.getParentOfType(usageElement, GoForStatement::class.java) ?: return false
    // A strict ancestor check means a declaration inside the loop body is fine, because each
    // iteration gets a fresh variable. A declaration outside the loop is shared across iterations,
    // and `new(expr)` would allocate once per iteration instead.
    return !PsiTreeUtil.isAncestor(forStatement, decl, true)
  }

  private fun runsCodeBeforeUsage(usageElement: PsiElement, decl: PsiElement, initExpr: GoExpression): Boolean {
    // A literal has the same value wherever it is evaluated.
    if (initExpr is GoLiteral || initExpr is GoStringLiteral) return false
    // A later initializer or spec of the declaration, a statement in between, or a call before the
    // usage in its statement would run first: it could change what the initializer reads, or its
    // calls would run in another order.
    val declStatement = if (decl is GoShortVarDeclaration) decl.parent else decl.parent?.parent
    val usageStatement = PsiTreeUtil.getParentOfType(usageElement, GoStatement::class.java) ?: return true
    return PsiTreeUtil.getNextSiblingOfType(initExpr, GoExpression::class.java) != null ||
           PsiTreeUtil.getNextSiblingOfType(decl, GoVarSpec::class.java) != null ||
           PsiTreeUtil.getNextSiblingOfType(declStatement, GoStatement::class.java) != usageStatement ||
           PsiTreeUtil.findChildrenOfType(usageStatement, GoCallExpr::class.java).any { it.textRange.endOffset <= usageElement.textRange.startOffset }
  }

  private fun isAlreadyPointerExpression(initExpr: GoExpression): Boolean {
    // A nil context is passed to getGoType. Any initializer already typed as a pointer is skipped.
    return initExpr.getGoType(null) is GoPointerType
  }

  /**
   * Would we lose meaningful information?
   * - Declaration is inside a short statement (if/for/switch init)
   * - There are trailing comments
   * - The declaration uses `var` with an explicit type annotation
   */
  private fun wouldLoseInformation(decl: PsiElement, varDef: GoVarDefinition, initExpr: GoExpression): Boolean {
    // Check if declaration is in a short statement (if/for/switch init)
    if (isInShortStatement(decl)) return true

    // Check for trailing comments
    if (hasTrailingComment(decl, initExpr)) return true

    // Check for explicit type annotation: var x MyStruct
    if (hasExplicitTypeAnnotation(varDef)) return true

    return false
  }

  private fun isInShortStatement(decl: PsiElement): Boolean {
    if (decl is GoShortVarDeclaration) {
      val simpleStmt = decl.parent as? GoSimpleStatement ?: return false
      val ifStmt = simpleStmt.parent
      // For `if x := v; cond` the initializer may be referenced in the condition, and removing it
      // would empty the init clause. `ifStmt` can also be a for or switch statement.
      return ifStmt is GoIfStatement || ifStmt is GoForStatement || ifStmt is GoSwitchStatement
    }
    return false
  }

  private fun hasTrailingComment(decl: PsiElement, initExpr: GoExpression): Boolean {
    // Check comments after the statement containing the declaration
    val statement = when (decl) {
      is GoShortVarDeclaration -> decl.parent as? GoStatement
      is GoVarSpec -> decl.parent?.parent as? GoStatement
      else -> null
    }
    if (statement != null && GoDocumentationProvider.getAfterComments(statement).isNotEmpty()) {
      return true
    }

    // Check comments after the enclosing var declaration
    if (decl is GoVarSpec) {
      val varDecl = decl.parent as? GoVarDeclaration
      if (varDecl != null && GoDocumentationProvider.getAfterComments(varDecl).isNotEmpty()) {
        return true
      }
    }

    // Check comments after the expression
    return GoDocumentationProvider.getAfterComments(initExpr).isNotEmpty()
  }

  private fun hasExplicitTypeAnnotation(varDef: GoVarDefinition): Boolean {
    val varSpec = varDef.parent as? GoVarSpec ?: return false
    // `var x T = expr` states a type that `new(expr)` would infer from expr instead, so an
    // explicit type blocks the rewrite.
    return varSpec.type != null
  }

  /**
   * Would `new` be shadowed by a local definition?
   */
  private fun isNewShadowed(addressOfExpr: GoUnaryExpr): Boolean {
    // The fake `new` reference is built in the substitution context of the address-of expression,
    // so it resolves against the same scopes the real code sees.
    val context = GoReferenceBase.getSubstitutionContextOrSelf(addressOfExpr)
    val fakeNewExpr = GoElementFactory.createExpression(addressOfExpr.project, "new", context)
    // If the factory does not produce a plain reference, resolution cannot be checked, so `new` is
    // treated as shadowed and nothing is reported.
    val fakeNewRef = fakeNewExpr as? GoReferenceExpression ?: return true
    val resolved = fakeNewRef.resolve()
    // A `new` that resolves to a local or package-level declaration, or to nothing, is not the
    // builtin, and rewriting to it would call that declaration.
    return !GoPsiImplUtil.builtin(resolved)
  }

  /**
   * Does `new(T)` reduce readability?
   * Skip if init expression is a composite literal (`&T{...}`).
   */
  private fun reducesReadability(initExpr: GoExpression): Boolean {
    // `&T{...}` is already the usual form, so composite literals are never offered for `new`.
    return initExpr is GoCompositeLit
  }

  override fun createFixAllAction(file: GoFile): ModCommandAction = GoSimplifyAllWithNewAction(file) { findAllMatches(it) }

  internal fun findAllMatches(file: GoFile): List<SimplifyWithNewMatchData> {
    val matches = mutableListOf<SimplifyWithNewMatchData>()
    file.accept(object : GoRecursiveVisitor() {
      override fun visitShortVarDeclaration(decl: GoShortVarDeclaration) {
        // The super call runs first so nested declarations are visited as well. Matches come out
        // in tree traversal order.
        super.visitShortVarDeclaration(decl)
        collectMatches(decl, decl.varDefinitionList, decl.expressionList, matches)
      }

      override fun visitVarSpec(spec: GoVarSpec) {
        super.visitVarSpec(spec)
        // GoVarSpec and GoShortVarDeclaration can both reach this visitor, so a short declaration
        // is skipped here because visitShortVarDeclaration has already collected it; without this
        // check it would be matched twice.
        if (spec is GoShortVarDeclaration) return
        collectMatches(spec, spec.varDefinitionList, spec.expressionList, matches)
      }
    })
    return matches
  }

  private fun collectMatches(
    decl: PsiElement,
    varDefinitions: List<GoVarDefinition>,
    expressions: List<GoExpression>,
    matches: MutableList<SimplifyWithNewMatchData>
  ) {
    if (varDefinitions.size != expressions.size || expressions.isEmpty()) return

    for ((index, varDef) in varDefinitions.withIndex()) {
      val initExpr = expressions[index]
      collectSingleVarMatch(decl, varDef, initExpr, index, matches)
    }
  }

  private fun collectSingleVarMatch(
    decl: PsiElement,
    varDef: GoVarDefinition,
    initExpr: GoExpression,
    varDefIndex: Int,
    matches: MutableList<SimplifyWithNewMatchData>
  ) {
    if (varDef.isBlank) return

    val containingFunction = varDef.parentOfTypes(GoFunctionLit::class, GoFunctionOrMethodDeclaration::class) ?: return
    val scope = LocalSearchScope(containingFunction)
    val usages = GoReferencesSearch.search(varDef, scope, true).findAll()

    // Must have exactly one usage
    if (usages.size != 1) return
    val usage = usages.first()
    val usageElement = usage.element

    val addressOfExpr = findAddressOfExpression(usageElement, varDef) ?: return

    if (changesSemantics(usageElement, decl, initExpr, containingFunction)) return
    if (wouldLoseInformation(decl, varDef, initExpr)) return
    if (isNewShadowed(addressOfExpr)) return
    if (reducesReadability(initExpr)) return

    matches.add(SimplifyWithNewMatchData(addressOfExpr, varDef, varDefIndex))
  }

  /**
   * varDefIndex records the variable's position within the declaration, so the transformation can
   * remove only that variable and its initializer from a multi-variable declaration.
   */
  private class GoSimplifyWithNewQuickFix(addressOfExpr: GoUnaryExpr, varDef: GoVarDefinition, private val varDefIndex: Int) :
    GoSyntaxUpdateQuickFix(addressOfExpr) {

    @FileModifier.SafeFieldForPreview
    private var varDefPointer: SmartPsiElementPointer<GoVarDefinition> = SmartPointerManager.createPointer(varDef)

    override fun getFamilyName(): String = GoBundle.message("go.fix.simplify.with.new")

    override fun getText(): String = familyName

    /**
     * The preview runs on a copy of the file, so the pointer is rebound to the matching definition
     * in that copy. Without this, the preview would edit the real file's PSI.
     */
    override fun getFileModifierForPreview(target: PsiFile): FileModifier? {
      val clone = super.getFileModifierForPreview(target)
      if (clone !is GoSimplifyWithNewQuickFix) return null
      val element = varDefPointer.element ?: return null
      val clonedVarDef = PsiTreeUtil.findSameElementInCopy(element, target)
      clone.varDefPointer = SmartPointerManager.createPointer(clonedVarDef)
      return clone
    }

    override fun invoke(project: Project, file: PsiFile, editor: Editor?, startElement: PsiElement, endElement: PsiElement) {
      val addressOfExpr = startElement as? GoUnaryExpr ?: return
      // The element may have been invalidated by edits made after the problem was registered.
      if (!addressOfExpr.isValid) return
      val varDef = varDefPointer.element ?: return
      val replacedExpr = applySimplifyWithNewTransformation(project, addressOfExpr, varDef, varDefIndex)
      if (editor != null && replacedExpr != null) {
        // The enclosing statement is highlighted, falling back to the expression itself when there
        // is none.
        val statement = PsiTreeUtil.getParentOfType(replacedExpr, GoStatement::class.java, true) ?: replacedExpr
        markForAnalyzeButton(editor, statement)
      }
    }
  }
}

/**
 * Transforms:
 *
 * ```
 *   x := 0
 *   return &x
 * ```
 *
 * into:
 *
 * ```
 *   return new(0)
 * ```
 *
 */
internal fun applySimplifyWithNewTransformation(
  project: Project,
  addressOfExpr: GoUnaryExpr,
  varDef: GoVarDefinition,
  varDefIndex: Int,
): PsiElement? {
  val varSpec = varDef.parent as? GoVarSpec ?: return null
  // Returns null when the spec has fewer initializers than the variable's index, e.g. a definition
  // fed by a multi-value call, so nothing is rewritten.
  val initExpr: GoExpression = varSpec.expressionList.getOrNull(varDefIndex) ?: return null
  val initExprText = initExpr.text
  val newExpr = GoElementFactory.createExpression(project, "new($initExprText)")

  // The address-of expression is replaced before the declaration is deleted, so the result is the
  // new element and initExprText was read while the spec still existed.
  val result = addressOfExpr.replace(newExpr)
  deleteVarDeclaration(varDef)

  return result
}

private fun deleteVarDeclaration(varDef: GoVarDefinition) {
  val varSpec = varDef.parent as? GoVarSpec ?: return
  // Runs before deleting the definition, while the spec and its parent statement are still
  // attached to the tree.
  removePrecedingNewLine(varSpec)
  varSpec.deleteDefinition(varDef as GoVarOrConstDefinition)
}

private fun removePrecedingNewLine(varSpec: GoVarSpec) {
  // Only a spec with a single definition disappears entirely; removing one name from "a, b := 1,
  // 2" leaves the line in place.
  if (varSpec.definitionList.size == 1) {
    if (varSpec is GoShortVarDeclaration) {
      // "x := 0" under this one parent
      (varSpec.parent as? GoSimpleStatement)?.let { deleteNewLineBefore(it) }
      return
    }

    // var x = 0, in a declaration block
    val varDecl = varSpec.parent as? GoVarDeclaration ?: return
    // A declaration block holding other specs keeps its own line, so its newline is left alone.
    if (varDecl.specList.size == 1) {
      // var x = 0, the only spec of its declaration
      (varDecl.parent as? GoStatement)?.let { deleteNewLineBefore(it) }
    }
  }
}

private fun deleteNewLineBefore(element: PsiElement) {
  var sibling = element.prevSibling
  // Walks back over whitespace siblings only; the first non-whitespace sibling stops the search.
  while (sibling is PsiWhiteSpace) {
    if (sibling.textContains('\n')) {
      val beforeWhitespace = sibling.prevSibling
      if (beforeWhitespace is PsiComment) {
        // Do not remove a newline after comment
        break
      }

      // Whitespace carrying indentation or several newlines is kept, so at most one bare newline
      // is ever deleted.
      if (sibling.textLength == 1) {
        // Whitespace contains nothing else than a newline
        sibling.delete()
      }
      break
    }
    sibling = sibling.prevSibling
  }
}
