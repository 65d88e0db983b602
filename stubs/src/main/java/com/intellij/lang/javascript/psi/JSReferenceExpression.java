package com.intellij.lang.javascript.psi;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): a reference to a name. */
public interface JSReferenceExpression extends JSExpression {
  String getReferencedName();
}
