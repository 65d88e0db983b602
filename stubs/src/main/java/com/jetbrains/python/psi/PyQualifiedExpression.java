package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): an expression with an optional qualifier (a.b). */
public interface PyQualifiedExpression extends PyExpression {
  PyExpression getQualifier();

  String getReferencedName();
}
