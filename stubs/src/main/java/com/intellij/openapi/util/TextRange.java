package com.intellij.openapi.util;

/** Host stand-in: a range of offsets in a text, its end exclusive. */
public class TextRange {
  public static final TextRange EMPTY_RANGE = new TextRange(0, 0);

  private final int startOffset;
  private final int endOffset;

  public TextRange(int startOffset, int endOffset) {
    if (startOffset > endOffset || startOffset < 0) throw new IllegalArgumentException("Invalid range [" + startOffset + "," + endOffset + ")");
    this.startOffset = startOffset;
    this.endOffset = endOffset;
  }

  public static TextRange create(int startOffset, int endOffset) {
    return new TextRange(startOffset, endOffset);
  }

  public static TextRange from(int offset, int length) {
    return new TextRange(offset, offset + length);
  }

  public static TextRange allOf(String s) {
    return new TextRange(0, s.length());
  }

  public final int getStartOffset() {
    return startOffset;
  }

  public final int getEndOffset() {
    return endOffset;
  }

  public final int getLength() {
    return endOffset - startOffset;
  }

  public boolean isEmpty() {
    return startOffset >= endOffset;
  }

  public boolean contains(int offset) {
    return startOffset <= offset && offset < endOffset;
  }

  public boolean contains(TextRange range) {
    return startOffset <= range.startOffset && range.endOffset <= endOffset;
  }

  public boolean containsOffset(int offset) {
    return startOffset <= offset && offset <= endOffset;
  }

  public boolean intersects(TextRange range) {
    return Math.max(startOffset, range.startOffset) <= Math.min(endOffset, range.endOffset);
  }

  public TextRange intersection(TextRange range) {
    int start = Math.max(startOffset, range.startOffset);
    int end = Math.min(endOffset, range.endOffset);
    return start <= end ? new TextRange(start, end) : null;
  }

  public TextRange union(TextRange range) {
    return new TextRange(Math.min(startOffset, range.startOffset), Math.max(endOffset, range.endOffset));
  }

  public TextRange shiftRight(int delta) {
    return delta == 0 ? this : new TextRange(startOffset + delta, endOffset + delta);
  }

  public TextRange shiftLeft(int delta) {
    return shiftRight(-delta);
  }

  public TextRange grown(int lengthDelta) {
    return new TextRange(startOffset, endOffset + lengthDelta);
  }

  public String substring(String str) {
    return str.substring(startOffset, endOffset);
  }

  public CharSequence subSequence(CharSequence str) {
    return str.subSequence(startOffset, endOffset);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextRange range && range.startOffset == startOffset && range.endOffset == endOffset;
  }

  @Override
  public int hashCode() {
    return startOffset * 31 + endOffset;
  }

  @Override
  public String toString() {
    return "(" + startOffset + "," + endOffset + ")";
  }
}
