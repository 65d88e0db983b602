package com.intellij.ide.options.ui;

/** A licence settings page that reloads what it lists when asked (the key selects nothing). */
interface LicenseSelectable {
  void reload(long key);
}
