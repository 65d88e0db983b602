/*
 * Reports single-argument calls to functions marked new-like when Go's new builtin can express the
 * same result, and offers a single fix and a file-wide fix. Both the visitor and findAllMatches
 * test calls with canBeReplacedByNew, which builds a candidate replacement and then discards it.
 * applyReplaceNewLikeCallTransformation builds the replacement again and swaps it into the tree.
 * createReplacementNewExpr tries new(expr) when the call returns a pointer to the argument's type,
 * and otherwise new(T(expr)) when it returns a pointer to a builtin type T.
 */
package com.selradex.inspections.modernizer

import com.selradex.codeInsight.imports.GoImportOptimizer
import com.selradex.i18n.GoBundle
import com.selradex.inspections.GoInspectionUtil
import com.selradex.inspections.core.GoInspectionBase
import com.selradex.inspections.core.GoProblemsHolder
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionDeclaration
import com.selradex.psi.GoRecursiveVisitor
import com.selradex.psi.GoStatement
import com.selradex.psi.GoVisitor
import com.selradex.psi.impl.GoElementFactory
import com.selradex.psi.impl.GoLightType
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.sdk.GoSdkUtil
import com.selradex.sdk.GoSdkVersion
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.modcommand.ModCommandAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil

class GoReplaceNewLikeFunctionCallInspection : GoSyntaxUpdateInspection() {

  override fun isEnabledOnFile(file: GoFile): Boolean {
    // The inspection runs only when the SDK check answers YES; any other answer turns it off for
    // the file.
    return super.isEnabledOnFile(file) && GoSdkUtil.featureSupported(file, true, GoSdkVersion::supportsNewWithExpression) == GoSdkUtil.FeatureSupported.YES
  }

  override fun buildVisitor(holder: GoProblemsHolder, session: LocalInspectionToolSession): PsiElementVisitor {
    return object : GoVisitor() {
      override fun visitCallExpr(callExpr: GoCallExpr) {
        if (canBeReplacedByNew(callExpr)) {
          // The message shows the callee exactly as written at the call site.
          val functionName = callExpr.expression.text
          holder.registerProblem(callExpr,
                                 GoInspectionBase.message("go.inspection.replace.newlike.call.message", functionName),
                                 GoReplaceNewLikeCallQuickFix(callExpr)
          )
        }
      }
    }
  }

  private fun canBeReplacedByNew(callExpr: GoCallExpr): Boolean {
    val args = callExpr.argumentList.expressionList
    if (args.size != 1) return false

    // Calls whose target does not resolve to a GoFunctionDeclaration are never reported.
    val calledFunction = GoInspectionUtil.resolveCall(callExpr) as? GoFunctionDeclaration ?: return false
    if (!calledFunction.isNewLike) return false

    // Building the real replacement keeps reporting and fixing in agreement: a call is flagged
    // only if the fix could rewrite it.
    return createReplacementNewExpr(callExpr, args[0]) != null
  }

  override fun createFixAllAction(file: GoFile): ModCommandAction {
    return GoReplaceAllNewLikeCallsAction(file, ::findAllMatches)
  }

  internal fun findAllMatches(file: GoFile): List<GoCallExpr> {
    val matches = mutableListOf<GoCallExpr>()
    file.accept(object : GoRecursiveVisitor() {
      override fun visitCallExpr(callExpr: GoCallExpr) {
        // Children are visited first, so nested calls are collected before the call that encloses
        // them.
        super.visitCallExpr(callExpr)
        if (canBeReplacedByNew(callExpr)) {
          matches += callExpr
        }
      }
    })
    return matches
  }

  private class GoReplaceNewLikeCallQuickFix(
    callExpr: GoCallExpr
  ) : GoSyntaxUpdateQuickFix(callExpr) {

    override fun getFamilyName() = GoBundle.message("go.fix.replace.newlike.call")
    override fun getText(): String = familyName

    override fun invoke(project: Project, file: PsiFile, editor: Editor?, startElement: PsiElement, endElement: PsiElement) {
      if (file !is GoFile) return
      val callExpr = startElement as? GoCallExpr ?: return
      if (!callExpr.isValid) return

      val replacedExpr = applyReplaceNewLikeCallTransformation(callExpr)
      if (replacedExpr != null) {
        // Removing the call can leave the callee's package import unused, so imports are optimized
        // only after a real replacement.
        GoImportOptimizer().processFile(file).run()
      }
      if (editor != null && replacedExpr != null) {
        // try to find the nearest enclosing statement
        val statement = PsiTreeUtil.getParentOfType(replacedExpr, GoStatement::class.java, true)
        // Falls back to the replaced expression itself when it has no enclosing statement.
        markForAnalyzeButton(editor, statement ?: replacedExpr)
      }
    }
  }
}

internal fun applyReplaceNewLikeCallTransformation(callExpr: GoCallExpr): PsiElement? {
  val args = callExpr.argumentList.expressionList
  // The argument count is checked again because this also runs on matches gathered earlier, one by
  // one.
  if (args.size != 1) return null

  val expression = createReplacementNewExpr(callExpr, args[0]) ?: return null
  // Returns the element that replace put into the tree, which callers use for marking and
  // bookkeeping.
  return callExpr.replace(expression)
}

internal fun createReplacementNewExpr(
  callExpr: GoCallExpr,
  arg: GoExpression
): GoExpression? {
  //     new(expr)
  //     new(type(expr))
  val file = callExpr.containingFile as? GoFile ?: return null
  // A single context, created on the argument, resolves both the call's type and the argument's
  // type.
  val state = GoPsiImplUtil.createContextOnElement(arg)
  val callReturnType = callExpr.getGoType(state) ?: return null
  // A result that is not a pointer can never match anything new(...) produces.
  if (!GoTypeUtil.isPointer(callReturnType, callExpr)) return null
  val argType = arg.getGoType(state) ?: return null

  // handles case 1
  val directNewType = GoLightType.LightPointerType(argType)
  // For example, with x of type int and a call returning *int, the direct type *int is identical,
  // so the result is new(x).
  if (GoTypeUtil.identical(callReturnType, directNewType, true, callExpr)) {
    return GoElementFactory.createExpression(callExpr.project, "new(${arg.text})", file)
  }

  // handles case 2
  val targetType = GoPsiImplUtil.unwrapPointerIfNeeded(callReturnType) ?: return null
  // Only builtin target types qualify; named types are rejected here.
  if (!GoTypeUtil.isBuiltinType(targetType, callExpr)) return null

  val convertedNewType = GoLightType.LightPointerType(targetType)
  if (GoTypeUtil.identical(callReturnType, convertedNewType, true, callExpr)) {
    return GoElementFactory.createExpression(callExpr.project, "new(${targetType.text}(${arg.text}))", file)
  }

  // Neither shape produces a type identical to the call's result, so the call is left as it is.
  return null
}
