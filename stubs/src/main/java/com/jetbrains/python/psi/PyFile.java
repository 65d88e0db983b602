package com.jetbrains.python.psi;

import com.intellij.psi.PsiFile;

/** Host stand-in (Python front end, not rebuilt: no file has these elements here): a Python file. */
public interface PyFile extends PsiFile, PyElement {
}
