package com.intellij.codeInsight.hints.codeVision;

import com.intellij.codeInsight.codeVision.CodeVisionAnchorKind;
import com.intellij.codeInsight.codeVision.CodeVisionEntry;
import com.intellij.codeInsight.codeVision.CodeVisionKt;
import com.intellij.codeInsight.codeVision.CodeVisionRelativeOrdering;
import com.intellij.codeInsight.codeVision.ui.model.CodeVisionPredefinedActionEntry;
import com.intellij.codeInsight.codeVision.ui.model.TextCodeVisionEntry;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiRecursiveElementWalkingVisitor;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Host stand-in: a code vision provider that puts one text hint on each element it accepts, and handles clicks on it.
 * The host's code vision ({@code CodeVisionHost}) computes these providers with the daemon-bound ones.
 */
public abstract class CodeVisionProviderBase {
  /** The text of a hint, with the count it tells of. */
  public static class CodeVisionInfo {
    private final String myText;
    private final Integer myCount;

    public CodeVisionInfo(String text, Integer count) {
      myText = text;
      myCount = count;
    }

    public CodeVisionInfo(String text) {
      this(text, null);
    }

    public String getText() {
      return myText;
    }

    public Integer getCount() {
      return myCount;
    }
  }

  public abstract String getId();

  public abstract String getName();

  public abstract List<CodeVisionRelativeOrdering> getRelativeOrderings();

  public CodeVisionAnchorKind getDefaultAnchor() {
    return CodeVisionAnchorKind.Default;
  }

  public abstract boolean acceptsFile(PsiFile file);

  public abstract boolean acceptsElement(PsiElement element);

  public abstract String getHint(PsiElement element, PsiFile file);

  public CodeVisionInfo getVisionInfo(PsiElement element, PsiFile file) {
    String hint = getHint(element, file);
    return hint == null ? null : new CodeVisionInfo(hint);
  }

  public abstract void handleClick(Editor editor, PsiElement element, MouseEvent event);

  public void logClickToFUS(PsiElement element, String hint) {
  }

  /** The hints of the file: one on each accepted element, at most one a line (a declaration and its only spec share one). */
  public List<kotlin.Pair<TextRange, CodeVisionEntry>> computeForEditor(Editor editor, PsiFile file) {
    List<kotlin.Pair<TextRange, CodeVisionEntry>> result = new ArrayList<>();
    if (!acceptsFile(file)) return result;
    Set<Integer> lines = new HashSet<>();
    file.accept(new PsiRecursiveElementWalkingVisitor() {
      @Override
      public void visitElement(PsiElement element) {
        if (acceptsElement(element)) {
          TextRange range = element.getTextRange();
          int line = editor.getDocument().getLineNumber(range.getStartOffset());
          CodeVisionInfo info = lines.contains(line) ? null : getVisionInfo(element, file);
          if (info != null) {
            lines.add(line);
            result.add(new kotlin.Pair<>(range, new Entry(info.getText(), element)));
          }
        }
        super.visitElement(element);
      }
    });
    return result;
  }

  /** A hint that hands a click to its provider. */
  private final class Entry extends TextCodeVisionEntry implements CodeVisionPredefinedActionEntry {
    private final PsiElement myElement;

    Entry(String text, PsiElement element) {
      super(text, getId(), null, text, "");
      myElement = element;
    }

    @Override
    public void onClick(Editor editor) {
      logClickToFUS(myElement, getText());
      handleClick(editor, myElement, getUserData(CodeVisionKt.getCodeVisionEntryMouseEventKey()));
    }
  }
}
