package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): an element of a Python file. */
public interface PyElement extends PsiElement {
}
