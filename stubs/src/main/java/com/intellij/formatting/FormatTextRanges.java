package com.intellij.formatting;

import com.intellij.openapi.util.TextRange;

/** Host stand-in: the ranges of a file to format. */
public class FormatTextRanges {
  private final TextRange range;
  private final boolean processHeadingWhitespace;

  public FormatTextRanges(TextRange range, boolean processHeadingWhitespace) {
    this.range = range;
    this.processHeadingWhitespace = processHeadingWhitespace;
  }

  public TextRange getRange() {
    return range;
  }

  public boolean isProcessHeadingWhitespace() {
    return processHeadingWhitespace;
  }
}
