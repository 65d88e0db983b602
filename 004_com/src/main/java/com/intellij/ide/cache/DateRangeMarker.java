package com.intellij.ide.cache;

/** The query for the dates of the named part of a licence. */
public final class DateRangeMarker {
  final String name;

  public DateRangeMarker(long key, String name) {
    this.name = name;
  }
}
