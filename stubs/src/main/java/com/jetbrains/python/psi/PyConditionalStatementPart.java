package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): the if or elif part of a statement. */
public interface PyConditionalStatementPart extends PyElement {
}
