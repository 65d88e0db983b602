package com.intellij.psi;

/** Host stand-in: a tree change listener that ignores every change it does not override. */
public abstract class PsiTreeChangeAdapter implements PsiTreeChangeListener {
}
