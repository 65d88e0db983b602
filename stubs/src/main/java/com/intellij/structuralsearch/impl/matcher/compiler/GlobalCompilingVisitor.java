package com.intellij.structuralsearch.impl.matcher.compiler;

import com.intellij.psi.PsiElement;
import com.intellij.structuralsearch.impl.matcher.CompiledPattern;

/** Host stand-in: compiles a structural search pattern with a language's profile: the pattern being compiled, its variables. */
public class GlobalCompilingVisitor {
  private final CompiledPattern myPattern;

  public GlobalCompilingVisitor(CompiledPattern pattern) {
    myPattern = pattern;
  }

  public CompiledPattern getPattern() {
    return myPattern;
  }

  /** Records a template variable of the pattern (a leaf whose text has one of the pattern's variable prefixes). */
  public void handle(PsiElement element) {
    String text = element.getText();
    for (String prefix : myPattern.getTypedVarPrefixes()) {
      if (text.startsWith(prefix)) myPattern.getVariables().add(text.substring(prefix.length()));
    }
  }
}
