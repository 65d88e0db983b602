package com.intellij.ide.licensing.ui;

/** A licence screen whose changes are applied when the dialog is confirmed. */
interface Listable {
  void applyChanges(long key);
}
