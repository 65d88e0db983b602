package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): a function declaration. */
public interface PyFunction extends PyStatement, PyTypedElement {
  String getName();

  PyDecoratorList getDecoratorList();
}
