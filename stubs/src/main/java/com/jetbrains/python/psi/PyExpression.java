package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): an expression. */
public interface PyExpression extends PyTypedElement {
}
