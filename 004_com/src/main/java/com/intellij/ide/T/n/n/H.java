package com.intellij.ide.T.n.n;

import com.intellij.ide.T.l;
import com.intellij.ui.components.JBPanel;

/**
 * The base of the licence dialog's list pages: a panel in its dialog; it is told when the user navigates and when it
 * is to reload. The class also holds the entries that the pages' obfuscated control flow checks: present (non-null)
 * once loaded.
 */
abstract class H<T> extends JBPanel<H<T>> {
  private static l[] entries = new l[0];

  final T dialog;

  H(long key, T dialog) {
    this.dialog = dialog;
  }

  static l[] T() {
    return entries;
  }

  abstract void n(char keyHigh, int keyMiddle, int keyLow);

  abstract void T(long key);
}
