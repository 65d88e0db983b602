/*
 * Compares Go types structurally, with the constructor flags deciding how unresolved types, struct
 * tags and channel directions are treated. Subclasses implement match as the entry point, and
 * matchTypes calls match back for every nested type, passing ::match into the GoTypeUtil helpers
 * as well. The optional ResolveState supplies the context element for resolution and the
 * substitution used when unwrapping aliases.
 */
package com.selradex.psi.impl

import com.selradex.psi.GoArrayOrSliceType
import com.selradex.psi.GoChannelType
import com.selradex.psi.GoFunctionType
import com.selradex.psi.GoInterfaceType
import com.selradex.psi.GoMapType
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoPointerType
import com.selradex.psi.GoStructType
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeList
import com.selradex.psi.GoTypeSpec
import com.selradex.sdk.GoSdkService
import com.selradex.util.GoUtil
import com.intellij.psi.ResolveState

abstract class GoTypesMatcher(
  protected val strict: Boolean,
  protected val forceIgnoreStructTags: Boolean,
  private val forceIgnoreChanDirection: Boolean,
  protected val state: ResolveState? = null,
) {

  abstract fun match(leftType: GoType?, rightType: GoType?): Boolean

  /**
   * Named types on either side go to GoTypeUtil.sameNamedTypes, which gets ::match so that it can
   * recurse into component types.
   */
  protected open fun matchNamedType(l: GoType, r: GoType, lResolve: GoNamedElement?, rResolve: GoNamedElement?): Boolean =
    GoTypeUtil.sameNamedTypes(l, r, lResolve, rResolve, true, GoPsiImplUtil.getContextElement(state), ::match)

  /**
   * Parentheses are stripped and default types applied before any check, so (int) compares like
   * int; after that the comparison is chosen by the kind of the left type.
   */
  protected fun matchTypes(leftType: GoType?, rightType: GoType?): Boolean {
    val context = GoPsiImplUtil.getContextElement(state)
    val left = GoTypeUtil.getDefaultType(GoPsiImplUtil.unwrapGoParType(leftType))
    val right = GoTypeUtil.getDefaultType(GoPsiImplUtil.unwrapGoParType(rightType))
    if (left == null || right == null ||
        // we need to ignore unresolved types
        GoTypeUtil.isNamedUnresolved(left, context) || GoTypeUtil.isNamedUnresolved(right, context) ||
        GoTypeUtil.isCType(left, context) || GoTypeUtil.isCType(right, context)) {
      // Unknown or C types count as a match when not strict, and as a mismatch when strict.
      return !strict
    }
    // This check runs even in strict mode, so a doc-only any type matches every resolvable type.
    if (GoTypeUtil.isDocOnlyAnyType(left, context) || GoTypeUtil.isDocOnlyAnyType(right, context)) return true
    if (left is GoLightType.LightVoidType) return right is GoLightType.LightVoidType

    // Aliases are unwrapped, with substitution from state, and compared again through match, so an
    // alias equals its target; the left alias is handled before the right.
    val lResolve = GoTypeUtil.resolveNamedType(left, context)
    if (lResolve is GoTypeSpec && lResolve.isTypeAlias) {
      val type = unwrapAliasWithSubstitution(left, state)
      return match(type, right)
    }
    val rResolve = GoTypeUtil.resolveNamedType(right, context)
    if (rResolve is GoTypeSpec && rResolve.isTypeAlias) {
      val type = unwrapAliasWithSubstitution(right, state)
      return match(left, type)
    }

    return if (GoTypeUtil.isNamedType(left) || GoTypeUtil.isNamedType(right)) {
      matchNamedType(left, right, lResolve, rResolve)
    }
    else if (left is GoArrayOrSliceType) {
      // Lengths must be equal as well as element types, so [3]int does not match [4]int.
      right as? GoArrayOrSliceType != null && left.length == right.length && match(left.type, right.type)
    }
    else if (left is GoStructType) {
      // Tags are skipped only when ignoring is forced and the module's SDK does not support
      // comparing tags; in every other case they are compared.
      val checkTags = !forceIgnoreStructTags || GoSdkService.getInstance(left.project).getSdk(GoUtil.module(left)).supportsComparingTagsInStructures()
      right as? GoStructType != null && GoTypeUtil.sameStructs(left, right, checkTags, ::match)
    }
    else if (left is GoPointerType) {
      right as? GoPointerType != null && match(left.type, right.type)
    }
    else if (left is GoFunctionType) {
      right as? GoFunctionType != null && GoTypeUtil.sameSignatures(left.signature, right.signature, ::match)
    }
    else if (left is GoInterfaceType) {
      right as? GoInterfaceType != null && GoTypeUtil.sameInterfaces(left, right, context, ::match)
    }
    else if (left is GoMapType) {
      right as? GoMapType != null && match(left.keyType, right.keyType) && match(left.valueType, right.valueType)
    }
    else if (left is GoChannelType) {
      // Directions must be equal unless forceIgnoreChanDirection is set, so chan<- int only
      // matches chan int when it is set.
      right as? GoChannelType != null && (forceIgnoreChanDirection || left.direction == right.direction) && match(left.type, right.type)
    }
    else if (left is GoTypeList) {
      right as? GoTypeList != null && GoTypeUtil.sameTypeLists(left.typeList, right.typeList, ::match)
    }
    else false
  }
}
