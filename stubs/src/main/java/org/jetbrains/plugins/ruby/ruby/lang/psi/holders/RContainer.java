package org.jetbrains.plugins.ruby.ruby.lang.psi.holders;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;

/** Host stand-in (Ruby front end, not rebuilt): a declaration that holds statements (file, class, module, method). */
public interface RContainer extends PsiElement {
  FQN getFQNWithNesting();

  PsiElement[] getStatements();
}
