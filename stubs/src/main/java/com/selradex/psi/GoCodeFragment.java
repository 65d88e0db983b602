package com.selradex.psi;

import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiCodeFragment;
import com.intellij.psi.PsiElement;

/** Go front end stand-in: a piece of Go code typed outside a file, such as an expression to evaluate. */
public class GoCodeFragment extends GoFile implements PsiCodeFragment {
  private boolean myIgnoreVisibilityRules;

  public GoCodeFragment(FileViewProvider viewProvider) {
    super(viewProvider);
  }

  private GoFile myContextFile;

  /** The file the fragment is typed for. */
  public GoFile getContextFile() {
    return myContextFile;
  }

  public void setContextFile(GoFile file) {
    myContextFile = file;
  }

  public boolean isIgnoreVisibilityRules() {
    return myIgnoreVisibilityRules;
  }

  public void setIgnoreVisibilityRules(boolean ignore) {
    myIgnoreVisibilityRules = ignore;
  }

  private PsiElement myContext;
  private GoType myExpectedType;

  /** The element the fragment is typed at. */
  @Override
  public PsiElement getContext() {
    return myContext;
  }

  public void setContext(PsiElement context) {
    myContext = context;
  }

  /** The fragment's text, as its document now holds it. */
  @Override
  public String getText() {
    return getViewProvider().getContents().toString();
  }

  /**
   * The type the fragment is written as, or null when it is empty; the stand-in does not parse it: the type is its
   * written form, trimmed.
   */
  public GoType getType() {
    String text = getText().trim();
    return text.isEmpty() ? null : new com.selradex.psi.impl.GoLightType.LightNamedType(this, text);
  }

  /** The type a value typed in the fragment should have (for its completion). */
  public void setExpectedType(GoType type) {
    myExpectedType = type;
  }
}
