package com.intellij.lang.javascript.psi;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): the arguments of a call. */
public interface JSArgumentList extends JSElement {
  JSExpression[] getArguments();
}
