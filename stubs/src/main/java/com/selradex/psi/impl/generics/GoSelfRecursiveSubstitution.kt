package com.selradex.psi.impl.generics

/** Go front end stand-in: the substitution of a generic declaration's own type parameters by themselves. */
object GoSelfRecursiveSubstitution : GoSubstitution(emptyMap(), emptyMap()) {
  override fun isSelfRecursiveInstantiation(): Boolean = true
}
