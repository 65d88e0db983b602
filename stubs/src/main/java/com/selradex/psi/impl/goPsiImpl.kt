// Go front end stand-in: Kotlin helpers over Go elements.
@file:JvmName("GoPsiImplKt")
package com.selradex.psi.impl

import com.intellij.psi.ResolveState
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeSpec

/** The type an alias stands for, when the type names an alias; other types as they are. */
fun unwrapAliasWithSubstitution(type: GoType?, state: ResolveState?): GoType? {
  val spec = GoTypeUtil.resolveNamedType(type, GoPsiImplUtil.getContextElement(state)) as? GoTypeSpec ?: return type
  return if (spec.isTypeAlias) spec.specType.type else type
}
