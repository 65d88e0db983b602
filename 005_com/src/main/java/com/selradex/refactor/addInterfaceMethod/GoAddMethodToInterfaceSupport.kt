package com.selradex.refactor.addInterfaceMethod

import com.selradex.go.GoGotoSuperHandler
import com.selradex.go.GoGotoUtil
import com.selradex.go.GoTypeContributor
import com.selradex.psi.GoTypeSpec
import com.selradex.psi.impl.GoTypeUtil
import com.intellij.codeInsight.template.TemplateEditingAdapter
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil

/** What the new method spec starts as: its name, parameters and result (tests may set others). */
internal object TemplateInitialValues {
  var methodName: String = "newMethod"
  var parameters: String = ""
  var resultType: String = ""
}

/**
 * Listens to the add-method template. Its guiding hints name each variable while the user fills it in; the host
 * stand-in's templates finish at once, so there is nothing to guide.
 */
internal class GuidingInlayHintsTemplateListener : TemplateEditingAdapter()

/** The interface type declaration around the element, or null. */
internal fun PsiElement.getParentInterfaceTypeSpec(): GoTypeSpec? =
  PsiTreeUtil.getParentOfType(this, GoTypeSpec::class.java, false)?.takeIf { GoTypeUtil.isInterface(it) }

/** The project's non-interface types that implement this interface now, in file order. */
internal fun GoTypeSpec.findInterfaceImplementations(): List<GoTypeSpec> =
  GoTypeContributor.allTypes(project).filter { type ->
    !GoTypeUtil.isInterface(type) && !GoGotoSuperHandler.SUPER_SEARCH.execute(GoGotoUtil.param(type)) { it != this }
  }
