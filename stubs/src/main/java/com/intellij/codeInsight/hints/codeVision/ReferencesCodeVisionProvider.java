package com.intellij.codeInsight.hints.codeVision;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.searches.ReferencesSearch;

import java.awt.event.MouseEvent;

/**
 * Host stand-in: the base of the providers whose hints count the usages of a declaration. A click shows the usages
 * of the element (file and line of each), in place of the host's find-usages view.
 */
public abstract class ReferencesCodeVisionProvider extends CodeVisionProviderBase {
  @Override
  public String getName() {
    return "Usages";
  }

  @Override
  public void handleClick(Editor editor, PsiElement element, MouseEvent event) {
    for (PsiReference reference : ReferencesSearch.search(element, element.getUseScope()).findAll()) {
      PsiElement usage = reference.getElement();
      PsiFile file = usage.getContainingFile();
      Document document = file == null ? null : PsiDocumentManager.getInstance(element.getProject()).getDocument(file);
      int offset = usage.getTextRange().getStartOffset();
      host.Host.show("usage: " + (file == null ? "?" : file.getName()) + ":" +
                     (document == null ? offset : document.getLineNumber(offset) + 1) + ": " + usage.getText());
    }
  }
}
