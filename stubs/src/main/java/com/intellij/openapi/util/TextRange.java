package com.intellij.openapi.util;

/** Host stand-in: a half-open range of offsets in a text. */
public class TextRange {
  public static final TextRange EMPTY_RANGE = new TextRange(0, 0);
  private final int start;
  private final int end;

  public TextRange(int startOffset, int endOffset) {
    if (startOffset > endOffset || startOffset < 0) throw new IllegalArgumentException("Invalid range [" + startOffset + "," + endOffset + ")");
    this.start = startOffset;
    this.end = endOffset;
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
    return start;
  }

  public final int getEndOffset() {
    return end;
  }

  public final int getLength() {
    return end - start;
  }

  public final boolean isEmpty() {
    return start >= end;
  }

  public boolean contains(int offset) {
    return start <= offset && offset < end;
  }

  public boolean containsOffset(int offset) {
    return start <= offset && offset <= end;
  }

  public boolean contains(TextRange range) {
    return start <= range.start && range.end <= end;
  }

  public boolean intersects(TextRange range) {
    return intersects(range.start, range.end);
  }

  public boolean intersects(int startOffset, int endOffset) {
    return Math.max(start, startOffset) <= Math.min(end, endOffset);
  }

  public boolean intersectsStrict(TextRange range) {
    return Math.max(start, range.start) < Math.min(end, range.end);
  }

  public TextRange intersection(TextRange range) {
    if (!intersects(range)) return null;
    return new TextRange(Math.max(start, range.start), Math.min(end, range.end));
  }

  public TextRange union(TextRange range) {
    return new TextRange(Math.min(start, range.start), Math.max(end, range.end));
  }

  public TextRange shiftRight(int delta) {
    return delta == 0 ? this : new TextRange(start + delta, end + delta);
  }

  public TextRange shiftLeft(int delta) {
    return delta == 0 ? this : new TextRange(start - delta, end - delta);
  }

  public TextRange grown(int lengthDelta) {
    return new TextRange(start, end + lengthDelta);
  }

  public String substring(String text) {
    return text.substring(start, end);
  }

  public CharSequence subSequence(CharSequence text) {
    return text.subSequence(start, end);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextRange r && r.start == start && r.end == end;
  }

  @Override
  public int hashCode() {
    return start + end * 31;
  }

  @Override
  public String toString() {
    return "(" + start + "," + end + ")";
  }
}
