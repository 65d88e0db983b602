package com.intellij.codeInspection.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.editor.markup.HighlighterTargetArea;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.editor.markup.RangeHighlighter;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.usageView.UsageInfo;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in: shows problems in a preview editor: each usage's range gets a highlighter, replacing those set before
 * (the stand-in's editors do not fold, so the rest of the text stays unfolded).
 */
public final class ProblemPreviewEditorPresentation {
  private static final Key<List<RangeHighlighter>> PROBLEM_HIGHLIGHTERS = Key.create("ProblemPreviewEditorPresentation.highlighters");
  private static final int PROBLEM_LAYER = 5000;

  private ProblemPreviewEditorPresentation() {}

  public static void setupFoldingsAndHighlightProblems(EditorEx editor, Disposable parent, List<UsageInfo> usages, Project project) {
    MarkupModel markup = editor.getMarkupModel();
    List<RangeHighlighter> old = editor.getUserData(PROBLEM_HIGHLIGHTERS);
    if (old != null) old.forEach(markup::removeHighlighter);
    TextAttributes attributes = new TextAttributes();
    attributes.setBackgroundColor(new Color(0xF5EAC1));
    List<RangeHighlighter> added = new ArrayList<>();
    int length = editor.getDocument().getTextLength();
    for (UsageInfo usage : usages) {
      PsiElement element = usage.getElement();
      TextRange range = element == null || !element.isValid() ? null : element.getTextRange();
      if (range == null || range.getEndOffset() > length) continue;
      added.add(markup.addRangeHighlighter(range.getStartOffset(), range.getEndOffset(), PROBLEM_LAYER, attributes,
                                           HighlighterTargetArea.EXACT_RANGE));
    }
    editor.putUserData(PROBLEM_HIGHLIGHTERS, added);
    Disposer.register(parent, () -> added.forEach(markup::removeHighlighter));
  }
}
