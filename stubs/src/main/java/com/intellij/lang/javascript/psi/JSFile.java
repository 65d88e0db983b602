package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiFile;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): a JavaScript file. */
public interface JSFile extends PsiFile, JSElement {
}
