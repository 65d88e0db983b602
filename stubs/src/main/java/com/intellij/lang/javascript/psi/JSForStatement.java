package com.intellij.lang.javascript.psi;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): a for loop. */
public interface JSForStatement extends JSStatement {
}
