package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

/** Host stand-in (Ruby front end, not rebuilt): a method declared on an object, {@code def self.name}. */
public interface RSingletonMethod extends RContainer {
  RContainer getParentContainer();

  PsiElement getNameIdentifier();
}
