package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.modules;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

/** Host stand-in (Ruby front end, not rebuilt): a module declaration. */
public interface RModule extends RContainer {
  PsiElement getModuleName();
}
