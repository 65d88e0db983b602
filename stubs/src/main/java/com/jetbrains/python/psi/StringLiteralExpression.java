package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): a string literal. */
public interface StringLiteralExpression extends PyExpression {
}
