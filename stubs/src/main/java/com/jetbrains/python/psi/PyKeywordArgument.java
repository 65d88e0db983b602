package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): a keyword argument (name=value). */
public interface PyKeywordArgument extends PyExpression {
}
