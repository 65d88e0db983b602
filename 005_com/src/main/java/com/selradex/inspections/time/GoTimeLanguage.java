package com.selradex.inspections.time;

import com.intellij.lang.Language;

/** Go's time layout language: the reference time's parts (2006, Jan, 02, 15:04:05, MST, ...) that a layout is made of. */
public final class GoTimeLanguage extends Language {
  public static final GoTimeLanguage INSTANCE = new GoTimeLanguage();

  private GoTimeLanguage() {
    super("GoTime");
  }
}
