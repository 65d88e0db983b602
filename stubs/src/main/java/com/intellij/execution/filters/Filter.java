package com.intellij.execution.filters;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: finds links and highlights in the lines a console shows. */
public interface Filter {
  Filter[] EMPTY_ARRAY = new Filter[0];

  Result applyFilter(String line, int entireLength);

  class ResultItem {
    private final int highlightStartOffset;
    private final int highlightEndOffset;
    private final HyperlinkInfo hyperlinkInfo;

    public ResultItem(int highlightStartOffset, int highlightEndOffset, HyperlinkInfo hyperlinkInfo) {
      this.highlightStartOffset = highlightStartOffset;
      this.highlightEndOffset = highlightEndOffset;
      this.hyperlinkInfo = hyperlinkInfo;
    }

    public int getHighlightStartOffset() {
      return highlightStartOffset;
    }

    public int getHighlightEndOffset() {
      return highlightEndOffset;
    }

    public HyperlinkInfo getHyperlinkInfo() {
      return hyperlinkInfo;
    }
  }

  class Result extends ResultItem {
    private final List<ResultItem> items;

    public Result(int highlightStartOffset, int highlightEndOffset, HyperlinkInfo hyperlinkInfo) {
      super(highlightStartOffset, highlightEndOffset, hyperlinkInfo);
      items = List.of(this);
    }

    public Result(List<? extends ResultItem> items) {
      super(0, 0, null);
      this.items = new ArrayList<>(items);
    }

    public List<ResultItem> getResultItems() {
      return items;
    }
  }
}
