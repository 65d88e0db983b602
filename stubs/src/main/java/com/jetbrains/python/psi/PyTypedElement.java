package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): an element that has a type. */
public interface PyTypedElement extends PyElement {
}
