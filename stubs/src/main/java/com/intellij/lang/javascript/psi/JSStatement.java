package com.intellij.lang.javascript.psi;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): a statement. */
public interface JSStatement extends JSElement {
}
