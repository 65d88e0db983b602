package com.intellij.lang.javascript.psi;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): an expression. */
public interface JSExpression extends JSElement {
}
