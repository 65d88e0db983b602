package com.intellij.lang.javascript.psi;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): a block in braces. */
public interface JSBlockStatement extends JSStatement {
}
