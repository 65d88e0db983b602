package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): the statements of a block. */
public interface PyStatementList extends PyElement {
}
