package com.jetbrains.python.psi;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): the for part of a loop. */
public interface PyForPart extends PyElement {
}
