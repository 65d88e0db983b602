package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): a statement. */
public interface PyStatement extends PyElement {
}
