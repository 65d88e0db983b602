package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.source.tree.LeafPsiElement;

/** Host stand-in: makes small elements from text. */
public final class PsiParserFacade {
  private static final PsiParserFacade INSTANCE = new PsiParserFacade();

  public static PsiParserFacade getInstance(Project project) {
    return INSTANCE;
  }

  public PsiElement createWhiteSpaceFromText(String text) {
    return new LeafPsiElement(TokenType.WHITE_SPACE, text);
  }
}
