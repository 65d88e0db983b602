package com.selradex.psi;

/** Go front end stand-in: GoTypeReferenceExpression, one kind of Go element (only the members the parts call). */
public interface GoTypeReferenceExpression extends GoReferenceExpressionBase, GoQualifier {
  /** The type the reference names: the spec type of the type spec it resolves to, else null. */
  default @org.jetbrains.annotations.Nullable GoType resolveType(@org.jetbrains.annotations.Nullable com.intellij.psi.ResolveState state) {
    return resolve(state) instanceof GoTypeSpec spec ? spec.getSpecType() : null;
  }
}
