package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): the arguments of a call. */
public interface PyArgumentList extends PyElement {
  PyExpression[] getArguments();
}
