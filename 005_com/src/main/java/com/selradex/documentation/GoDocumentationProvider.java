package com.selradex.documentation;

import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiWhiteSpace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Finds the comments that belong to a Go element: those right above it and those after it on its last line. */
public final class GoDocumentationProvider {
  private GoDocumentationProvider() {
  }

  /** The comments directly above the element, with no blank line between them and it, top first. */
  public static @NotNull List<PsiComment> getUpperComments(@NotNull PsiElement element) {
    List<PsiComment> result = new ArrayList<>();
    PsiElement prev = element.getPrevSibling();
    while (prev != null) {
      if (prev instanceof PsiWhiteSpace && countNewLines(prev.getText()) > 1) break;
      if (prev instanceof PsiComment comment) result.add(comment);
      else if (!(prev instanceof PsiWhiteSpace)) break;
      prev = prev.getPrevSibling();
    }
    Collections.reverse(result);
    return result;
  }

  /** The comments after the element on the line where it ends. */
  public static @NotNull List<PsiComment> getAfterComments(@NotNull PsiElement element) {
    List<PsiComment> result = new ArrayList<>();
    PsiElement next = element.getNextSibling();
    while (next != null) {
      if (next instanceof PsiWhiteSpace && next.textContains('\n')) break;
      if (next instanceof PsiComment comment) result.add(comment);
      else if (!(next instanceof PsiWhiteSpace)) break;
      next = next.getNextSibling();
    }
    return result;
  }

  /** The element's comments: those above it and those after it. */
  public static @NotNull List<PsiComment> getCommentsForElement(@NotNull PsiElement element) {
    List<PsiComment> result = new ArrayList<>(getUpperComments(element));
    result.addAll(getAfterComments(element));
    return result;
  }

  private static int countNewLines(String text) {
    int count = 0;
    for (int i = 0; i < text.length(); i++) if (text.charAt(i) == '\n') count++;
    return count;
  }
}
