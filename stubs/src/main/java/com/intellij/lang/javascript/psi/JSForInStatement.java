package com.intellij.lang.javascript.psi;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): a for-in or for-of loop. */
public interface JSForInStatement extends JSStatement {
}
