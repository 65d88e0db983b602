package com.intellij.openapi.util;

/** Host stand-in: a range of offsets in a text, start inclusive, end exclusive. */
public class TextRange {
  public static final TextRange EMPTY_RANGE = new TextRange(0, 0);

  private final int myStart;
  private final int myEnd;

  public TextRange(int start, int end) {
    if (start > end || start < 0) throw new IllegalArgumentException("Invalid range [" + start + "," + end + ")");
    myStart = start;
    myEnd = end;
  }

  public static TextRange create(int start, int end) {
    return new TextRange(start, end);
  }

  public static TextRange from(int offset, int length) {
    return new TextRange(offset, offset + length);
  }

  public static TextRange allOf(String s) {
    return new TextRange(0, s.length());
  }

  public int getStartOffset() {
    return myStart;
  }

  public int getEndOffset() {
    return myEnd;
  }

  public int getLength() {
    return myEnd - myStart;
  }

  public boolean isEmpty() {
    return myStart == myEnd;
  }

  public boolean contains(int offset) {
    return myStart <= offset && offset < myEnd;
  }

  public boolean contains(TextRange range) {
    return myStart <= range.myStart && range.myEnd <= myEnd;
  }

  public boolean containsOffset(int offset) {
    return myStart <= offset && offset <= myEnd;
  }

  public boolean intersects(TextRange range) {
    return Math.max(myStart, range.myStart) <= Math.min(myEnd, range.myEnd);
  }

  public boolean intersects(int startOffset, int endOffset) {
    return Math.max(myStart, startOffset) <= Math.min(myEnd, endOffset);
  }

  public boolean intersectsStrict(TextRange range) {
    return Math.max(myStart, range.myStart) < Math.min(myEnd, range.myEnd);
  }

  public TextRange intersection(TextRange range) {
    int start = Math.max(myStart, range.myStart);
    int end = Math.min(myEnd, range.myEnd);
    return start <= end ? new TextRange(start, end) : null;
  }

  public TextRange union(TextRange range) {
    return new TextRange(Math.min(myStart, range.myStart), Math.max(myEnd, range.myEnd));
  }

  public TextRange shiftRight(int delta) {
    return new TextRange(myStart + delta, myEnd + delta);
  }

  public TextRange shiftLeft(int delta) {
    return new TextRange(myStart - delta, myEnd - delta);
  }

  public TextRange grown(int delta) {
    return new TextRange(myStart, myEnd + delta);
  }

  public String substring(String text) {
    return text.substring(myStart, myEnd);
  }

  public CharSequence subSequence(CharSequence text) {
    return text.subSequence(myStart, myEnd);
  }

  public String replace(String text, String replacement) {
    return text.substring(0, myStart) + replacement + text.substring(myEnd);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextRange r && r.myStart == myStart && r.myEnd == myEnd;
  }

  @Override
  public int hashCode() {
    return myStart * 31 + myEnd;
  }

  @Override
  public String toString() {
    return "(" + myStart + "," + myEnd + ")";
  }
}
