package com.selradex.psi;

/** Go front end stand-in: GoStringLiteral, one kind of Go element (only the members the parts call). */
public interface GoStringLiteral extends GoExpression {
  /** The raw string token (`...`), if the literal is one. */
  default @org.jetbrains.annotations.Nullable com.intellij.psi.PsiElement getRawString() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.RAW_STRING); }

  /** Decodes the literal's escapes (none in a raw string). */
  default com.intellij.psi.LiteralTextEscaper<? extends GoStringLiteral> createLiteralTextEscaper() { return new com.selradex.psi.impl.GoStringLiteralEscaper(this); }
}
