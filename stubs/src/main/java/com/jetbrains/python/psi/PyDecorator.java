package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): a decorator. */
public interface PyDecorator extends PyElement {
  /** The decorator's (qualified) name as written. */
  String getName();
}
