package com.intellij.openapi.editor.markup;

/** Host stand-in: the highlighters of an editor. */
public interface MarkupModel {
  RangeHighlighter addRangeHighlighter(int startOffset, int endOffset, int layer, TextAttributes attributes,
                                       HighlighterTargetArea targetArea);

  RangeHighlighter[] getAllHighlighters();

  void removeHighlighter(RangeHighlighter highlighter);
}
