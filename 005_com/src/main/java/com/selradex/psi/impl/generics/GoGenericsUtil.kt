/*
 * Helpers for generic Go code: a lazy breadth-first walk of PSI elements, the method set shared by
 * every term of an interface's type set, and checks for type parameters.
 */
package com.selradex.psi.impl.generics

import com.selradex.inspections.core.GoUniqueIdentifier
import com.selradex.psi.GoCompositeElement
import com.selradex.psi.GoFunctionType
import com.selradex.psi.GoInterfaceType
import com.selradex.psi.GoNamedSignatureOwner
import com.selradex.psi.GoSignatureOwner
import com.selradex.psi.GoType
import com.selradex.psi.impl.GoElementWithSubst
import com.selradex.psi.impl.GoLightType
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.psi.impl.GoTypeUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil

/**
 * Each generated element is one tree level built from the previous level's children, and flatten
 * yields root first, then its children, then grandchildren; root with children a and b, where a
 * has c, gives root, a, b, c.
 */
fun traverseSafe(root: PsiElement): Sequence<PsiElement> = generateSequence(sequenceOf(root)) {
  val next = it.flatMapIterable { node ->
    // Light types expose their children directly; other nodes are walked through their stub children
    if (node is GoLightType) {
      node.realChildren
    }
    else {
      PsiTreeUtil.getStubChildrenOfTypeAsList(node, GoCompositeElement::class.java)
    }
  }
  // Returning null ends the sequence at the first empty level; otherwise empty levels would be
  // generated without end.
  if (next.any()) next else null
}.flatten()

/**
 * Intersects method sets: the first term seeds the map without null keys, and each later term
 * keeps only keys it shares, so terms A{M,N} and B{N} give [N], using the first term's element;
 * type sets other than Terms give an empty list.
 */
internal fun calcAllMethodsOfTypeSet(o: GoInterfaceType, context: PsiElement?): List<GoElementWithSubst<out GoNamedSignatureOwner>> {
  var commonMethods: MutableMap<GoUniqueIdentifier, GoElementWithSubst<out GoNamedSignatureOwner>>? = null
  when (val typeSet = computeTypeSet(o, GoPsiImplUtil.createContextOnElement(context))) {
    is GoTypeSet.Terms -> {
      for (term in typeSet.terms) {
        val methods = GoTypeUtil.findImplementedMethodsWithSubstitutionSource(term.type, context).associateBy {
          GoUniqueIdentifier.of(it.element, context, true)
        }
        if (commonMethods == null) {
          commonMethods = methods.filterKeys { it != null }.toMutableMap() as MutableMap<GoUniqueIdentifier, GoElementWithSubst<out GoNamedSignatureOwner>>
        }
        else {
          commonMethods.keys.retainAll(methods.keys as Collection<GoUniqueIdentifier>)
        }
      }
      return commonMethods?.values?.toList() ?: emptyList()
    }
    else -> return emptyList()
  }
}

fun GoType.isGenericFunctionType(): Boolean = this is GoFunctionType && isGeneric
/**
 * Only a non-null typeParameters list in the signature makes an owner generic.
 */
val GoSignatureOwner.isGeneric: Boolean
  get() = signature?.typeParameters != null
