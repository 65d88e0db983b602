package com.intellij.codeInsight.highlighting;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.RangeHighlighter;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Host stand-in: highlights of occurrences in editors; it keeps the ranges of each editor (nothing is drawn). */
public final class HighlightManager {
  private static final Map<Project, HighlightManager> INSTANCES = new WeakHashMap<>();
  private final Map<Editor, List<TextRange>> myOccurrences = new WeakHashMap<>();

  public static synchronized HighlightManager getInstance(Project project) {
    return INSTANCES.computeIfAbsent(project, p -> new HighlightManager());
  }

  public synchronized void addOccurrenceHighlight(Editor editor, int start, int end, TextAttributesKey attributesKey, int flags,
                                                  Collection<? super RangeHighlighter> highlighters) {
    myOccurrences.computeIfAbsent(editor, e -> new ArrayList<>()).add(new TextRange(start, end));
  }

  /** The ranges highlighted in the editor. */
  public synchronized List<TextRange> getOccurrences(Editor editor) {
    return new ArrayList<>(myOccurrences.getOrDefault(editor, List.of()));
  }
}
