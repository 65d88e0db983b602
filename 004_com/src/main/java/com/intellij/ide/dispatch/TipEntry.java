package com.intellij.ide.dispatch;

/** A tip that a licence notice shows: its title and text. */
public final class TipEntry {
  final String title;
  final String text;

  public TipEntry(String title, String text) {
    this.title = title;
    this.text = text;
  }
}
