/*
 * Adds a short quick-documentation note that says which kind of composite literal, such as a
 * struct, map, array or slice, the element sits in. It returns an empty string when the element is
 * outside a literal value, is a keyed field, when the literal's parent is not a composite element,
 * or when the core type is of another kind.
 */
package com.selradex.documentation.additional

import com.selradex.documentation.GoAdditionalDocumentationProvider
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoArrayOrSliceType
import com.selradex.psi.GoCompositeElement
import com.selradex.psi.GoElement
import com.selradex.psi.GoLiteralValue
import com.selradex.psi.GoMapType
import com.selradex.psi.GoStructType
import com.selradex.psi.impl.GoPsiImplUtil.getLiteralType
import com.selradex.psi.impl.GoPsiImplUtil.unwrapLiteralType
import com.intellij.lang.documentation.DocumentationMarkup.CONTENT_ELEMENT
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.PsiTreeUtil.getStubOrPsiParent
import com.intellij.psi.util.PsiTreeUtil.getStubOrPsiParentOfType

internal class GoCompositeLiteralsDocumentationProvider : GoAdditionalDocumentationProvider {
  override fun provideAdditionalDocumentation(element: PsiElement, originalElement: PsiElement?): String {
    // Prefers the original element so that the note reflects the exact position that was asked
    // about.
    val elementForDocumentation = originalElement ?: element

    val literalValue =
      (elementForDocumentation as? GoLiteralValue) ?: getStubOrPsiParentOfType(elementForDocumentation, GoLiteralValue::class.java) ?: return ""
    val indexedElement = PsiTreeUtil.getParentOfType(elementForDocumentation, GoElement::class.java, false)
    // Elements whose key names a struct field get no note.
    if (indexedElement?.key?.fieldName != null) {
      return ""
    }

    val parent = getStubOrPsiParent(literalValue)
    if (parent !is GoCompositeElement) return ""

    val literalType = getLiteralType(literalValue)
    // Unwraps the literal type to its core type, and that core type alone picks the branch below.
    val coreType = unwrapLiteralType(literalType, true, parent)
    var explanation: String
    var additionalExplanation: String? = null
    when {
      coreType is GoStructType -> {
        explanation = GoBundle.message("go.terms.struct")
        additionalExplanation = GoBundle.message("go.quick.doc.struct.literal.hint")
      }

      coreType is GoMapType -> {
        explanation = GoBundle.message("go.terms.map")
      }

      coreType is GoArrayOrSliceType -> {
        explanation = if (coreType.isArray) {
          GoBundle.message("go.terms.array")
        } else {
          GoBundle.message("go.terms.slice")
        }
      }

      else -> return ""
    }
    // The kind word is inserted into the general hint, for example the message for "go.terms.map"
    // placed into the composite-literal sentence.
    explanation = GoBundle.message("go.quick.doc.composite.literal.hint", explanation)
    val builder = HtmlBuilder()
    builder.append(CONTENT_ELEMENT.addText(explanation))
    // Only struct literals get a second content block with the extra hint.
    if (additionalExplanation != null) {
      builder.append(CONTENT_ELEMENT.addText(additionalExplanation))
    }

    return builder.toString()
  }
}
