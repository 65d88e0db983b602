package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): a class declaration. */
public interface PyClass extends PyStatement, PyTypedElement {
  String getName();
}
