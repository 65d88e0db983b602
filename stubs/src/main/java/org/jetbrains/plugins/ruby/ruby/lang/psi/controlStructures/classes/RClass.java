package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

/** Host stand-in (Ruby front end, not rebuilt): a class declaration. */
public interface RClass extends RContainer {
  PsiElement getClassName();
}
