/*
 * Inlines a Go function or method body at its call sites as an IntelliJ refactoring: findUsages
 * picks the usages, preprocessUsages collects conflicts, and performRefactoring inlines each usage
 * and then optionally deletes the declaration. For each call, the declaration is copied into the
 * caller's file and the copy is rewritten. Local names that clash with the call site are renamed,
 * and the receiver and parameters are substituted. Zero or one return statement is turned into an
 * expression placed where the call stood, and the body statements are spliced before the call's
 * anchor. An ExistingNames instance, built once per call, is shared by every rename and introduced
 * variable, so generated names never collide within one inlining.
 */
package com.selradex.refactor.inline.function

import com.selradex.GoTypes
import com.selradex.formatter.GoFormatterUtil
import com.selradex.highlighting.errors.GoExpressionStatementSpecChecker
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoBlock
import com.selradex.psi.GoBuiltinCallExpr
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoCompositeLit
import com.selradex.psi.GoDeferStatement
import com.selradex.psi.GoExpression
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionLit
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoInterfaceType
import com.selradex.psi.GoLeftHandExprList
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoParamDefinition
import com.selradex.psi.GoPsiTreeUtil
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoReferencesSearch
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoSignature
import com.selradex.psi.GoType
import com.selradex.psi.GoVarDeclaration
import com.selradex.psi.GoVarOrConstDefinition
import com.selradex.psi.GoVisitor
import com.selradex.psi.impl.GoElementFactory
import com.selradex.psi.impl.GoExpressionUtil
import com.selradex.psi.impl.GoLightType
import com.selradex.psi.impl.GoReference
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.refactor.GoNameSuggestionProvider
import com.selradex.refactor.introduce.GoIntroduceVariableOrConstBase
import com.selradex.refactor.util.GoRefactoringUtil
import com.selradex.refactor.util.GoReferenceConverter
import com.selradex.util.GoZeroValue
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Ref
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.search.LocalSearchScope
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.elementType
import com.intellij.refactoring.BaseRefactoringProcessor
import com.intellij.refactoring.RefactoringBundle
import com.intellij.refactoring.ui.UsageViewDescriptorAdapter
import com.intellij.usageView.UsageInfo
import com.intellij.util.SmartList
import com.intellij.util.containers.MultiMap
import com.intellij.util.text.UniqueNameGenerator

/**
 * The reference is used only when isInlineThisOnly is set. isDeleteDeclaration both removes the
 * declaration afterwards and makes non-call references count as conflicts.
 */
class GoInlineFunctionProcessor(
  project: Project,
  private val originalDeclaration: GoFunctionOrMethodDeclaration,
  private val reference: GoReference?,
  private val isInlineThisOnly: Boolean,
  private val isDeleteDeclaration: Boolean
) : BaseRefactoringProcessor(project) {

  override fun getCommandName(): String {
    return GoBundle.message("go.refactoring.inline.command.name")
  }

  /**
   * The usage view shows the declaration being inlined as its single processed element.
   */
  override fun createUsageViewDescriptor(usages: Array<UsageInfo>): UsageViewDescriptorAdapter {
    return object : UsageViewDescriptorAdapter() {
      override fun getElements(): Array<GoFunctionOrMethodDeclaration> {
        return arrayOf(originalDeclaration)
      }

      override fun getProcessedElementsHeader(): String {
        return RefactoringBundle.message("all.invocations.in.project")
      }
    }
  }

  /**
   * In inline-this-only mode the single reference is the only usage, or there are none if it is
   * null. Otherwise every reference found by a search for the declaration becomes a usage,
   * including those that are not calls.
   */
  override fun findUsages(): Array<UsageInfo> {
    if (isInlineThisOnly) {
      return reference?.let { arrayOf(UsageInfo(it)) } ?: emptyArray()
    }
    return GoReferencesSearch
      .search(originalDeclaration)
      .mapping(::UsageInfo)
      .toArray(UsageInfo.EMPTY_ARRAY)
  }

  /**
   * Conflict detection runs under a read action inside a cancellable modal progress. The
   * refactoring proceeds only if the user did not cancel and showConflicts accepts the collected
   * conflicts. The defer check is made once for the whole declaration, while the other checks run
   * per usage.
   */
  override fun preprocessUsages(refUsages: Ref<Array<UsageInfo>>): Boolean {
    val conflicts = MultiMap<PsiElement, String>()
    val cancelled = !ProgressManager.getInstance().runProcessWithProgressSynchronously(
      Runnable {
        ReadAction.run<RuntimeException> {
          if (originalDeclaration.hasDefers) {
            conflicts.putValue(originalDeclaration, GoBundle.message("go.refactoring.inline.defer.statements"))
          }

          for (usageInfo in refUsages.get()) {
            ProgressManager.checkCanceled()
            findProblems(usageInfo, conflicts)
          }
        }
      },
      RefactoringBundle.message("detecting.possible.conflicts"), true, myProject
    )
    return !cancelled && showConflicts(conflicts, refUsages.get())
  }

  /**
   * A reference that is not the callee of a call, such as a function value passed around, is a
   * conflict only when the declaration will be deleted, because otherwise it keeps resolving. For
   * real calls, the first matching check in the when below supplies the message.
   */
  private fun findProblems(usageInfo: UsageInfo, conflicts: MultiMap<PsiElement, String>) {
    val callExpr = getCallExpr(usageInfo)
    if (callExpr == null) {
      val element = usageInfo.element
      if (isDeleteDeclaration && element != null) {
        conflicts.putValue(element, GoBundle.message("go.refactoring.inline.reference.not.call"))
      }
      return
    }

    // Several returns are a conflict only when the call's result is used, because inline() can
    // drop returns for ignored results but throws when more than one return remains.
    val error = when {
      callExpr.isUnableToInsertCodeBlock(originalDeclaration) -> GoBundle.message("go.refactoring.inline.cannot.inline.in.loop.condition")
      callExpr.isCallFromDefer -> GoBundle.message("go.refactoring.inline.cannot.inline.call.from.defer")
      callExpr.isCallFromGo -> GoBundle.message("go.refactoring.inline.cannot.inline.call.from.go")
      (originalDeclaration.block?.findReturnStatements() ?: emptyList()).let { it.size > 1 && !it.isResultIgnored(callExpr) } ->
        GoBundle.message("go.refactoring.inline.several.returns.result.used")
      else -> null
    }

    if (error != null) {
      conflicts.putValue(callExpr, error)
    }
  }

  /**
   * The declaration is deleted only after every usage is inlined, since each inline copies the
   * still-present original.
   */
  override fun performRefactoring(usages: Array<out UsageInfo>) {
    for (usage in usages) {
      inline(usage)
    }
    if (isDeleteDeclaration) {
      originalDeclaration.delete()
    }
  }

  /**
   * The order of steps matters. The parent block is captured before the call is deleted, names are
   * renamed before parameters are substituted, and returns are looked up afterwards so that they
   * see the rewritten copy. Work happens on a copy, so the original can be reused for the next
   * usage.
   */
  private fun inline(usage: UsageInfo) {
    val callExpr = getCallExpr(usage) ?: return
    val parentBlock = PsiTreeUtil.getParentOfType(callExpr, GoBlock::class.java)
    val anchor = callExpr.findAnchor() ?: return
    val containingFile = callExpr.containingFile as? GoFile ?: return

    val declaration = originalDeclaration.copyAndUpdateReferences(containingFile)
    val block = declaration.block ?: return
    val signature = declaration.signature ?: return

    val existingNames = getNamesInContext(callExpr)

    declaration.renameVariablesAndConstants(existingNames)
    declaration.renameNamedReturnParameters(existingNames)
    declaration.replaceReceiverReferences(callExpr)
    declaration.replaceParameters(callExpr, existingNames)

    var returnStatements = block.findReturnStatements()

    // For a call used as a statement, calls inside return expressions are kept as statements and
    // the returns are removed, which leaves nothing to substitute for the call.
    if (returnStatements.isResultIgnored(callExpr)) {
      returnStatements.dropReturns()
      returnStatements = emptyList()
    }

    // Only zero or one return statement is handled after result-ignoring calls drop theirs; more
    // than one return throws, so conflict detection reports that case beforehand.
    when (returnStatements.size) {
      // With no value to produce, the body is spliced in before the anchor and the call
      // disappears.
      0 -> {
        block.insertBefore(anchor)
        callExpr.delete()
      }

      // Named results get local declarations at the top of the copied body, and the returned
      // values replace the call in place. For example, x := f() becomes x := <returned expr>. The
      // return is deleted before splicing so that it is not copied into the caller.
      1 -> {
        signature.addVarDeclarationsForNamedReturnValues(block)
        val returnStatement = returnStatements[0]

        if (returnStatement.isNakedReturn()) {
          signature.getNakedReturnExpressions().addExpressionsBefore(callExpr)
        }
        else {
          signature.addVarDeclarationsForReturnValues(returnStatement, existingNames).addExpressionsBefore(callExpr)
        }

        returnStatement.delete()
        block.insertBefore(anchor)
        callExpr.delete()
      }

      else -> throw UnsupportedOperationException("Many returns case is not supported yet")
    }

    // Formatting runs once per usage, on the caller's enclosing block.
    if (parentBlock != null) {
      GoFormatterUtil.reformat(parentBlock)
    }
  }

  /**
   * Each declared result type is paired with the return expression at the same index, and missing
   * expressions are skipped. If the return has no local anchor, the expressions are used as is.
   * For example, with result io.Reader and return buf where buf is concrete, a variable of type
   * io.Reader holding buf is introduced and its reference is returned.
   */
  private fun GoSignature.addVarDeclarationsForReturnValues(returnStatement: GoReturnStatement,
                                                            existingNames: ExistingNames): List<GoExpression> {
    val result: MutableList<GoExpression> = SmartList()
    val resultType = resultType
    val exprs = returnStatement.expressionList
    val anchor = returnStatement.findAnchor() ?: return exprs
    for ((index, returnType) in GoTypeUtil.getListOfTypesFromTypeList(resultType).withIndex()) {
      val expr = exprs.getOrNull(index) ?: continue
      val finalExpr = expr.introduceReturnVariableIfNeeded(returnType, existingNames, anchor)
      result.add(finalExpr)
    }
    return result
  }

  /**
   * A variable is introduced only when the value must be converted to an interface result type.
   * When the expression's type is unknown, the expression itself is returned.
   */
  private fun GoExpression.introduceReturnVariableIfNeeded(returnType: GoType,
                                                           existingNames: ExistingNames,
                                                           anchor: PsiElement): GoExpression {
    val exprType = getGoType(null) ?: return this
    return if (exprType.shouldExplicitlyConvertType(returnType, this)) {
      val uniqueName = generateUniqueName("r", existingNames, false)
      introduceVariable(uniqueName, returnType, text, anchor)
    }
    else {
      this
    }
  }

  /**
   * The declaration text has the form "name type = value", and it goes into the anchor's parent
   * followed by a newline. The caller receives a fresh reference expression to the new name to use
   * in place of the value.
   */
  private fun introduceVariable(name: String,
                                type: GoType,
                                valueText: String,
                                anchor: PsiElement): GoExpression {
    val typeText = type.getText()
    val varDeclaration = GoElementFactory.createVarDeclaration(myProject, "$name $typeText = $valueText")
    val newLine = GoElementFactory.createNewLine(myProject)

    val parent = anchor.parent
    parent.addBefore(varDeclaration, anchor)
    parent.addBefore(newLine, anchor)

    return GoElementFactory.createReferenceExpression(myProject, name)
  }

  /**
   * Named results become plain declarations (name type) at the start of the body, so that
   * assignments and naked returns in the inlined code still have variables to use. Blank results
   * are skipped. Each declaration goes before the same anchor, so they keep their declared order.
   * If a type is unknown, its type text is empty.
   */
  private fun GoSignature.addVarDeclarationsForNamedReturnValues(block: GoBlock) {
    val paramDefinitions = result?.parameters?.definitionList ?: return
    val anchor = PsiTreeUtil.skipWhitespacesForward(block.lbrace) ?: return

    for (paramDefinition in paramDefinitions) {
      val name = paramDefinition.name
      if ("_" != name) {
        val type = paramDefinition.getGoType(null)?.text ?: ""
        val newElement = GoElementFactory.createVarDeclaration(myProject, "$name $type")
        val newLine = GoElementFactory.createNewLine(myProject)
        block.addBefore(newElement, anchor)
        block.addBefore(newLine, anchor)
      }
    }
  }

  private fun GoReturnStatement.isNakedReturn(): Boolean {
    return expressionList.isEmpty()
  }

  /**
   * Named results are renamed only when they clash with a name visible at the call site.
   */
  private fun GoFunctionOrMethodDeclaration.renameNamedReturnParameters(existingNames: ExistingNames) {
    val definitionList = result?.parameters?.definitionList ?: return
    definitionList.forEach { it.renameIfNeeded(existingNames) }
  }

  /**
   * Declaration-site names are gathered at the original body's first child, and call-site names at
   * the call. Both sets are mutable and grow as unique names are generated.
   */
  private fun getNamesInContext(callExpr: GoCallExpr): ExistingNames {
    val declarationSiteNames = GoNameSuggestionProvider.getNamesInContext(originalDeclaration.block?.firstChild)
    val callSiteNames = GoNameSuggestionProvider.getNamesInContext(callExpr)
    return ExistingNames(declarationSiteNames, callSiteNames)
  }

  /**
   * The declaration's text, with references adjusted to resolve from the target file, is reparsed
   * in that file's context, giving a separate copy to edit.
   */
  private fun GoFunctionOrMethodDeclaration.copyAndUpdateReferences(targetFile: GoFile): GoFunctionOrMethodDeclaration {
    val text = GoReferenceConverter.on(this, targetFile).withElementsToSkip(listOf(this)).text
    return GoElementFactory.createFunctionOrMethodDeclaration(myProject, text, targetFile)
  }

  /**
   * In a method, every use of the receiver is replaced by the call's qualifier, so for s.Len()
   * each receiver reference becomes s. Unqualified calls leave the body unchanged.
   */
  private fun GoFunctionOrMethodDeclaration.replaceReceiverReferences(callExpr: GoCallExpr) {
    if (this !is GoMethodDeclaration) return
    val receiver = receiver ?: return
    val receiverExpr = (callExpr.expression as? GoReferenceExpression)?.expressionQualifier ?: return
    for (psiReference in GoReferencesSearch.search(receiver, LocalSearchScope(this)).findAll()) {
      psiReference.element.replace(receiverExpr)
    }
  }

  /**
   * Definitions inside function literals are not renamed, because the traversal ignores those
   * subtrees.
   */
  private fun GoFunctionOrMethodDeclaration.renameVariablesAndConstants(existingNames: ExistingNames) {
    GoPsiTreeUtil
      .goTraverser()
      .withRoot(this)
      .forceIgnore { it is GoFunctionLit }
      .filter(GoVarOrConstDefinition::class.java)
      .forEach { it.renameIfNeeded(existingNames) }
  }

  /**
   * The blank identifier is never renamed, and a name is changed only when the call site already
   * uses it. The new name comes from generateUniqueName, so it avoids both name sets.
   */
  private fun GoNamedElement.renameIfNeeded(existingNames: ExistingNames) {
    val name = name ?: return
    if ("_" != name && existingNames.callSiteNames.contains(name)) {
      val newName = generateUniqueName(name, existingNames, true)
      GoRefactoringUtil.renameInPsiTree(this, newName)
    }
  }

  /**
   * Only the statements between the braces are copied: from the first non-whitespace element after
   * { to the last one before }, followed by a newline. An empty body (fewer than three children,
   * or nothing between the braces) inserts nothing.
   */
  private fun GoBlock.insertBefore(anchor: PsiElement) {
    if (children.size < 3) return
    val parent = anchor.parent ?: return
    val first = PsiTreeUtil.skipWhitespacesForward(lbrace) ?: return
    val last = PsiTreeUtil.skipWhitespacesBackward(rbrace) ?: return

    if (first.node.elementType == GoTypes.RBRACE || last.node.elementType == GoTypes.LBRACE) return
    val newLine = GoElementFactory.createNewLine(myProject)
    parent.addRangeBefore(first, last, anchor)
    parent.addBefore(newLine, anchor)
  }

  /**
   * The result counts as ignored only if there is at least one return and the call sits directly
   * in a left-hand expression list. With no returns this yields false, and the zero-return branch
   * applies anyway.
   */
  private fun List<GoReturnStatement>.isResultIgnored(callExpr: GoCallExpr): Boolean {
    return isNotEmpty() && callExpr.parent is GoLeftHandExprList
  }

  /**
   * Every call or builtin call met by the visitor inside a return expression is kept as a
   * standalone statement before that return, if it may stand as a statement. The return itself is
   * then deleted, so return compute(x) leaves only compute(x).
   */
  private fun List<GoReturnStatement>.dropReturns() {
    for (returnStatement in this) {
      for (expr in returnStatement.expressionList) {
        expr.accept(object : GoVisitor() {
          override fun visitCallExpr(funcCall: GoCallExpr) {
            super.visitCallExpr(funcCall)
            funcCall.addAsStatementBefore(returnStatement)
          }

          override fun visitBuiltinCallExpr(funcCall: GoBuiltinCallExpr) {
            super.visitBuiltinCallExpr(funcCall)
            funcCall.addAsStatementBefore(returnStatement)
          }
        })
      }
      returnStatement.delete()
    }
  }

  /**
   * Expressions that Go does not permit as statements are dropped silently.
   */
  private fun GoExpression.addAsStatementBefore(anchor: PsiElement) {
    val parent = anchor.parent ?: return
    if (GoExpressionStatementSpecChecker.isPermittedAsStatement(this)) {
      parent.addBefore(this, anchor)
    }
  }

  /**
   * For a naked return, each named result is returned by name, while blank results have no
   * variable and produce their zero value. Definitions without a name are skipped.
   */
  private fun GoSignature.getNakedReturnExpressions(): List<GoExpression> {
    val returnParameters = result?.parameters?.definitionList ?: return emptyList()
    val result = ArrayList<GoExpression>()
    for (returnParameter in returnParameters) {
      val name = returnParameter.name ?: continue
      if ("_" == name) {
        result.add(GoElementFactory.createExpression(myProject, returnParameter.zeroValue))
      }
      else {
        result.add(GoElementFactory.createReferenceExpression(myProject, name))
      }
    }
    return result
  }

  /**
   * Falls back to the text "0" when no zero value can be built for the type.
   */
  private val GoParamDefinition.zeroValue: String
    get() = GoZeroValue.of(getGoType(null))?.text ?: "0"

  /**
   * A single expression is parenthesized if its new context needs it. Several expressions are
   * inserted comma-separated, so a, b := f() becomes a, b := x, y. An empty list inserts nothing.
   */
  private fun List<GoExpression>.addExpressionsBefore(anchor: PsiElement) {
    val parent = anchor.parent ?: return
    if (size == 1) {
      val expr = anchor.addParenthesesIfNeeded(this[0])
      parent.addBefore(expr, anchor)
    }
    else {
      val comma = GoElementFactory.createComma(myProject)
      var first = true
      for (expr in this) {
        if (!first) {
          parent.addBefore(comma, anchor)
        }
        parent.addBefore(expr, anchor)
        first = false
      }
    }
  }

  /**
   * Returns inside function literals belong to the literal, so they are excluded when counting the
   * function's own returns.
   */
  private fun GoBlock.findReturnStatements(): List<GoReturnStatement> {
    return GoPsiTreeUtil
      .goTraverser()
      .withRoot(this)
      .forceIgnore { it is GoFunctionLit }
      .filter(GoReturnStatement::class.java)
      .toList()
  }

  /**
   * Introduced variables go at the start of the copied body when the call lies in a statement
   * context. Otherwise they go before the enclosing package-level var declaration, or nowhere if
   * there is none. Every reference to a parameter is replaced with its argument, parenthesized per
   * site. Parameters with no argument and no slice to build are skipped.
   */
  private fun GoFunctionOrMethodDeclaration.replaceParameters(callExpr: GoCallExpr, existingNames: ExistingNames) {
    val argumentReplacements = getCallArguments(callExpr)

    val anchor: PsiElement? = if (callExpr.canIntroduceLocalVariable()) {
      getLocalAnchor()
    }
    else {
      getPackageAnchor(callExpr)
    }

    for (callArgument in argumentReplacements) {
      val expression = createSliceLiteralIfNeeded(callArgument, callExpr) ?: continue
      val finalExpr = introduceParamVariableIfNeeded(expression, callArgument, existingNames, anchor)

      for (psiReference in callArgument.references) {
        psiReference.element.replace(psiReference.element.addParenthesesIfNeeded(finalExpr))
      }
    }
  }

  /**
   * A variable is introduced when the parameter is used more than once and the argument is not a
   * plain reference, so an argument like g() is evaluated once. It is also introduced when an
   * interface conversion is needed. Unknown types leave the argument inline.
   */
  private fun introduceParamVariableIfNeeded(expr: GoExpression,
                                             callArgument: CallArgument,
                                             existingNames: ExistingNames,
                                             anchor: PsiElement?): GoExpression {
    return when {
      callArgument.references.size > 1 && expr !is GoReferenceExpression -> {
        expr.introduceParamVariable(callArgument.paramDefinition, existingNames, anchor)
      }

      else -> {
        val argType = expr.getGoType(null) ?: return expr
        val paramType = callArgument.paramDefinition.getGoType(null) ?: return expr

        if (argType.shouldExplicitlyConvertType(paramType, expr)) {
          expr.introduceParamVariable(callArgument.paramDefinition, existingNames, anchor)
        }
        else {
          expr
        }
      }
    }
  }

  /**
   * True when the target's underlying type is an interface and the source's is not, or when the
   * target is an empty interface and the source is not. For example, int to any and io.Reader to
   * any both need a conversion, while io.Reader to io.Reader does not.
   */
  private fun GoType.shouldExplicitlyConvertType(outputType: GoType, context: PsiElement): Boolean {
    val inputUnderlyingType = getUnderlyingType(context)
    val outputUnderlyingType = outputType.getUnderlyingType(context)
    return outputUnderlyingType is GoInterfaceType && inputUnderlyingType !is GoInterfaceType ||
           outputUnderlyingType.isEmptyInterface && !inputUnderlyingType.isEmptyInterface
  }

  private val GoType.isEmptyInterface: Boolean
    get() = this is GoInterfaceType && GoTypeUtil.isEmptyInterface(this)

  /**
   * Returns null for a non-variadic parameter with no matching argument.
   */
  private fun createSliceLiteralIfNeeded(callArgument: CallArgument, context: PsiElement): GoExpression? {
    return if (callArgument.shouldCreateSliceForVararg()) {
      callArgument.createSliceForVararg(context)
    }
    else {
      callArgument.expressions.firstOrNull()
    }
  }

  private fun GoCallExpr.canIntroduceLocalVariable(): Boolean {
    return findStatementsHolder() != null
  }

  private fun GoFunctionOrMethodDeclaration.getLocalAnchor(): PsiElement? {
    return PsiTreeUtil.skipWhitespacesForward(block?.lbrace)
  }

  /**
   * Used for calls outside statement contexts, where the nearest enclosing var declaration serves
   * as the insertion point.
   */
  private fun getPackageAnchor(callExpr: GoCallExpr): GoVarDeclaration? {
    return PsiTreeUtil.getParentOfType(callExpr, GoVarDeclaration::class.java)
  }

  /**
   * Without an anchor, the argument is substituted directly. Otherwise a variable named after the
   * parameter, made unique, holds the argument's text.
   */
  private fun GoExpression.introduceParamVariable(paramDefinition: GoParamDefinition,
                                                  existingNames: ExistingNames,
                                                  anchor: PsiElement?): GoExpression {
    if (anchor == null) return this

    val name = paramDefinition.name ?: return this
    val type = paramDefinition.getGoType(null) ?: return this
    val value = text ?: return this

    val uniqueName = generateUniqueName(name, existingNames, true)
    return introduceVariable(uniqueName, type, value, anchor)
  }

  /**
   * Tries the name, then suffixed variants, until one is in neither set, and records the result in
   * both sets so that later requests in the same inlining avoid it. In local mode the base name is
   * first removed from the declaration-site set, so only call-site and already-generated names can
   * block it.
   */
  private fun generateUniqueName(name: String, existingNames: ExistingNames, isLocallyUnique: Boolean): String {
    if (isLocallyUnique) {
      existingNames.declarationSiteNames.remove(name)
    }
    val uniqueName = UniqueNameGenerator.generateUniqueName(name) {
      !existingNames.callSiteNames.contains(it) && !existingNames.declarationSiteNames.contains(it)
    }
    existingNames.plusAssign(uniqueName)
    return uniqueName
  }

  /**
   * The expression is wrapped in parentheses only when needed at the position of the receiving
   * element. For example, an argument a+b substituted into x*p becomes (a+b).
   */
  private fun PsiElement.addParenthesesIfNeeded(expr: GoExpression): GoExpression {
    return if (GoExpressionUtil.needParentheses(this, expr)) {
      GoElementFactory.createExpression(myProject, "(" + expr.text + ")", expr)
    }
    else {
      expr
    }
  }

  /**
   * Variadic arguments are packed into a slice literal, and the types of nested composite literal
   * elements are removed because Go allows eliding them. For example, T{1}, T{2} passed to ...T
   * gives []T{{1}, {2}}.
   */
  private fun CallArgument.createSliceForVararg(context: PsiElement): GoCompositeLit {
    val sliceType = paramDefinition.getSliceType()
    val newSliceElement = sliceType.createSlice(expressions, context)
    newSliceElement.removeRedundantLiteralTypes()
    return newSliceElement
  }

  /**
   * The variadic parameter's type is cast to a light slice type, and its element type is returned.
   */
  private fun GoParamDefinition.getSliceType(): GoType {
    return (getGoType(null) as GoLightType.LightSliceType).type
  }

  /**
   * With no arguments the literal is []T{}. Otherwise its text comes from
   * GoFakeVariadicExpression, and it is parsed inside a throwaway var declaration in the given
   * context.
   */
  private fun GoType.createSlice(expressions: List<GoExpression>, context: PsiElement): GoCompositeLit {
    val sliceLiteralText = when {
      expressions.isEmpty() -> "[]" + getText() + "{}"
      else -> GoIntroduceVariableOrConstBase.GoFakeVariadicExpression(expressions.first(), this).text
    }
    val element = GoElementFactory.createElement(myProject, "package a; var b = $sliceLiteralText",
                                                 GoCompositeLit::class.java, context)
    return element as GoCompositeLit
  }

  private fun GoCompositeLit.removeRedundantLiteralTypes() {
    for (element in literalValue?.elementList ?: return) {
      (element.value?.expression as? GoCompositeLit)?.typeReferenceExpression?.delete()
    }
  }

  /**
   * Builds one entry per named parameter definition, in order. An unnamed definition is skipped
   * but still uses up its index. A variadic parameter takes every argument from its index onward,
   * and any other parameter takes the argument at its index, or none.
   */
  private fun GoFunctionOrMethodDeclaration.getCallArguments(callExpr: GoCallExpr): List<CallArgument> {
    val paramDefinitions = signature!!.parameters.definitionList
    val argumentExpressions = callExpr.argumentList.expressionList
    val result: MutableList<CallArgument> = ArrayList()

    for ((index, paramDefinition) in paramDefinitions.withIndex()) {
      if (paramDefinition.name != null) {
        val references = GoReferencesSearch.search(paramDefinition, LocalSearchScope(this)).findAll()
        val expressions: List<GoExpression> = when {
          paramDefinition.isVariadic -> argumentExpressions.subList(index, argumentExpressions.size)
          else -> listOfNotNull(argumentExpressions.getOrNull(index))
        }
        result.add(CallArgument(paramDefinition, expressions, references))
      }
    }

    return result
  }

  /**
   * A variadic argument already spread with ... is passed through unchanged. Otherwise a slice is
   * built, including the empty []T{} when no arguments were given.
   */
  private fun CallArgument.shouldCreateSliceForVararg(): Boolean {
    if (paramDefinition.isVariadic) {
      if (expressions.isNotEmpty()) {
        val tripleDot = expressions[0].nextSibling?.elementType
        if (tripleDot == GoTypes.TRIPLE_DOT) {
          return false
        }
      }
      return true
    }
    return false
  }

  /**
   * The anchor is found by GoRefactoringUtil.findLocalAnchor, and the inlined statements are
   * inserted before it.
   */
  private fun PsiElement.findAnchor(): PsiElement? {
    return GoRefactoringUtil.findLocalAnchor(listOf(this))
  }

  /**
   * A usage counts as a call only when its element is still valid and is the callee of a call
   * expression.
   */
  private fun getCallExpr(usage: UsageInfo): GoCallExpr? {
    return usage.element?.takeIf { it.isValid }?.parent as? GoCallExpr
  }

  /**
   * The search is recursive, so a defer nested anywhere in the declaration, even inside a function
   * literal, is reported.
   */
  private val GoFunctionOrMethodDeclaration.hasDefers: Boolean
    get() = PsiTreeUtil.findChildOfType(this, GoDeferStatement::class.java) != null

  /**
   * Both sets receive every generated name, so declaration-site and call-site checks see it from
   * then on.
   */
  private class ExistingNames(
    val declarationSiteNames: MutableSet<String>,
    val callSiteNames: MutableSet<String>
  ) {
    operator fun plusAssign(name: String) {
      declarationSiteNames.add(name)
      callSiteNames.add(name)
    }
  }

  /**
   * Pairs a parameter with the call's argument expressions (several for variadics) and the
   * parameter's references inside the copied declaration.
   */
  private class CallArgument(
    val paramDefinition: GoParamDefinition,
    val expressions: List<GoExpression>,
    val references: Collection<PsiReference>
  )
}
